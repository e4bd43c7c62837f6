/*
 * Holds a title, link and content as serializable text; each accessor delegates to whatever a.a
 * returns for this class's number and its own index, and falls back to the plain field when that
 * is null.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

/**
 * 公告model
 */
public class NoticeModel implements Serializable{
	/**
	 * A fixed value of 1 keeps the serialized form's version stable across compatible edits.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String link;
	private String content;

	public String getTitle() {
		if (a.a(827, 1) != null) {
			return ((String) a.a(827, 1).a(1, new Object[0], this));
		}
		return title;
	}

	public void setTitle(String title) {
		if (a.a(827, 2) != null) {
			a.a(827, 2).a(2, new Object[]{title}, this);
		} else {
			this.title = title;
		}
	}

	public String getLink() {
		if (a.a(827, 3) != null) {
			return ((String) a.a(827, 3).a(3, new Object[0], this));
		}
		return link;
	}

	public void setLink(String link) {
		if (a.a(827, 4) != null) {
			a.a(827, 4).a(4, new Object[]{link}, this);
		} else {
			this.link = link;
		}
	}

	public String getContent() {
		if (a.a(827, 5) != null) {
			return ((String) a.a(827, 5).a(5, new Object[0], this));
		}
		return content;
	}

	public void setContent(String content) {
		if (a.a(827, 6) != null) {
			a.a(827, 6).a(6, new Object[]{content}, this);
		} else {
			this.content = content;
		}
	}

}
