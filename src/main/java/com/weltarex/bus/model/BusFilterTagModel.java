/*
 * Holds a filter tag's id and name plus a selection flag in a serializable bean whose accessors
 * each try a.a(785, n), n from 1 to 6, before touching the field.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

/**
 * 过滤tag model
 */
public class BusFilterTagModel implements Serializable
{
	private static final long serialVersionUID = 8855117614712386896L;

	public String id;

	public String name;
	
	/**
	 * Transient, so Java serialization skips it and a deserialized tag starts unchecked (false).
	 */
	public transient boolean isChecked;

	/**
	 * 枚举标记ID
	 */
	public String getId() {
		if (a.a(785, 1) != null) {
			return (String) a.a(785, 1).a(1, new Object[0], this);
		}
		return id;
	}

	public void setId(String id) {
		if (a.a(785, 2) != null) {
			a.a(785, 2).a(2, new Object[]{id}, this);
		} else {
			this.id = id;
		}
	}

	/**
	 * 标记的名称
	 */
	public String getName() {
		if (a.a(785, 3) != null) {
			return (String) a.a(785, 3).a(3, new Object[0], this);
		}
		return name;
	}

	public void setName(String name) {
		if (a.a(785, 4) != null) {
			a.a(785, 4).a(4, new Object[]{name}, this);
		} else {
			this.name = name;
		}
	}

	/**
	 * 记录tag是否被选中了
	 */
	public boolean isChecked() {
		if (a.a(785, 5) != null) {
			return (boolean) a.a(785, 5).a(5, new Object[0], this);
		}
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		if (a.a(785, 6) != null) {
			// The flag is passed as a Byte, 1 for true and 0 for false, while isChecked() expects
			// a Boolean back.
			a.a(785, 6).a(6, new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
		} else {
			this.isChecked = isChecked;
		}
	}

}
