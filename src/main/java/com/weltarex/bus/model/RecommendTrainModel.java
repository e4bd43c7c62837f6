/*
 * Holds the text of one recommendation card: its type, title, subtitle, remark, content and a URL
 * schema string, each with a getter and setter. Every accessor checks a.a(837, n) first, with n
 * running from 1 to 12 in getter-then-setter pairs. When that object is non-null, the call is
 * handed to its a(n, args, this); otherwise the field is used. Unlike the bus model, this class is
 * not Serializable.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

public class RecommendTrainModel {

	/**
	 * Field names start with a capital letter, and the setters assign them without "this."; that
	 * works because the lowercase parameter names do not shadow the fields.
	 */
	private String RecommendType;
	private String Title;
	private String SubTitle;
	private String Remark;
	private String Content;
	private String UrlSchema;

	public String getRecommendType() {
		if (a.a(837, 1) != null) {
			return (String) a.a(837, 1).a(1, new Object[0], this);
		}
		return RecommendType;
	}

	public void setRecommendType(String recommendType) {
		if (a.a(837, 2) != null) {
			a.a(837, 2).a(2, new Object[] { recommendType }, this);
		} else {
			RecommendType = recommendType;
		}
	}

	public String getTitle() {
		if (a.a(837, 3) != null) {
			return (String) a.a(837, 3).a(3, new Object[0], this);
		}
		return Title;
	}

	public void setTitle(String title) {
		if (a.a(837, 4) != null) {
			a.a(837, 4).a(4, new Object[] { title }, this);
		} else {
			Title = title;
		}
	}

	public String getSubTitle() {
		if (a.a(837, 5) != null) {
			return (String) a.a(837, 5).a(5, new Object[0], this);
		}
		return SubTitle;
	}

	public void setSubTitle(String subTitle) {
		if (a.a(837, 6) != null) {
			a.a(837, 6).a(6, new Object[] { subTitle }, this);
		} else {
			SubTitle = subTitle;
		}
	}

	public String getRemark() {
		if (a.a(837, 7) != null) {
			return (String) a.a(837, 7).a(7, new Object[0], this);
		}
		return Remark;
	}

	public void setRemark(String remark) {
		if (a.a(837, 8) != null) {
			a.a(837, 8).a(8, new Object[] { remark }, this);
		} else {
			Remark = remark;
		}
	}

	public String getContent() {
		if (a.a(837, 9) != null) {
			return (String) a.a(837, 9).a(9, new Object[0], this);
		}
		return Content;
	}

	public void setContent(String content) {
		if (a.a(837, 10) != null) {
			a.a(837, 10).a(10, new Object[] { content }, this);
		} else {
			Content = content;
		}
	}

	public String getUrlSchema() {
		if (a.a(837, 11) != null) {
			return (String) a.a(837, 11).a(11, new Object[0], this);
		}
		return UrlSchema;
	}

	public void setUrlSchema(String urlSchema) {
		if (a.a(837, 12) != null) {
			a.a(837, 12).a(12, new Object[] { urlSchema }, this);
		} else {
			UrlSchema = urlSchema;
		}
	}

}
