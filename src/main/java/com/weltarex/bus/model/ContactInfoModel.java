/*
 * Stores one contact's card type, card number, mobile number and name as strings. Each sits behind
 * PatchDispatcher class id 814 accessors numbered 1 to 8 in field order, odd for getters and even
 * for setters.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 常用联系人model
 */
public class ContactInfoModel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * All four fields are stored as given with no format, length or null check, so card and phone
	 * numbers must be validated before the setters are called.
	 */
	private String cardType;
	private String cardNum;
	private String mobile;
	private String name;

	public String getCardType() {
		return PatchDispatcher.getPatch(814, 1) != null ? (String) PatchDispatcher.getPatch(814, 1).dispatch(1,
				new Object[0], this) : cardType;
	}

	public void setCardType(String cardType) {
		if (PatchDispatcher.getPatch(814, 2) != null) {
			PatchDispatcher.getPatch(814, 2).dispatch(2, new Object[] { cardType }, this);
		} else
			this.cardType = cardType;
	}

	public String getCardNum() {
		return PatchDispatcher.getPatch(814, 3) != null ? (String) PatchDispatcher.getPatch(814, 3).dispatch(3,
				new Object[0], this) : cardNum;
	}

	public void setCardNum(String cardNum) {
		if (PatchDispatcher.getPatch(814, 4) != null) {
			PatchDispatcher.getPatch(814, 4).dispatch(4, new Object[] { cardNum }, this);
		} else
			this.cardNum = cardNum;
	}

	public String getMobile() {
		return PatchDispatcher.getPatch(814, 5) != null ? (String) PatchDispatcher.getPatch(814, 5).dispatch(5,
				new Object[0], this) : mobile;
	}

	/**
	 * With a patch at index 6, the new mobile number goes to dispatch and the stored value stays
	 * as it was.
	 */
	public void setMobile(String mobile) {
		if (PatchDispatcher.getPatch(814, 6) != null) {
			PatchDispatcher.getPatch(814, 6).dispatch(6, new Object[] { mobile }, this);
		} else
			this.mobile = mobile;
	}

	public String getName() {
		return PatchDispatcher.getPatch(814, 7) != null ? (String) PatchDispatcher.getPatch(814, 7).dispatch(7,
				new Object[0], this) : name;
	}

	public void setName(String name) {
		if (PatchDispatcher.getPatch(814, 8) != null) {
			PatchDispatcher.getPatch(814, 8).dispatch(8, new Object[] { name }, this);
		} else
			this.name = name;
	}

}
