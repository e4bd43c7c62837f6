/*
 * Wraps a single share url string. Its getter and setter go through PatchDispatcher class id 803
 * with indices 1 and 2, and use the field only when no patch is returned.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 分享数据实体
 */
public class BusShareModel implements Serializable {
	private static final long serialVersionUID = -5494567529379877475L;
	private String url;

	/**
	 * 获取url
	 * 
	 * @return url url
	 */
	public String getUrl() {
		return PatchDispatcher.getPatch(803, 1) != null ? (String) PatchDispatcher.getPatch(803, 1).dispatch(1,
				new Object[0], this) : url;
	}

	/**
	 * 设置 url
	 * 
	 * @param url
	 *            url
	 */
	public void setUrl(String url) {
		if (PatchDispatcher.getPatch(803, 2) != null) {
			PatchDispatcher.getPatch(803, 2).dispatch(2, new Object[] { url }, this);
		} else
			this.url = url;
	}

}
