/*
 * Holds one bus entry as a Serializable object: cities, stations, times, prices, stock, flags and
 * two loosely typed extras. Every field is public and also has a getter and a setter. Each
 * accessor first calls a.a(794, n), with n running from 1 to 48: odd n for getters, even n for
 * setters. If that call returns non-null, it receives the call with the same n, the arguments
 * boxed in an Object array and this, and the field is bypassed. Otherwise the field is returned or
 * assigned as is.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

/**
 * @ClassName: BusModel2
 */
public class BusModel2 implements Serializable {
	/**
	 * A fixed stream version keeps earlier serialized instances readable after compatible changes,
	 * such as added fields.
	 */
	private static final long serialVersionUID = 1L;

	public String fromCity;

	public String toCity;

	public String fromStation;

	public String toStation;

	public String startTime;

	public String fromTime;

	public String busNumber;

	public String symbol;

	/**
	 * Prices and stock are kept as text exactly as assigned. Nothing in this class parses or
	 * checks them, so empty or non-numeric values pass through unchanged.
	 */
	public String ticketUnitSalePrice;

	public String ticketUnitOriginalPrice;

	public String ticketStock;

	/**
	 * ticketStockStyle, shiftType and frontOrderFlag default to 0 when never set, and that cannot
	 * be told apart from an explicit 0.
	 */
	public int ticketStockStyle;

	public int shiftType;

	public String toStationShow;

	public String costTime;

	public boolean isBookable;

	public boolean isPresale;

	public boolean isWayStation;

	public int frontOrderFlag;

	/**
	 * tempFields and reductPriceInfo are serialized with the entry, so whatever they hold at
	 * runtime must be serializable too, or writing throws NotSerializableException.
	 */
	public BusInfo tempFields;

	public String busType;

	public String shiftDesc;

	public String businessType;

	/**
	 * Declared as Object, so any value is accepted and callers must cast it on read.
	 */
	public Object reductPriceInfo;

	public String getShiftDesc() {
		// a.a(794, 1) is called twice with the same arguments: first to test for null, then to get
		// the target of the forwarded call. The same n, here 1, is passed again as that call's
		// first argument.
		if (a.a(794, 1) != null) {
			return (String) a.a(794, 1).a(1, new Object[0], this);
		}
		return shiftDesc;
	}

	public void setShiftDesc(String shiftDesc) {
		if (a.a(794, 2) != null) {
			a.a(794, 2).a(2, new Object[] { shiftDesc }, this);
		} else {
			// Reached only when a.a(794, 2) returned null. On the forwarded path the field keeps
			// its old value, so a direct read of shiftDesc may differ from what was passed in.
			this.shiftDesc = shiftDesc;
		}
	}

	public String getBusType() {
		if (a.a(794, 3) != null) {
			return (String) a.a(794, 3).a(3, new Object[0], this);
		}
		return busType;
	}

	public void setBusType(String busType) {
		if (a.a(794, 4) != null) {
			a.a(794, 4).a(4, new Object[] { busType }, this);
		} else {
			this.busType = busType;
		}
	}

	public String getBusinessType() {
		if (a.a(794, 5) != null) {
			return (String) a.a(794, 5).a(5, new Object[0], this);
		}
		return businessType;
	}

	public void setBusinessType(String businessType) {
		if (a.a(794, 6) != null) {
			a.a(794, 6).a(6, new Object[] { businessType }, this);
		} else {
			this.businessType = businessType;
		}
	}

	public String getFromCity() {
		if (a.a(794, 7) != null) {
			return (String) a.a(794, 7).a(7, new Object[0], this);
		}
		return fromCity;
	}

	public void setFromCity(String fromCity) {
		if (a.a(794, 8) != null) {
			a.a(794, 8).a(8, new Object[] { fromCity }, this);
		} else {
			this.fromCity = fromCity;
		}
	}

	public String getToCity() {
		if (a.a(794, 9) != null) {
			return (String) a.a(794, 9).a(9, new Object[0], this);
		}
		return toCity;
	}

	public void setToCity(String toCity) {
		if (a.a(794, 10) != null) {
			a.a(794, 10).a(10, new Object[] { toCity }, this);
		} else {
			this.toCity = toCity;
		}
	}

	public String getFromStation() {
		if (a.a(794, 11) != null) {
			return (String) a.a(794, 11).a(11, new Object[0], this);
		}
		return fromStation;
	}

	public void setFromStation(String fromStation) {
		if (a.a(794, 12) != null) {
			a.a(794, 12).a(12, new Object[] { fromStation }, this);
		} else {
			this.fromStation = fromStation;
		}
	}

	public String getToStation() {
		if (a.a(794, 13) != null) {
			return (String) a.a(794, 13).a(13, new Object[0], this);
		}
		return toStation;
	}

	public void setToStation(String toStation) {
		if (a.a(794, 14) != null) {
			a.a(794, 14).a(14, new Object[] { toStation }, this);
		} else {
			this.toStation = toStation;
		}
	}

	public String getStartTime() {
		if (a.a(794, 15) != null) {
			return (String) a.a(794, 15).a(15, new Object[0], this);
		}
		return startTime;
	}

	public void setStartTime(String startTime) {
		if (a.a(794, 16) != null) {
			a.a(794, 16).a(16, new Object[] { startTime }, this);
		} else {
			this.startTime = startTime;
		}
	}

	public String getFromTime() {
		if (a.a(794, 17) != null) {
			return (String) a.a(794, 17).a(17, new Object[0], this);
		}
		return fromTime;
	}

	public void setFromTime(String fromTime) {
		if (a.a(794, 18) != null) {
			a.a(794, 18).a(18, new Object[] { fromTime }, this);
		} else {
			this.fromTime = fromTime;
		}
	}

	public String getBusNumber() {
		if (a.a(794, 19) != null) {
			return (String) a.a(794, 19).a(19, new Object[0], this);
		}
		return busNumber;
	}

	public void setBusNumber(String busNumber) {
		if (a.a(794, 20) != null) {
			a.a(794, 20).a(20, new Object[] { busNumber }, this);
		} else {
			this.busNumber = busNumber;
		}
	}

	public String getSymbol() {
		if (a.a(794, 21) != null) {
			return (String) a.a(794, 21).a(21, new Object[0], this);
		}
		return symbol;
	}

	public void setSymbol(String symbol) {
		if (a.a(794, 22) != null) {
			a.a(794, 22).a(22, new Object[] { symbol }, this);
		} else {
			this.symbol = symbol;
		}
	}

	public String getTicketUnitSalePrice() {
		if (a.a(794, 23) != null) {
			return (String) a.a(794, 23).a(23, new Object[0], this);
		}
		return ticketUnitSalePrice;
	}

	public void setTicketUnitSalePrice(String ticketUnitSalePrice) {
		if (a.a(794, 24) != null) {
			a.a(794, 24).a(24, new Object[] { ticketUnitSalePrice }, this);
		} else {
			this.ticketUnitSalePrice = ticketUnitSalePrice;
		}
	}

	public String getTicketUnitOriginalPrice() {
		if (a.a(794, 25) != null) {
			return (String) a.a(794, 25).a(25, new Object[0], this);
		}
		return ticketUnitOriginalPrice;
	}

	public void setTicketUnitOriginalPrice(String ticketUnitOriginalPrice) {
		if (a.a(794, 26) != null) {
			a.a(794, 26).a(26, new Object[] { ticketUnitOriginalPrice }, this);
		} else {
			this.ticketUnitOriginalPrice = ticketUnitOriginalPrice;
		}
	}

	public String getTicketStock() {
		if (a.a(794, 27) != null) {
			return (String) a.a(794, 27).a(27, new Object[0], this);
		}
		return ticketStock;
	}

	public void setTicketStock(String ticketStock) {
		if (a.a(794, 28) != null) {
			a.a(794, 28).a(28, new Object[] { ticketStock }, this);
		} else {
			this.ticketStock = ticketStock;
		}
	}

	public int getTicketStockStyle() {
		if (a.a(794, 29) != null) {
			// The forwarded result is cast to Integer and unboxed. A null result throws
			// NullPointerException and a non-Integer result throws ClassCastException; neither
			// gives 0.
			return (int) ((Integer) a.a(794, 29).a(29, new Object[0], this));
		}
		return ticketStockStyle;
	}

	public void setTicketStockStyle(int ticketStockStyle) {
		if (a.a(794, 30) != null) {
			// The int is boxed before forwarding; for example, setTicketStockStyle(3) forwards an
			// array holding Integer 3 with n = 30.
			a.a(794, 30).a(30, new Object[] { new Integer(ticketStockStyle) }, this);
		} else {
			this.ticketStockStyle = ticketStockStyle;
		}
	}

	public int getShiftType() {
		if (a.a(794, 31) != null) {
			return (int) ((Integer) a.a(794, 31).a(31, new Object[0], this));
		}
		return shiftType;
	}

	public void setShiftType(int shiftType) {
		if (a.a(794, 32) != null) {
			a.a(794, 32).a(32, new Object[] { new Integer(shiftType) }, this);
		} else {
			this.shiftType = shiftType;
		}
	}

	public String getToStationShow() {
		if (a.a(794, 33) != null) {
			return (String) a.a(794, 33).a(33, new Object[0], this);
		}
		return toStationShow;
	}

	public void setToStationShow(String toStationShow) {
		if (a.a(794, 34) != null) {
			a.a(794, 34).a(34, new Object[] { toStationShow }, this);
		} else {
			this.toStationShow = toStationShow;
		}
	}

	public String getCostTime() {
		if (a.a(794, 35) != null) {
			return (String) a.a(794, 35).a(35, new Object[0], this);
		}
		return costTime;
	}

	public void setCostTime(String costTime) {
		if (a.a(794, 36) != null) {
			a.a(794, 36).a(36, new Object[] { costTime }, this);
		} else {
			this.costTime = costTime;
		}
	}

	public boolean isBookable() {
		if (a.a(794, 37) != null) {
			// The forwarded result must be a Boolean; a null result throws NullPointerException
			// when unboxed.
			return (boolean) ((Boolean) a.a(794, 37).a(37, new Object[0], this));
		}
		return isBookable;
	}

	public void setBookable(boolean isBookable) {
		if (a.a(794, 38) != null) {
			// The getters expect a Boolean back, but the flag is forwarded as a Byte: true becomes
			// 1 and false becomes 0. For example, setBookable(true) passes Byte 1 with n = 38.
			a.a(794, 38).a(38, new Object[] { new Byte(isBookable ? (byte) 1 : (byte) 0) }, this);
		} else {
			this.isBookable = isBookable;
		}
	}

	public boolean isPresale() {
		if (a.a(794, 39) != null) {
			return (boolean) ((Boolean) a.a(794, 39).a(39, new Object[0], this));
		}
		return isPresale;
	}

	public void setPresale(boolean isPresale) {
		if (a.a(794, 40) != null) {
			// Same Byte encoding as setBookable, with n = 40.
			a.a(794, 40).a(40, new Object[] { new Byte(isPresale ? (byte) 1 : (byte) 0) }, this);
		} else {
			this.isPresale = isPresale;
		}
	}

	public boolean isWayStation() {
		if (a.a(794, 41) != null) {
			return (boolean) ((Boolean) a.a(794, 41).a(41, new Object[0], this));
		}
		return isWayStation;
	}

	public void setWayStation(boolean isWayStation) {
		if (a.a(794, 42) != null) {
			// Same Byte encoding, with n = 42.
			a.a(794, 42).a(42, new Object[] { new Byte(isWayStation ? (byte) 1 : (byte) 0) }, this);
		} else {
			this.isWayStation = isWayStation;
		}
	}

	public int getFrontOrderFlag() {
		if (a.a(794, 43) != null) {
			// Same unboxing rule as the other int getters: the forwarded value must be a non-null
			// Integer.
			return (int) ((Integer) a.a(794, 43).a(43, new Object[0], this));
		}
		return frontOrderFlag;
	}

	public void setFrontOrderFlag(int frontOrderFlag) {
		if (a.a(794, 44) != null) {
			a.a(794, 44).a(44, new Object[] { new Integer(frontOrderFlag) }, this);
		} else {
			this.frontOrderFlag = frontOrderFlag;
		}
	}

	public BusInfo getTempFields() {
		if (a.a(794, 45) != null) {
			// The forwarded result must be a BusInfo or null, or the cast throws
			// ClassCastException.
			return (BusInfo) a.a(794, 45).a(45, new Object[0], this);
		}
		return tempFields;
	}

	public void setTempFields(BusInfo tempFields) {
		if (a.a(794, 46) != null) {
			a.a(794, 46).a(46, new Object[] { tempFields }, this);
		} else {
			this.tempFields = tempFields;
		}
	}

	public Object getReductPriceInfo() {
		if (a.a(794, 47) != null) {
			// Casting to Object places no restriction, so any forwarded value, null included, is
			// returned as is.
			return (Object) a.a(794, 47).a(47, new Object[0], this);
		}
		return reductPriceInfo;
	}

	public void setReductPriceInfo(Object reductPriceInfo) {
		if (a.a(794, 48) != null) {
			a.a(794, 48).a(48, new Object[] { reductPriceInfo }, this);
		} else {
			// Stores the given reference, null included, without copying it.
			this.reductPriceInfo = reductPriceInfo;
		}
	}
}
