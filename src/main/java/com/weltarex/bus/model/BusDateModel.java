package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;
import java.util.Calendar;

/**
 * The fields are public, so code can change them without going through these accessors or a.a(784,
 * n).
 */
public class BusDateModel implements Serializable {

	/**
	 * Keep this value fixed so serialized dates stay readable.
	 */
	private static final long serialVersionUID = 1L;

	/*
	 * The sequence number
	 */
	public int id;

	/*
	 * The object of calendar
	 */
	public Calendar cal;

	/*
	 * The number of date
	 * @例如4.14
	 */
	public String dateNum = "";

	/*
	 * key = day 的内容
	 * @例如今天
	 */
	public String dateTitle = "";

	/*
	 * 是否被选中
	 */
	public boolean isChecked = false;

	/**
	 * Gets the value of the id property.
	 * 
	 */
	public int getId() {
		if (a.a(784, 1) != null) {
			// The (int) cast unboxes an Integer. Any other type throws ClassCastException, and
			// null throws NullPointerException.
			return (int) a.a(784, 1).a(1, new Object[0], this);
		}
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 */
	public void setId(int id) {
		if (a.a(784, 2) != null) {
			a.a(784, 2).a(2, new Object[] { new Integer(id) }, this);
		} else {
			this.id = id;
		}
	}

	/**
	 * Gets the value of the cal property.
	 * 
	 */
	public Calendar getCal() {
		if (a.a(784, 3) != null) {
			return (Calendar) a.a(784, 3).a(3, new Object[0], this);
		}
		return cal;
	}

	/**
	 * Sets the value of the cal property.
	 * 
	 */
	public void setCal(Calendar cal) {
		if (a.a(784, 4) != null) {
			a.a(784, 4).a(4, new Object[] { cal }, this);
		} else {
			this.cal = cal;
		}
	}

	/**
	 * Gets the value of the dateNum property.
	 * 
	 */
	public String getDateNum() {
		if (a.a(784, 5) != null) {
			return (String) a.a(784, 5).a(5, new Object[0], this);
		}
		// Starts as "" rather than null, so it is non-null until a caller sets null.
		return dateNum;
	}

	/**
	 * Sets the value of the dateNum property.
	 * 
	 */
	public void setDateNum(String dateNum) {
		if (a.a(784, 6) != null) {
			a.a(784, 6).a(6, new Object[] { dateNum }, this);
		} else {
			this.dateNum = dateNum;
		}
	}

	/**
	 * Gets the value of the dateTitle property.
	 * 
	 */
	public String getDateTitle() {
		if (a.a(784, 7) != null) {
			return (String) a.a(784, 7).a(7, new Object[0], this);
		}
		return dateTitle;
	}

	/**
	 * Sets the value of the dateTitle property.
	 * 
	 */
	public void setDateTitle(String dateTitle) {
		if (a.a(784, 8) != null) {
			a.a(784, 8).a(8, new Object[] { dateTitle }, this);
		} else {
			this.dateTitle = dateTitle;
		}
	}

	/**
	 * Gets the value of the isChecked property.
	 * 
	 */
	public boolean isChecked() {
		if (a.a(784, 9) != null) {
			return (boolean) a.a(784, 9).a(9, new Object[0], this);
		}
		return isChecked;
	}

	/**
	 * Sets the value of the isChecked property.
	 * 
	 */
	public void setChecked(boolean isChecked) {
		if (a.a(784, 10) != null) {
			// The flag is passed as a Byte 1 or 0, not as a Boolean.
			a.a(784, 10).a(10, new Object[] { new Byte(isChecked ? (byte) 1 : (byte) 0) }, this);
		} else {
			this.isChecked = isChecked;
		}
	}

}
