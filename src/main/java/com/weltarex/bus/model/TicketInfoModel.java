/*
 * Describes a single issued ticket: the passenger's identity, ticket type, price, refund
 * eligibility and description, ticket id, return state, check gate and seat. Every field is read
 * and written through a plain getter and setter pair, with no validation and no derived values.
 */
package com.weltarex.bus.model;

import java.io.Serializable;

public class TicketInfoModel implements Serializable
{
	/**
	 * A fixed serialization id, so instances written before a compatible field change can still be
	 * deserialized.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 证件号
	 */
	private String identityCode;
	
	/**
	 * 车票类型
	 */
	private String ticketType;
	
	/**
	 * 证件类型
	 */
	private String identityType;
	
	/**
	 * The identity name has no description of its own and sits beside the identity code and
	 * identity type of the same passenger.
	 */
	private String identityName;
	
	/**
	 * 价格
	 */
	private String ticketPrice;
	
	/**
	 * 是否能退
	 */
	private int canRefund;
	
	/**
	 * 退票描述
	 */
	private String refundDesc;
	
	/**
	 * 车票号
	 */
	private String ticketId;
	
	/**
	 * 退票状态
	 */
	private int returnState;
	
	/**
	 * 检票口
	 */
	private String ticketCheck;
	
	/**
	 * 乘坐位置
	 */
	private String seatNumber;

	public String getIdentityCode() {
		return identityCode;
	}

	public void setIdentityCode(String identityCode) {
		this.identityCode = identityCode;
	}

	public String getTicketType() {
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public String getIdentityType() {
		return identityType;
	}

	public void setIdentityType(String identityType) {
		this.identityType = identityType;
	}
	

	public String getIdentityName() {
		return identityName;
	}

	public void setIdentityName(String identityName) {
		this.identityName = identityName;
	}

	/**
	 * The price is a string, so this class does no arithmetic or rounding and callers parse it
	 * themselves.
	 */
	public String getTicketPrice() {
		return ticketPrice;
	}

	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	/**
	 * An int rather than a boolean, and 0 when never set; this class defines no meaning for
	 * particular values.
	 */
	public int getCanRefund() {
		return canRefund;
	}

	public void setCanRefund(int canRefund) {
		this.canRefund = canRefund;
	}

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public String getRefundDesc() {
		return refundDesc;
	}

	public void setRefundDesc(String refundDesc) {
		this.refundDesc = refundDesc;
	}

	/**
	 * The return state also defaults to 0 when unset, and nothing here ties it to canRefund.
	 */
	public int getReturnState() {
		return returnState;
	}

	public void setReturnState(int returnState) {
		this.returnState = returnState;
	}

	public String getTicketCheck() {
		return ticketCheck;
	}

	public void setTicketCheck(String ticketCheck) {
		this.ticketCheck = ticketCheck;
	}

	/**
	 * The seat and check-gate values are free text, stored without any format check.
	 */
	public String getSeatNumber() {
		return seatNumber;
	}

	public void setSeatNumber(String seatNumber) {
		this.seatNumber = seatNumber;
	}
	
	
}
