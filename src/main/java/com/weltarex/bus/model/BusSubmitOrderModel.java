/*
 * Gathers what a bus ticket order submission carries: route cities and stations, departure date
 * and time, bus number, contact person and document, passenger document strings with their count,
 * int flags, client details, coupon and package ids, an invoice object and a child count. It does
 * no checking or derivation. Each of its 64 accessors first checks a.a(805, n), getters using odd
 * n and the matching setter the next even n. When that returns non-null the call is handed over;
 * otherwise the field is read or assigned directly.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

public class BusSubmitOrderModel implements Serializable {

	/**
	 * Kept at 1L; any change stops older serialized instances from being read back, with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 出发地
	 */
	private String fromCityName;
	/**
	 * 目的地
	 */
	private String toCityName;
	/**
	 * 出发站
	 */
	private String fromStationName;
	/**
	 * 到达站
	 */
	private String toStationName;
	/**
	 * 发车日期
	 */
	private String ticketDate;
	/**
	 * 发车时间
	 */
	private String ticketTime;
	/**
	 * 车次
	 */
	private String busNumber;
	/**
	 * 乘车联系人
	 */
	private String contactName;
	/**
	 * 乘车联系人手机
	 */
	private String contactMobile;
	/**
	 * 乘车联系人证件类型
	 */
	private String contactPaperType;
	/**
	 * 乘车联系人证件号
	 */
	private String contactPaperNum;
	/**
	 * Declared before utmSource, but its accessors use indices 25 and 26, after utmSource's 23 and
	 * 24, so the numbers follow the order of the methods below, not of the fields.
	 */
	private String ticketType;
	/**
	 * 联盟平台标志
	 */
	private String utmSource;
	/**
	 * 乘客个数
	 */
	private int identityInfoCount;
	/**
	 * 乘客证件信息
	 */
	private String[] identityInfo;
	/**
	 * 是否接受浮动
	 */
	private int acceptFromDateFloating;
	/**
	 * clientInfo and clientType are plain strings with no format checked here; like every object
	 * field in this class, they stay null until set.
	 */
	private String clientInfo;
	private String clientType;

	/**
	 * hashkey and busType are stored and returned exactly as given.
	 */
	private String hashkey;
	private String busType;
	/**
	 * 到达时间
	 */
	private String toTime;

	/**
	 * Unlike toTime, which is a String, this is an int, so an unset value reads as 0 and cannot be
	 * told apart from an explicit 0.
	 */
	private int toDays;

	/**
	 * This field and the two below start with a capital letter, so their setters assign without
	 * this, because the parameter names differ in case.
	 */
	private String SelectServicePackage;

	private String DispatchTicketInfo;

	/**
	 * No code here relates SourceId to utmSource or to the client fields; each is set on its own.
	 */
	private String SourceId;

	/**
	 * 产品包标识
	 */
	private String productPackageId;
	
	/**
	 * 是否接受免费保险
	 */
	private int acceptFreeInsurance;
	
    /**
     * Kept apart from couponId below; the class stores both and never links one to the other.
     */
    private String couponCode;
    
    /**
     * 发票信息
     */
    private BusInvoiceModel invoiceInfo;
    
    /**
     * 携带儿童数量
     */
    private int takeChildCnt;
	
	/**
	 * 优惠券促销策略id
	 */
	private String couponId;
	
	/**
	 * Last field; its accessors are the final pair, indices 63 and 64.
	 */
	private String symbol; 
    
	public String getFromCityName() {
        // Pattern for every getter below: a non-null result from a.a(805, 1) is called with index
        // 1, an empty argument array and this, and the Object it returns is cast to String, so the
        // field is not read.
        if(a.a(805, 1) != null) {
            return (String)a.a(805, 1).a(1, new Object[0], this);
        }
        return fromCityName;
    }

    public void setFromCityName(String fromCityName) {
        // Pattern for every setter below: the new value goes in a one-element array and the method
        // returns before assigning, so in that case the field keeps its old value.
        if(a.a(805, 2) != null) {
            a.a(805, 2).a(2, new Object[]{fromCityName}, this);
            return;
        }
        this.fromCityName = fromCityName;
    }

    public String getToCityName() {
        if(a.a(805, 3) != null) {
            return (String)a.a(805, 3).a(3, new Object[0], this);
        }
        return toCityName;
    }

    public void setToCityName(String toCityName) {
        if(a.a(805, 4) != null) {
            a.a(805, 4).a(4, new Object[]{toCityName}, this);
            return;
        }
        this.toCityName = toCityName;
    }

    public String getFromStationName() {
        if(a.a(805, 5) != null) {
            return (String)a.a(805, 5).a(5, new Object[0], this);
        }
        return fromStationName;
    }

    public void setFromStationName(String fromStationName) {
        if(a.a(805, 6) != null) {
            a.a(805, 6).a(6, new Object[]{fromStationName}, this);
            return;
        }
        this.fromStationName = fromStationName;
    }

    public String getToStationName() {
        if(a.a(805, 7) != null) {
            return (String)a.a(805, 7).a(7, new Object[0], this);
        }
        return toStationName;
    }

    public void setToStationName(String toStationName) {
        if(a.a(805, 8) != null) {
            a.a(805, 8).a(8, new Object[]{toStationName}, this);
            return;
        }
        this.toStationName = toStationName;
    }

    public String getTicketDate() {
        if(a.a(805, 9) != null) {
            return (String)a.a(805, 9).a(9, new Object[0], this);
        }
        return ticketDate;
    }

    public void setTicketDate(String ticketDate) {
        if(a.a(805, 10) != null) {
            a.a(805, 10).a(10, new Object[]{ticketDate}, this);
            return;
        }
        this.ticketDate = ticketDate;
    }

    public String getTicketTime() {
        if(a.a(805, 11) != null) {
            return (String)a.a(805, 11).a(11, new Object[0], this);
        }
        return ticketTime;
    }

    public void setTicketTime(String ticketTime) {
        if(a.a(805, 12) != null) {
            a.a(805, 12).a(12, new Object[]{ticketTime}, this);
            return;
        }
        this.ticketTime = ticketTime;
    }

    public String getBusNumber() {
        if(a.a(805, 13) != null) {
            return (String)a.a(805, 13).a(13, new Object[0], this);
        }
        return busNumber;
    }

    public void setBusNumber(String busNumber) {
        if(a.a(805, 14) != null) {
            a.a(805, 14).a(14, new Object[]{busNumber}, this);
            return;
        }
        this.busNumber = busNumber;
    }

    public String getContactName() {
        if(a.a(805, 15) != null) {
            return (String)a.a(805, 15).a(15, new Object[0], this);
        }
        return contactName;
    }

    public void setContactName(String contactName) {
        if(a.a(805, 16) != null) {
            a.a(805, 16).a(16, new Object[]{contactName}, this);
            return;
        }
        this.contactName = contactName;
    }

    public String getContactMobile() {
        if(a.a(805, 17) != null) {
            return (String)a.a(805, 17).a(17, new Object[0], this);
        }
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        if(a.a(805, 18) != null) {
            a.a(805, 18).a(18, new Object[]{contactMobile}, this);
            return;
        }
        this.contactMobile = contactMobile;
    }

    public String getContactPaperType() {
        if(a.a(805, 19) != null) {
            return (String)a.a(805, 19).a(19, new Object[0], this);
        }
        return contactPaperType;
    }

    public void setContactPaperType(String contactPaperType) {
        if(a.a(805, 20) != null) {
            a.a(805, 20).a(20, new Object[]{contactPaperType}, this);
            return;
        }
        this.contactPaperType = contactPaperType;
    }

    public String getContactPaperNum() {
        if(a.a(805, 21) != null) {
            return (String)a.a(805, 21).a(21, new Object[0], this);
        }
        return contactPaperNum;
    }

    public void setContactPaperNum(String contactPaperNum) {
        if(a.a(805, 22) != null) {
            a.a(805, 22).a(22, new Object[]{contactPaperNum}, this);
            return;
        }
        this.contactPaperNum = contactPaperNum;
    }

    public String getUtmSource() {
        if(a.a(805, 23) != null) {
            // Uses index 23 even though ticketType is declared first; each getter and setter must
            // pass the same index to both a.a calls.
            return (String)a.a(805, 23).a(23, new Object[0], this);
        }
        return utmSource;
    }

    public void setUtmSource(String utmSource) {
        if(a.a(805, 24) != null) {
            a.a(805, 24).a(24, new Object[]{utmSource}, this);
            return;
        }
        this.utmSource = utmSource;
    }

    public String getTicketType() {
        if(a.a(805, 25) != null) {
            return (String)a.a(805, 25).a(25, new Object[0], this);
        }
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        if(a.a(805, 26) != null) {
            a.a(805, 26).a(26, new Object[]{ticketType}, this);
            return;
        }
        this.ticketType = ticketType;
    }

    public int getIdentityInfoCount() {
        if(a.a(805, 27) != null) {
            // The handed-over result is unboxed, so a null or non-Integer answer throws here
            // rather than returning 0.
            return ((Integer)a.a(805, 27).a(27, new Object[0], this)).intValue();
        }
        return identityInfoCount;
    }

    public void setIdentityInfoCount(int identityInfoCount) {
        if(a.a(805, 28) != null) {
            // Boxed with new Integer to fit the Object array, as in every int setter of this
            // class.
            a.a(805, 28).a(28, new Object[]{new Integer(identityInfoCount)}, this);
            return;
        }
        // Nothing keeps this count equal to identityInfo.length; callers must set both so that
        // they agree.
        this.identityInfoCount = identityInfoCount;
    }

    public String[] getIdentityInfo() {
        if(a.a(805, 29) != null) {
            // Array cast, checked at run time: a result that is not a String[] throws
            // ClassCastException.
            return (String[])a.a(805, 29).a(29, new Object[0], this);
        }
        return identityInfo;
    }

    public void setIdentityInfo(String[] identityInfo) {
        if(a.a(805, 30) != null) {
            a.a(805, 30).a(30, new Object[]{identityInfo}, this);
            return;
        }
        // Stores the caller's array itself, not a copy, so later writes to its elements show
        // through the getter.
        this.identityInfo = identityInfo;
    }

    public int getAcceptFromDateFloating() {
        if(a.a(805, 31) != null) {
            return ((Integer)a.a(805, 31).a(31, new Object[0], this)).intValue();
        }
        return acceptFromDateFloating;
    }

    public void setAcceptFromDateFloating(int acceptFromDateFloating) {
        if(a.a(805, 32) != null) {
            a.a(805, 32).a(32, new Object[]{new Integer(acceptFromDateFloating)}, this);
            return;
        }
        // An int flag with no check; any value, not only 0 or 1, is kept.
        this.acceptFromDateFloating = acceptFromDateFloating;
    }

    public String getClientInfo() {
        if(a.a(805, 33) != null) {
            return (String)a.a(805, 33).a(33, new Object[0], this);
        }
        return clientInfo;
    }

    public void setClientInfo(String clientInfo) {
        if(a.a(805, 34) != null) {
            a.a(805, 34).a(34, new Object[]{clientInfo}, this);
            return;
        }
        this.clientInfo = clientInfo;
    }

    public String getClientType() {
        if(a.a(805, 35) != null) {
            return (String)a.a(805, 35).a(35, new Object[0], this);
        }
        return clientType;
    }

    public void setClientType(String clientType) {
        if(a.a(805, 36) != null) {
            a.a(805, 36).a(36, new Object[]{clientType}, this);
            return;
        }
        this.clientType = clientType;
    }

    public String getHashkey() {
        if(a.a(805, 37) != null) {
            return (String)a.a(805, 37).a(37, new Object[0], this);
        }
        return hashkey;
    }

    public void setHashkey(String hashkey) {
        if(a.a(805, 38) != null) {
            a.a(805, 38).a(38, new Object[]{hashkey}, this);
            return;
        }
        this.hashkey = hashkey;
    }

    public String getBusType() {
        if(a.a(805, 39) != null) {
            return (String)a.a(805, 39).a(39, new Object[0], this);
        }
        return busType;
    }

    public void setBusType(String busType) {
        if(a.a(805, 40) != null) {
            a.a(805, 40).a(40, new Object[]{busType}, this);
            return;
        }
        this.busType = busType;
    }

    public String getToTime() {
        if(a.a(805, 41) != null) {
            return (String)a.a(805, 41).a(41, new Object[0], this);
        }
        return toTime;
    }

    public void setToTime(String toTime) {
        if(a.a(805, 42) != null) {
            a.a(805, 42).a(42, new Object[]{toTime}, this);
            return;
        }
        this.toTime = toTime;
    }

    public int getToDays() {
        if(a.a(805, 43) != null) {
            return ((Integer)a.a(805, 43).a(43, new Object[0], this)).intValue();
        }
        return toDays;
    }

    public void setToDays(int toDays) {
        if(a.a(805, 44) != null) {
            a.a(805, 44).a(44, new Object[]{new Integer(toDays)}, this);
            return;
        }
        this.toDays = toDays;
    }

    public String getSelectServicePackage() {
        if(a.a(805, 45) != null) {
            return (String)a.a(805, 45).a(45, new Object[0], this);
        }
        return SelectServicePackage;
    }

    public void setSelectServicePackage(String selectServicePackage) {
        if(a.a(805, 46) != null) {
            a.a(805, 46).a(46, new Object[]{selectServicePackage}, this);
            return;
        }
        // Assigns the capitalized field directly; SourceId and DispatchTicketInfo follow the same
        // form.
        SelectServicePackage = selectServicePackage;
    }

    public String getDispatchTicketInfo() {
        if(a.a(805, 47) != null) {
            return (String)a.a(805, 47).a(47, new Object[0], this);
        }
        return DispatchTicketInfo;
    }

    public void setDispatchTicketInfo(String dispatchTicketInfo) {
        if(a.a(805, 48) != null) {
            a.a(805, 48).a(48, new Object[]{dispatchTicketInfo}, this);
            return;
        }
        DispatchTicketInfo = dispatchTicketInfo;
    }

    public String getSourceId() {
        if(a.a(805, 49) != null) {
            return (String)a.a(805, 49).a(49, new Object[0], this);
        }
        return SourceId;
    }

    public void setSourceId(String sourceId) {
        if(a.a(805, 50) != null) {
            a.a(805, 50).a(50, new Object[]{sourceId}, this);
            return;
        }
        SourceId = sourceId;
    }

    public String getProductPackageId() {
        if(a.a(805, 51) != null) {
            return (String)a.a(805, 51).a(51, new Object[0], this);
        }
        return productPackageId;
    }

    public void setProductPackageId(String productPackageId) {
        if(a.a(805, 52) != null) {
            a.a(805, 52).a(52, new Object[]{productPackageId}, this);
            return;
        }
        this.productPackageId = productPackageId;
    }

    public int getAcceptFreeInsurance() {
        if(a.a(805, 53) != null) {
            return ((Integer)a.a(805, 53).a(53, new Object[0], this)).intValue();
        }
        return acceptFreeInsurance;
    }

    public void setAcceptFreeInsurance(int acceptFreeInsurance) {
        if(a.a(805, 54) != null) {
            a.a(805, 54).a(54, new Object[]{new Integer(acceptFreeInsurance)}, this);
            return;
        }
        // Same int handling as acceptFromDateFloating: defaults to 0, with no range check.
        this.acceptFreeInsurance = acceptFreeInsurance;
    }

    public String getCouponCode() {
        if(a.a(805, 55) != null) {
            return (String)a.a(805, 55).a(55, new Object[0], this);
        }
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        if(a.a(805, 56) != null) {
            a.a(805, 56).a(56, new Object[]{couponCode}, this);
            return;
        }
        this.couponCode = couponCode;
    }

    public BusInvoiceModel getInvoiceInfo() {
        if(a.a(805, 57) != null) {
            // The cast needs the handed-over result to be a BusInvoiceModel or null.
            return (BusInvoiceModel)a.a(805, 57).a(57, new Object[0], this);
        }
        return invoiceInfo;
    }

    public void setInvoiceInfo(BusInvoiceModel invoiceInfo) {
        if(a.a(805, 58) != null) {
            a.a(805, 58).a(58, new Object[]{invoiceInfo}, this);
            return;
        }
        // Java serialization of this order also writes invoiceInfo, so a non-null value must
        // itself be Serializable or writing fails with NotSerializableException.
        this.invoiceInfo = invoiceInfo;
    }

    public int getTakeChildCnt() {
        if(a.a(805, 59) != null) {
            return ((Integer)a.a(805, 59).a(59, new Object[0], this)).intValue();
        }
        return takeChildCnt;
    }

    public void setTakeChildCnt(int takeChildCnt) {
        if(a.a(805, 60) != null) {
            a.a(805, 60).a(60, new Object[]{new Integer(takeChildCnt)}, this);
            return;
        }
        // Not compared with identityInfoCount or with any limit; negative values are stored as
        // given.
        this.takeChildCnt = takeChildCnt;
    }

    public String getCouponId() {
        if(a.a(805, 61) != null) {
            return (String)a.a(805, 61).a(61, new Object[0], this);
        }
        return couponId;
    }

    public void setCouponId(String couponId) {
        if(a.a(805, 62) != null) {
            a.a(805, 62).a(62, new Object[]{couponId}, this);
            return;
        }
        // Stored independently of couponCode; setting one leaves the other unchanged.
        this.couponId = couponId;
    }

    public String getSymbol() {
        if(a.a(805, 63) != null) {
            return (String)a.a(805, 63).a(63, new Object[0], this);
        }
        return symbol;
    }

    public void setSymbol(String symbol) {
        if(a.a(805, 64) != null) {
            a.a(805, 64).a(64, new Object[]{symbol}, this);
            return;
        }
        // Stored as given, with no trimming or check, and returned as is by getSymbol.
        this.symbol = symbol;
    }
}
