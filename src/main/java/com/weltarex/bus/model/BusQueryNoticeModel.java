/*
 * Holds a notice's title, link and content as strings. Each getter and setter is routed through
 * PatchDispatcher under class id 801, with getters at 1, 3, 5 and setters at 2, 4, 6, before
 * falling back to the field.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 
 * 汽车票 消息提示
 * 
 */
public class BusQueryNoticeModel implements Serializable {

	/**
	 * No serialVersionUID is declared, so serialization uses one computed from the class
	 * structure, and adding or renaming members changes it.
	 */
	private String title;
	private String link;
	private String content;

	public String getTitle() {
		return PatchDispatcher.getPatch(801, 1) != null ? (String) PatchDispatcher
				.getPatch(801, 1).dispatch(1, new Object[0], this) : title; 
	}

	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(801, 2) != null) {
			PatchDispatcher.getPatch(801, 2).dispatch(2, new Object[] { title }, this);
		} else
			this.title = title;
	}

	public String getLink() {
		return PatchDispatcher.getPatch(801, 3) != null ? (String) PatchDispatcher
				.getPatch(801, 3).dispatch(3, new Object[0], this) : link;
	}

	/**
	 * The link is stored as given, with no URL parsing or null check.
	 */
	public void setLink(String link) {
		if (PatchDispatcher.getPatch(801, 4) != null) {
			PatchDispatcher.getPatch(801, 4).dispatch(4, new Object[] { link }, this);
		} else
			this.link = link;
	}

	public String getContent() {
		return PatchDispatcher.getPatch(801, 5) != null ? (String) PatchDispatcher.getPatch(801, 5).dispatch(5,
				new Object[0], this) : content;
	}

	public void setContent(String content) {
		if (PatchDispatcher.getPatch(801, 6) != null) {
			PatchDispatcher.getPatch(801, 6).dispatch(6, new Object[] { content }, this);
		} else
			this.content = content;
	}

}
