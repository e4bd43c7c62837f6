/*
 * Holds one bus order's details as a serializable bean: route, times, fees, tickets, contact,
 * refund and invoice data, plus the nested Payment and MessageBox types. Every getter and setter
 * first calls a.a with the class key 795 and its own index. When that returns non-null, the method
 * calls the returned object's a with the same index, an Object[] of the arguments and this, and
 * uses that result instead of touching the field. Only a null lookup makes the method read or
 * write its field, so each getter and setter is routed on its own. Several public fields have no
 * accessor and are reached directly, which skips that lookup.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;
import java.util.ArrayList;

public class BusOrderDetailModel implements Serializable {
    /**
     * Order-state labels kept as literal Chinese text. orderState is a plain String, so a match
     * against these must use String.equals on the exact characters, not ==. A value that differs
     * by one character or by surrounding whitespace will not match.
     */
    public static final String ORDER_STATE_ALL_RETURNED = "全部退款";
    public static final String ORDER_STATE_CANCELED = "已取消";
    public static final String ORDER_STATE_FINISHED = "已成交";
    public static final String ORDER_STATE_PAY_OVER_TIME = "超时未支付";
    public static final String ORDER_STATE_PURCHASING = "购票中";
    public static final String ORDER_STATE_RETURNING = "退款中";
    public static final String ORDER_STATE_WAIT_BOOKING = "等待购票";
    public static final String ORDER_STATE_WAIT_PAY = "待支付";
    /**
     * Fixed stream version for Java serialization. Changing it makes instances serialized earlier
     * fail to deserialize with InvalidClassException, while adding or removing fields under the
     * same value is tolerated by default serialization.
     */
    private static final long serialVersionUID = 2;
    /**
     * The capitalized name is what getDispatchInfo and setDispatchInfo read and write. Renaming it
     * changes the field name that default Java serialization records, so older streams would no
     * longer fill it.
     */
    private DispatchInfoModel DispatchInfo;
    private String acceptDiffBus;
    private String acceptDiffBusDesc;
    private String bookType;
    /**
     * Public and without an accessor, like endBookingDttm, lockDttm, openBooking, payDttm,
     * paymentList and processState, so reads and writes of these never go through the a.a(795, n)
     * lookup.
     */
    public String bookingWebsite;
    private String busNumber;
    /**
     * canCancel, canPay and canReview are ints that stay 0 until set; this class gives their
     * values no meaning and never checks their range.
     */
    private int canCancel;
    private int canPay;
    private int canReview;
    private String cancelBookNotice;
    private String checkTicketRule;
    private ContactInfoModel contactInfo;
    private String coordinateX;
    private String coordinateY;
    public String endBookingDttm;
    private SendCouponResultModel failSendCoupon;
    /**
     * List fields other than paymentList start null, so callers of getFetcherQrCodeInfo,
     * getPriceList, getServiceDescNew and getTicketInfo must handle null as well as an empty list.
     */
    private ArrayList<FetcherQrCodeInfoModel> fetcherQrCodeInfo;
    private String fromCityName;
    private String fromShowName;
    private String fromStationName;
    private BusInvoiceModel invoiceInfo;
    private String lastPayDateTime;
    public String lockDttm;
    private String messageBox;
    private NoticeModel notices;
    public String openBooking;
    /**
     * Public, yet also exposed through getOrderBusinessType and setOrderBusinessType. Direct field
     * access and the accessors can disagree while the accessors are routed, because a routed
     * setter does not write this field.
     */
    public String orderBusinessType;
    private String orderDateTime;
    private String orderNumber;
    private String orderState;
    private String ouid;
    public String payDttm;
    /**
     * The only field with an initializer, so after construction with new it is an empty list
     * rather than null. Callers reach it directly and share it by reference, so adding a Payment
     * changes this order's list.
     */
    public ArrayList<Payment> paymentList = new ArrayList<>();
    private ArrayList<PriceDetailModel> priceList;
    public String processState;
    private ProductPackageModel productPackage;
    private String refundInfoUrl;
    private int refundTicketType;
    private String returnTicketEndTime;
    private ArrayList<ServiceDescModel> serviceDescNew;
    private StationInfoModel stationInfo;
    private int takeChildCnt;
    private TakeInfoOtherModel takeInfoOther;
    private String ticketDate;
    private String ticketFromTime;
    private ArrayList<TicketInfoModel> ticketInfo;
    private int ticketToDays;
    private String ticketToTime;
    private String toCityName;
    private String toShowName;
    private String toStationName;
    private String totalFee;
    private int use_minutes;

    /**
     * Non-static inner class, so each instance needs an enclosing BusOrderDetailModel, and unlike
     * Payment it does not implement Serializable. Its accessors use key 796 with indices 1 and 2,
     * apart from the outer key 795. The outer messageBox field is a String, not this type.
     */
    public class MessageBox {
        private String msg;

        public String getMsg() {
            // When a.a(796, 1) is non-null, the lookup runs a second time and the result of a(1,
            // an empty array, this) is cast to String and returned in place of msg.
            return a.a(796, 1) != null ? (String) a.a(796, 1).a(1, new Object[0], this) : msg;
        }

        public void setMsg(String msg) {
            if (a.a(796, 2) != null) {
                a.a(796, 2).a(2, new Object[]{msg}, this);
            } else {
                this.msg = msg;
            }
        }
    }

    /**
     * Static and Serializable, so it can be built without an order and stored in paymentList. Its
     * fields are public, have no accessors and no lookup, and all start null.
     */
    public static class Payment implements Serializable {
        public String action;
        public String code;
        public String desc;
        public String iconUrl;
        public String name;
        public String requestUrl;
    }

    // Each accessor defers to an installed hotfix patch if one is registered for it.
    public StationInfoModel getStationInfo() {
        // Example: if a.a(795, 1) returns null, the stored stationInfo comes back. Otherwise the
        // result of a(1, new Object[0], this) is cast to StationInfoModel, which throws
        // ClassCastException if that result has another type.
        return a.a(795, 1) != null ? (StationInfoModel) a.a(795, 1).a(1, new Object[0], this) : stationInfo;
    }

    /**
     * Indices pair up throughout: each getter uses an odd n and its setter n+1, running from 1 to
     * 90. A new accessor needs a number that no method here already passes under key 795, so its
     * lookup cannot collide with an existing one.
     */
    public void setStationInfo(StationInfoModel stationInfo) {
        // When routed, the argument goes in as Object[]{stationInfo} and the field is not assigned
        // here, so a later unrouted getStationInfo still returns the earlier value.
        if (a.a(795, 2) != null) {
            a.a(795, 2).a(2, new Object[]{stationInfo}, this);
        } else {
            this.stationInfo = stationInfo;
        }
    }

    public TakeInfoOtherModel getTakeInfoOther() {
        return a.a(795, 3) != null ? (TakeInfoOtherModel) a.a(795, 3).a(3, new Object[0], this) : takeInfoOther;
    }

    public void setTakeInfoOther(TakeInfoOtherModel takeInfoOther) {
        if (a.a(795, 4) != null) {
            a.a(795, 4).a(4, new Object[]{takeInfoOther}, this);
        } else {
            this.takeInfoOther = takeInfoOther;
        }
    }

    public ContactInfoModel getContactInfo() {
        return a.a(795, 5) != null ? (ContactInfoModel) a.a(795, 5).a(5, new Object[0], this) : contactInfo;
    }

    public void setContactInfo(ContactInfoModel contactInfo) {
        if (a.a(795, 6) != null) {
            a.a(795, 6).a(6, new Object[]{contactInfo}, this);
        } else {
            this.contactInfo = contactInfo;
        }
    }

    public String getOrderNumber() {
        return a.a(795, 7) != null ? (String) a.a(795, 7).a(7, new Object[0], this) : orderNumber;
    }

    /**
     * Example: with index 8 routed and index 7 not, setOrderNumber with a new number leaves
     * orderNumber as it was, and getOrderNumber returns that old number, because each method does
     * its own lookup.
     */
    public void setOrderNumber(String orderNumber) {
        if (a.a(795, 8) != null) {
            a.a(795, 8).a(8, new Object[]{orderNumber}, this);
        } else {
            this.orderNumber = orderNumber;
        }
    }

    public String getOrderState() {
        return a.a(795, 9) != null ? (String) a.a(795, 9).a(9, new Object[0], this) : orderState;
    }

    /**
     * Stores the raw string with no check against the ORDER_STATE_ constants, so any text is
     * accepted, including null or a state not listed there.
     */
    public void setOrderState(String orderState) {
        if (a.a(795, 10) != null) {
            a.a(795, 10).a(10, new Object[]{orderState}, this);
        } else {
            this.orderState = orderState;
        }
    }

    /**
     * This value and ticketDate, ticketFromTime, lastPayDateTime and returnTicketEndTime are kept
     * as unparsed strings; nothing here validates their format or compares them.
     */
    public String getOrderDateTime() {
        return a.a(795, 11) != null ? (String) a.a(795, 11).a(11, new Object[0], this) : orderDateTime;
    }

    public void setOrderDateTime(String orderDateTime) {
        if (a.a(795, 12) != null) {
            a.a(795, 12).a(12, new Object[]{orderDateTime}, this);
        } else {
            this.orderDateTime = orderDateTime;
        }
    }

    public String getFromCityName() {
        return a.a(795, 13) != null ? (String) a.a(795, 13).a(13, new Object[0], this) : fromCityName;
    }

    public void setFromCityName(String fromCityName) {
        if (a.a(795, 14) != null) {
            a.a(795, 14).a(14, new Object[]{fromCityName}, this);
        } else {
            this.fromCityName = fromCityName;
        }
    }

    public String getToCityName() {
        return a.a(795, 15) != null ? (String) a.a(795, 15).a(15, new Object[0], this) : toCityName;
    }

    public void setToCityName(String toCityName) {
        if (a.a(795, 16) != null) {
            a.a(795, 16).a(16, new Object[]{toCityName}, this);
        } else {
            this.toCityName = toCityName;
        }
    }

    public String getFromStationName() {
        return a.a(795, 17) != null ? (String) a.a(795, 17).a(17, new Object[0], this) : fromStationName;
    }

    public void setFromStationName(String fromStationName) {
        if (a.a(795, 18) != null) {
            a.a(795, 18).a(18, new Object[]{fromStationName}, this);
        } else {
            this.fromStationName = fromStationName;
        }
    }

    public String getToStationName() {
        return a.a(795, 19) != null ? (String) a.a(795, 19).a(19, new Object[0], this) : toStationName;
    }

    public void setToStationName(String toStationName) {
        if (a.a(795, 20) != null) {
            a.a(795, 20).a(20, new Object[]{toStationName}, this);
        } else {
            this.toStationName = toStationName;
        }
    }

    public String getFromShowName() {
        return a.a(795, 21) != null ? (String) a.a(795, 21).a(21, new Object[0], this) : fromShowName;
    }

    public void setFromShowName(String fromShowName) {
        if (a.a(795, 22) != null) {
            a.a(795, 22).a(22, new Object[]{fromShowName}, this);
        } else {
            this.fromShowName = fromShowName;
        }
    }

    public String getToShowName() {
        return a.a(795, 23) != null ? (String) a.a(795, 23).a(23, new Object[0], this) : toShowName;
    }

    public void setToShowName(String toShowName) {
        if (a.a(795, 24) != null) {
            a.a(795, 24).a(24, new Object[]{toShowName}, this);
        } else {
            this.toShowName = toShowName;
        }
    }

    public String getTicketDate() {
        return a.a(795, 25) != null ? (String) a.a(795, 25).a(25, new Object[0], this) : ticketDate;
    }

    public void setTicketDate(String ticketDate) {
        if (a.a(795, 26) != null) {
            a.a(795, 26).a(26, new Object[]{ticketDate}, this);
        } else {
            this.ticketDate = ticketDate;
        }
    }

    public String getTicketFromTime() {
        return a.a(795, 27) != null ? (String) a.a(795, 27).a(27, new Object[0], this) : ticketFromTime;
    }

    public void setTicketFromTime(String ticketFromTime) {
        if (a.a(795, 28) != null) {
            a.a(795, 28).a(28, new Object[]{ticketFromTime}, this);
        } else {
            this.ticketFromTime = ticketFromTime;
        }
    }

    /**
     * The fee is a String, so a caller must parse it before doing arithmetic; null comes back if
     * it was never set and the getter is unrouted.
     */
    public String getTotalFee() {
        return a.a(795, 29) != null ? (String) a.a(795, 29).a(29, new Object[0], this) : totalFee;
    }

    public void setTotalFee(String totalFee) {
        if (a.a(795, 30) != null) {
            a.a(795, 30).a(30, new Object[]{totalFee}, this);
        } else {
            this.totalFee = totalFee;
        }
    }

    public int getCanPay() {
        // A routed result is cast to Integer and unboxed with intValue, so it must be a non-null
        // Integer: null throws NullPointerException and another type throws ClassCastException.
        // Example: a routed Integer 1 yields 1 whatever canPay holds.
        return a.a(795, 31) != null ? ((Integer) a.a(795, 31).a(31, new Object[0], this)).intValue() : canPay;
    }

    public void setCanPay(int canPay) {
        if (a.a(795, 32) != null) {
            // The int is boxed with new Integer because the routed call takes only an Object[].
            // For example, setCanPay(1) passes index 32 with the array holding Integer 1.
            a.a(795, 32).a(32, new Object[]{new Integer(canPay)}, this);
        } else {
            this.canPay = canPay;
        }
    }

    public int getCanCancel() {
        return a.a(795, 33) != null ? ((Integer) a.a(795, 33).a(33, new Object[0], this)).intValue() : canCancel;
    }

    public void setCanCancel(int canCancel) {
        if (a.a(795, 34) != null) {
            a.a(795, 34).a(34, new Object[]{new Integer(canCancel)}, this);
        } else {
            this.canCancel = canCancel;
        }
    }

    public String getLastPayDateTime() {
        return a.a(795, 35) != null ? (String) a.a(795, 35).a(35, new Object[0], this) : lastPayDateTime;
    }

    public void setLastPayDateTime(String lastPayDateTime) {
        if (a.a(795, 36) != null) {
            a.a(795, 36).a(36, new Object[]{lastPayDateTime}, this);
        } else {
            this.lastPayDateTime = lastPayDateTime;
        }
    }

    public ArrayList<TicketInfoModel> getTicketInfo() {
        // A routed result is cast to the raw ArrayList, an unchecked conversion. Element types are
        // not checked until a caller reads an element as TicketInfoModel, which then may throw
        // ClassCastException.
        return a.a(795, 37) != null ? (ArrayList) a.a(795, 37).a(37, new Object[0], this) : ticketInfo;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show up in this order.
     */
    public void setTicketInfo(ArrayList<TicketInfoModel> ticketInfo) {
        if (a.a(795, 38) != null) {
            a.a(795, 38).a(38, new Object[]{ticketInfo}, this);
        } else {
            this.ticketInfo = ticketInfo;
        }
    }

    public String getBusNumber() {
        return a.a(795, 39) != null ? (String) a.a(795, 39).a(39, new Object[0], this) : busNumber;
    }

    public void setBusNumber(String busNumber) {
        if (a.a(795, 40) != null) {
            a.a(795, 40).a(40, new Object[]{busNumber}, this);
        } else {
            this.busNumber = busNumber;
        }
    }

    public String getOrderBusinessType() {
        return a.a(795, 41) != null ? (String) a.a(795, 41).a(41, new Object[0], this) : orderBusinessType;
    }

    public void setOrderBusinessType(String orderBusinessType) {
        if (a.a(795, 42) != null) {
            a.a(795, 42).a(42, new Object[]{orderBusinessType}, this);
        } else {
            this.orderBusinessType = orderBusinessType;
        }
    }

    /**
     * Coordinates are strings, with no numeric conversion or range check. getCoordinateX and
     * getCoordinateY look up separate indices, so one can be routed while the other reads its
     * field.
     */
    public String getCoordinateX() {
        return a.a(795, 43) != null ? (String) a.a(795, 43).a(43, new Object[0], this) : coordinateX;
    }

    public void setCoordinateX(String coordinateX) {
        if (a.a(795, 44) != null) {
            a.a(795, 44).a(44, new Object[]{coordinateX}, this);
        } else {
            this.coordinateX = coordinateX;
        }
    }

    public String getCoordinateY() {
        return a.a(795, 45) != null ? (String) a.a(795, 45).a(45, new Object[0], this) : coordinateY;
    }

    public void setCoordinateY(String coordinateY) {
        if (a.a(795, 46) != null) {
            a.a(795, 46).a(46, new Object[]{coordinateY}, this);
        } else {
            this.coordinateY = coordinateY;
        }
    }

    /**
     * Yields 0 when never set and unrouted, since int fields default to 0; the same holds for
     * refundTicketType, takeChildCnt and use_minutes.
     */
    public int getTicketToDays() {
        return a.a(795, 47) != null ? ((Integer) a.a(795, 47).a(47, new Object[0], this)).intValue() : ticketToDays;
    }

    public void setTicketToDays(int ticketToDays) {
        if (a.a(795, 48) != null) {
            a.a(795, 48).a(48, new Object[]{new Integer(ticketToDays)}, this);
        } else {
            this.ticketToDays = ticketToDays;
        }
    }

    public ArrayList<FetcherQrCodeInfoModel> getFetcherQrCodeInfo() {
        return a.a(795, 49) != null ? (ArrayList) a.a(795, 49).a(49, new Object[0], this) : fetcherQrCodeInfo;
    }

    public void setFetcherQrCodeInfo(ArrayList<FetcherQrCodeInfoModel> fetcherQrCodeInfo) {
        if (a.a(795, 50) != null) {
            a.a(795, 50).a(50, new Object[]{fetcherQrCodeInfo}, this);
        } else {
            this.fetcherQrCodeInfo = fetcherQrCodeInfo;
        }
    }

    public ArrayList<PriceDetailModel> getPriceList() {
        return a.a(795, 51) != null ? (ArrayList) a.a(795, 51).a(51, new Object[0], this) : priceList;
    }

    public void setPriceList(ArrayList<PriceDetailModel> priceList) {
        if (a.a(795, 52) != null) {
            a.a(795, 52).a(52, new Object[]{priceList}, this);
        } else {
            this.priceList = priceList;
        }
    }

    public ArrayList<ServiceDescModel> getServiceDescNew() {
        return a.a(795, 53) != null ? (ArrayList) a.a(795, 53).a(53, new Object[0], this) : serviceDescNew;
    }

    public void setServiceDescNew(ArrayList<ServiceDescModel> serviceDescNew) {
        if (a.a(795, 54) != null) {
            a.a(795, 54).a(54, new Object[]{serviceDescNew}, this);
        } else {
            this.serviceDescNew = serviceDescNew;
        }
    }

    public DispatchInfoModel getDispatchInfo() {
        return a.a(795, 55) != null ? (DispatchInfoModel) a.a(795, 55).a(55, new Object[0], this) : DispatchInfo;
    }

    public void setDispatchInfo(DispatchInfoModel dispatchInfo) {
        if (a.a(795, 56) != null) {
            a.a(795, 56).a(56, new Object[]{dispatchInfo}, this);
        } else {
            // Java names are case-sensitive, so DispatchInfo here is the field and dispatchInfo
            // the parameter. If the parameter were renamed to match, this statement would assign
            // the parameter to itself and leave the field unchanged.
            DispatchInfo = dispatchInfo;
        }
    }

    public ProductPackageModel getProductPackage() {
        return a.a(795, 57) != null ? (ProductPackageModel) a.a(795, 57).a(57, new Object[0], this) : productPackage;
    }

    public void setProductPackage(ProductPackageModel productPackage) {
        if (a.a(795, 58) != null) {
            a.a(795, 58).a(58, new Object[]{productPackage}, this);
        } else {
            this.productPackage = productPackage;
        }
    }

    public String getRefundInfoUrl() {
        return a.a(795, 59) != null ? (String) a.a(795, 59).a(59, new Object[0], this) : refundInfoUrl;
    }

    public void setRefundInfoUrl(String refundInfoUrl) {
        if (a.a(795, 60) != null) {
            a.a(795, 60).a(60, new Object[]{refundInfoUrl}, this);
        } else {
            this.refundInfoUrl = refundInfoUrl;
        }
    }

    public int getRefundTicketType() {
        return a.a(795, 61) != null ? ((Integer) a.a(795, 61).a(61, new Object[0], this)).intValue() : refundTicketType;
    }

    public void setRefundTicketType(int refundTicketType) {
        if (a.a(795, 62) != null) {
            a.a(795, 62).a(62, new Object[]{new Integer(refundTicketType)}, this);
        } else {
            this.refundTicketType = refundTicketType;
        }
    }

    public NoticeModel getNotices() {
        return a.a(795, 63) != null ? (NoticeModel) a.a(795, 63).a(63, new Object[0], this) : notices;
    }

    public void setNotices(NoticeModel notices) {
        if (a.a(795, 64) != null) {
            a.a(795, 64).a(64, new Object[]{notices}, this);
        } else {
            this.notices = notices;
        }
    }

    /**
     * Kept as a String, not a boolean; the class neither parses it nor keeps it consistent with
     * acceptDiffBusDesc, which is set on its own.
     */
    public String getAcceptDiffBus() {
        return a.a(795, 65) != null ? (String) a.a(795, 65).a(65, new Object[0], this) : acceptDiffBus;
    }

    public void setAcceptDiffBus(String acceptDiffBus) {
        if (a.a(795, 66) != null) {
            a.a(795, 66).a(66, new Object[]{acceptDiffBus}, this);
        } else {
            this.acceptDiffBus = acceptDiffBus;
        }
    }

    public String getAcceptDiffBusDesc() {
        return a.a(795, 67) != null ? (String) a.a(795, 67).a(67, new Object[0], this) : acceptDiffBusDesc;
    }

    public void setAcceptDiffBusDesc(String acceptDiffBusDesc) {
        if (a.a(795, 68) != null) {
            a.a(795, 68).a(68, new Object[]{acceptDiffBusDesc}, this);
        } else {
            this.acceptDiffBusDesc = acceptDiffBusDesc;
        }
    }

    public int getCanReview() {
        return a.a(795, 69) != null ? ((Integer) a.a(795, 69).a(69, new Object[0], this)).intValue() : canReview;
    }

    public void setCanReview(int canReview) {
        if (a.a(795, 70) != null) {
            a.a(795, 70).a(70, new Object[]{new Integer(canReview)}, this);
        } else {
            this.canReview = canReview;
        }
    }

    public BusInvoiceModel getInvoiceInfo() {
        return a.a(795, 71) != null ? (BusInvoiceModel) a.a(795, 71).a(71, new Object[0], this) : invoiceInfo;
    }

    public void setInvoiceInfo(BusInvoiceModel invoiceInfo) {
        if (a.a(795, 72) != null) {
            a.a(795, 72).a(72, new Object[]{invoiceInfo}, this);
        } else {
            this.invoiceInfo = invoiceInfo;
        }
    }

    public int getTakeChildCnt() {
        return a.a(795, 73) != null ? ((Integer) a.a(795, 73).a(73, new Object[0], this)).intValue() : takeChildCnt;
    }

    /**
     * Stores the count unchecked; a negative number, or one above the number of entries in
     * ticketInfo, is accepted because the two are never compared here.
     */
    public void setTakeChildCnt(int takeChildCnt) {
        if (a.a(795, 74) != null) {
            a.a(795, 74).a(74, new Object[]{new Integer(takeChildCnt)}, this);
        } else {
            this.takeChildCnt = takeChildCnt;
        }
    }

    public String getReturnTicketEndTime() {
        return a.a(795, 75) != null ? (String) a.a(795, 75).a(75, new Object[0], this) : returnTicketEndTime;
    }

    public void setReturnTicketEndTime(String returnTicketEndTime) {
        if (a.a(795, 76) != null) {
            a.a(795, 76).a(76, new Object[]{returnTicketEndTime}, this);
        } else {
            this.returnTicketEndTime = returnTicketEndTime;
        }
    }

    public int getUse_minutes() {
        return a.a(795, 77) != null ? ((Integer) a.a(795, 77).a(77, new Object[0], this)).intValue() : use_minutes;
    }

    /**
     * Accepts any int, including negatives; nothing here bounds the value.
     */
    public void setUse_minutes(int use_minutes) {
        if (a.a(795, 78) != null) {
            a.a(795, 78).a(78, new Object[]{new Integer(use_minutes)}, this);
        } else {
            this.use_minutes = use_minutes;
        }
    }

    /**
     * Returns the String field messageBox, not a MessageBox instance; the inner MessageBox type is
     * built and read apart from this accessor.
     */
    public String getMessageBox() {
        return a.a(795, 79) != null ? (String) a.a(795, 79).a(79, new Object[0], this) : messageBox;
    }

    public void setMessageBox(String messageBox) {
        if (a.a(795, 80) != null) {
            a.a(795, 80).a(80, new Object[]{messageBox}, this);
        } else {
            this.messageBox = messageBox;
        }
    }

    public String getOuid() {
        return a.a(795, 81) != null ? (String) a.a(795, 81).a(81, new Object[0], this) : ouid;
    }

    public void setOuid(String ouid) {
        if (a.a(795, 82) != null) {
            a.a(795, 82).a(82, new Object[]{ouid}, this);
        } else {
            this.ouid = ouid;
        }
    }

    public String getBookType() {
        return a.a(795, 83) != null ? (String) a.a(795, 83).a(83, new Object[0], this) : bookType;
    }

    public void setBookType(String bookType) {
        if (a.a(795, 84) != null) {
            a.a(795, 84).a(84, new Object[]{bookType}, this);
        } else {
            this.bookType = bookType;
        }
    }

    public String getCancelBookNotice() {
        return a.a(795, 85) != null ? (String) a.a(795, 85).a(85, new Object[0], this) : cancelBookNotice;
    }

    public void setCancelBookNotice(String cancelBookNotice) {
        if (a.a(795, 86) != null) {
            a.a(795, 86).a(86, new Object[]{cancelBookNotice}, this);
        } else {
            this.cancelBookNotice = cancelBookNotice;
        }
    }

    public SendCouponResultModel getFailSendCoupon() {
        return a.a(795, 87) != null ? (SendCouponResultModel) a.a(795, 87).a(87, new Object[0], this) : failSendCoupon;
    }

    public void setFailSendCoupon(SendCouponResultModel failSendCoupon) {
        if (a.a(795, 88) != null) {
            a.a(795, 88).a(88, new Object[]{failSendCoupon}, this);
        } else {
            this.failSendCoupon = failSendCoupon;
        }
    }

    public String getCheckTicketRule() {
        return a.a(795, 89) != null ? (String) a.a(795, 89).a(89, new Object[0], this) : checkTicketRule;
    }

    /**
     * Index 90 is the highest this class uses under key 795; a new accessor pair needs indices
     * that no method here already passes.
     */
    public void setCheckTicketRule(String checkTicketRule) {
        if (a.a(795, 90) != null) {
            a.a(795, 90).a(90, new Object[]{checkTicketRule}, this);
        } else {
            this.checkTicketRule = checkTicketRule;
        }
    }
}
