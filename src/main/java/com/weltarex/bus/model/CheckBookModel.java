/*
 * Holds the remaining-ticket count and the note shown before booking as a Serializable bean. Each
 * of its four accessors defers to a.a(811, n) when that call returns non-null, and otherwise reads
 * or writes its field directly.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

/**
 * 预定前的中间层 对象
 */
public class CheckBookModel implements Serializable{
	
	/**
	 * 私有序列号
	 */
	private static final long serialVersionUID = 1L;
	//余票情况
	private int yupiaoCnt;
	//提示语
	private String yupiaoNote;
	
	public int getYupiaoCnt() {
		if (a.a(811, 1) != null) { return (Integer)a.a(811, 1).a(1, new Object[0], this); }
		return yupiaoCnt;
	}
	public void setYupiaoCnt(int yupiaoCnt) {
		// The count is boxed as an Integer to fit in the Object argument array.
		if (a.a(811, 2) != null) { a.a(811, 2).a(2, new Object[] {new Integer(yupiaoCnt)}, this); return;}
		this.yupiaoCnt = yupiaoCnt;
	}
	public String getYupiaoNote() {
		if (a.a(811, 3) != null) { return (String)a.a(811, 3).a(3, new Object[0], this); }
		return yupiaoNote;
	}
	public void setYupiaoNote(String yupiaoNote) {
		if (a.a(811, 4) != null) { a.a(811, 4).a(4, new Object[] {yupiaoNote}, this); return;}
		this.yupiaoNote = yupiaoNote;
	}
	
	

}
