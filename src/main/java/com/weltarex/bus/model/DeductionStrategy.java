/*
 * Holds one discount entry as an int type and a BigDecimal amount in a Serializable bean. Each
 * accessor defers to a.a(818, n) when that call returns non-null, and otherwise reads or writes
 * its field directly.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 优惠信息
 */
public class DeductionStrategy implements Serializable{

	/**
	 * 私有序列化 ID
	 */
	private static final long serialVersionUID = 3718710498299186934L;
	
	private int DeductionType;
	
	/**
	 * BigDecimal keeps the amount exact; the field is null until setDeductionAmount runs.
	 */
	private BigDecimal DeductionAmount;

	public int getDeductionType() {
		if (a.a(818, 1) != null) { return (Integer)a.a(818, 1).a(1, new Object[0], this); }
		return DeductionType;
	}

	public void setDeductionType(int deductionType) {
		if (a.a(818, 2) != null) { a.a(818, 2).a(2, new Object[] {new Integer(deductionType)}, this); return;}
		DeductionType = deductionType;
	}

	public BigDecimal getDeductionAmount() {
		if (a.a(818, 3) != null) { return (BigDecimal)a.a(818, 3).a(3, new Object[0], this); }
		return DeductionAmount;
	}

	public void setDeductionAmount(BigDecimal deductionAmount) {
		if (a.a(818, 4) != null) { a.a(818, 4).a(4, new Object[] {deductionAmount}, this); return;}
		DeductionAmount = deductionAmount;
	}

}
