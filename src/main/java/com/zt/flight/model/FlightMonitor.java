/*
 * Holds one flight monitoring or ticket-grab order as a serializable bean: route, departure dates,
 * price limits, progress, contact and passenger data, plus int constants naming order types and
 * progress states. Departure dates live in one comma-separated string of yyyy-MM-dd dates.
 * getDepartureDateList and getDateListFromStrs split that string back into strings or Dates in the
 * same order, and getLowestDatePosition finds where lowestPriceDate sits in it. getSelectedDates
 * builds such a string from a start Calendar and a day count, and getSelectedDateList builds the
 * matching Date list from a date string. The remaining members are plain get and set access with
 * no validation.
 */
package com.zt.flight.model;

import com.zt.base.model.PassengerModel;
import com.zt.base.model.flight.AdditionalProductModel;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FlightMonitor implements Serializable{

    private static final long serialVersionUID = 1L;
    /** 监控 */
    public static final int ORDER_TYPE_MONITOR = 0;
    /** 抢票 */
    public static final int ORDER_TYPE_GRAB = 1;
    /** 监控+抢票 */
    public static final int ORDER_TYPE_GRAPING = 3;
    
    /** 进行中 */
    public static final int PROGRESS_RUNNING = 0; 
    /** 成功  */
    public static final int PROGRESS_SUCCESS = 1; 
    /** 停止  */
    public static final int PROGRESS_STOP = 2;
    /** 待支付  */
    public static final int PROGESS_WAIT_PAY = 3; 
    public static final String FLIGHT_MONITOR_DATE_CHANGE="flight_monitor_date_change";
    
    /**
     * Plain int with no check here; the ORDER_TYPE_ constants give its named values, with 3 for
     * monitor plus grab.
     */
    private int orderType;
    
    /** 订单号  */
    private String orderNumber;
    /** 出发城市名称 */
    private String departureCityName;
    /** 出发城市三字码 */
    private String departureCityCode;
    /** 到达城市名称 */
    private String arrivalCityName;
    /** 到达城市三字码 */
    private String arrivalCityCode;
    /** 出发日期范围   多个逗号分隔 */
    private String departureDateRange;
    /** 可接受价格  */
    private double acceptablePrice; 
    /** 起飞时间起点 */
    private String takeOffTimeFrom; 
    /** 起飞时间终点 */
    private String takeOffTimeTo;   
    /** 是否直飞 */
    private boolean nonstop;     
    /** 航班  */
    private String preferences;     
    /** 状态描述 */
    private String statusDesc;  
    /** 最低价 */
    private double lowestPrice;
    /** 最低价日期 */
    private String lowestPriceDate;    
    /** 备注 */
    private String remark;        
    
    /** 是否已删除订单 */
    private boolean deleteFlag;
    /**
     * 是否已修改订单
     */
    private boolean modifyFlag;
    /**
     * 进度状态
     * 0-进行中
     * 1-成功
     * 2-停止
     * 3-待支付
     */
    private int progress;
    /**
     * 联系人电话
     */
    private String contactPhone;
    /**
     * 起飞日期
     */
    private String departureDate;
    /**
     * 历史最低价
     */
    private double historyPrice;    
    /**
     * 推荐价
     */
    private double recommendedPrice;
    /**
     * 来源页面
     */
    private String fromPage;    
    /**
     * 指定航班号，逗号分隔
     */
    private String specifiedFlightNumbers;
    /**
     * 税费
     */
    private double taxAmount;
    /**
     * 订单标签
     */
    private String orderTag;
    /**
     * 申码乘机人列表
     */
    private List<PassengerModel> passengers;
    /**
     * 申码保险列表
     */
    private List<AdditionalProductModel> insurances;
    
	/**
	 * Kept as a String, unlike the double price fields, so no arithmetic is done on it in this
	 * class.
	 */
	private String totalAmount;
	/**
	 * A separate int from progress; nothing in this class ties it to the PROGRESS_ constants.
	 */
	private int status ;
	
    public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	/**
     * 获取最低价所在日期部分position
     * @return
     */
	public int getLowestDatePosition(){
	    // Returns the index of lowestPriceDate among the range entries, matched as whole strings;
	    // e.g. range A,B,C with lowestPriceDate C gives 2. A null date, an empty range or no match
	    // all give 0, the same as a match on the first entry.
	    if(this.lowestPriceDate!=null){
		// getDepartureDateList splits the range again on every call, so each pass builds a new
		// list; equals compares without trimming spaces.
		for(int i=0;i<this.getDepartureDateList().size();i++){
		    if(this.lowestPriceDate.equals(this.getDepartureDateList().get(i)))
			return i;		    
		}
	    }
	    return 0;
	}
	
	public List<String> getDepartureDateList(){
	    if(StringUtil.strIsNotEmpty(this.departureDateRange)){
		// Splits on bare commas with no trimming, so a range written with spaces after the commas
		// keeps them in each entry.
		String[] dateArray=this.departureDateRange.split(",");
		// Arrays.asList gives a fixed-size list backed by the array: set works, but add or remove
		// throw UnsupportedOperationException, while the empty-range branch returns a growable
		// ArrayList.
		return Arrays.asList(dateArray);
	    }
	    return new ArrayList<String>();
	}
	
	public List<Date> getDateListFromStrs(){
	    List<Date> list=new ArrayList<Date>();
	    // Each entry is parsed with yyyy-MM-dd, giving one Date per entry in range order, at the
	    // same indices as getDepartureDateList.
	    if(StringUtil.strIsNotEmpty(this.departureDateRange)){
		String[] dateArray=this.departureDateRange.split(",");
		for(int i=0;i<dateArray.length;i++){
		    list.add(DateUtil.StrToDate(dateArray[i],"yyyy-MM-dd"));
		}
	    }
	    return list;
	}
	
	/**
	 * Same splitting as the public method, but for any range passed in, parsing each entry through
	 * a Calendar and taking its time.
	 */
	private List<Date> getDateListFromStrs(String departureDateRange){
	    List<Date> list=new ArrayList<Date>();
	    if(StringUtil.strIsNotEmpty(departureDateRange)){
		String[] dateArray=departureDateRange.split(",");
		for(int i=0;i<dateArray.length;i++){
		    list.add(DateUtil.strToCalendar(dateArray[i],"yyyy-MM-dd").getTime());
		}
	    }
	    return list;
	}
	
	/**
	 * 提交时计算选择日期范围
	 * @return
	 */
	public String getSelectedDates(Calendar calendar,int countDay){
	    StringBuilder str=new StringBuilder();
	    Calendar tempDate=Calendar.getInstance();
	    // Runs countDay + 1 times, so countDay 2 gives three dates, start, start+1 and start+2; a
	    // negative countDay gives an empty string.
	    for(int i=0;i<=countDay;i++){
		// Resetting tempDate from calendar on each pass keeps every offset counted from the start
		// day and leaves the caller's calendar unchanged; Calendar.add carries across month and
		// year ends.
		tempDate.setTimeInMillis(calendar.getTimeInMillis());
		tempDate.add(Calendar.DATE,i);
		str.append(DateUtil.formatDate(tempDate, "yyyy-MM-dd"));
		// Commas go only between entries, so there is no trailing separator and the string splits
		// back into exactly countDay + 1 dates.
		if(i!=countDay){
		    str.append(",");
		}
	    }
	    return str.toString();
	}
	
	/**
	 * 根据编辑日期计算选择日期范围
	 * @param eidtDate
	 * @param countDay
	 * @return
	 */
        public List<Date> getSelectedDateList(String eidtDate,int countDay){
            // Parses the edited date with the same yyyy-MM-dd pattern the range strings use.
            Calendar editDate=DateUtil.strToCalendar(eidtDate,"yyyy-MM-dd");
            Calendar tempDate=Calendar.getInstance();
            List<Date> list=new ArrayList<Date>();
            // Yields countDay + 1 dates starting on the edited date itself; countDay 0 gives just
            // that day.
            for(int i=0;i<=countDay;i++){
        	// Same reset-then-add pattern as getSelectedDates; getTime returns a new Date on each
        	// pass, so list entries do not share the reused Calendar.
        	tempDate.setTimeInMillis(editDate.getTimeInMillis());
        	tempDate.add(Calendar.DATE,i);
        	list.add(tempDate.getTime());
            }
            return list;
        }

	public int getOrderType() {
	    return orderType;
	}

	public void setOrderType(int orderType) {
	    this.orderType = orderType;
	}

	public String getOrderNumber() {
	    return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
	    this.orderNumber = orderNumber;
	}


	public String getDepartureCityName() {
	    return departureCityName;
	}

	public void setDepartureCityName(String departureCityName) {
	    this.departureCityName = departureCityName;
	}

	public String getDepartureCityCode() {
		return departureCityCode;
	}

	public void setDepartureCityCode(String departureCityCode) {
		this.departureCityCode = departureCityCode;
	}

	public String getArrivalCityName() {
	    return arrivalCityName;
	}

	public void setArrivalCityName(String arrivalCityName) {
	    this.arrivalCityName = arrivalCityName;
	}

	public String getArrivalCityCode() {
		return arrivalCityCode;
	}

	public void setArrivalCityCode(String arrivalCityCode) {
		this.arrivalCityCode = arrivalCityCode;
	}

	public String getDepartureDateRange() {
	    return departureDateRange;
	}

	/**
	 * This string feeds getDepartureDateList, both getDateListFromStrs methods and
	 * getLowestDatePosition; strings built by getSelectedDates fit that format.
	 */
	public void setDepartureDateRange(String departureDateRange) {
	    this.departureDateRange = departureDateRange;
	}

	public double getAcceptablePrice() {
	    return acceptablePrice;
	}

	public void setAcceptablePrice(double acceptablePrice) {
	    this.acceptablePrice = acceptablePrice;
	}

	public String getTakeOffTimeFrom() {
	    return takeOffTimeFrom;
	}

	public void setTakeOffTimeFrom(String takeOffTimeFrom) {
	    this.takeOffTimeFrom = takeOffTimeFrom;
	}

	public String getTakeOffTimeTo() {
	    return takeOffTimeTo;
	}

	public void setTakeOffTimeTo(String takeOffTimeTo) {
	    this.takeOffTimeTo = takeOffTimeTo;
	}

	public boolean isNonstop() {
	    return nonstop;
	}

	public void setNonstop(boolean nonstop) {
	    this.nonstop = nonstop;
	}

	public String getPreferences() {
	    return preferences;
	}

	public void setPreferences(String preferences) {
	    this.preferences = preferences;
	}

	public String getStatusDesc() {
	    return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
	    this.statusDesc = statusDesc;
	}

	public double getLowestPrice() {
	    return lowestPrice;
	}

	public void setLowestPrice(double lowestPrice) {
	    this.lowestPrice = lowestPrice;
	}

	public String getLowestPriceDate() {
	    return lowestPriceDate;
	}

	/**
	 * getLowestDatePosition finds this value only when it equals a range entry exactly; otherwise
	 * the position falls back to 0.
	 */
	public void setLowestPriceDate(String lowestPriceDate) {
	    this.lowestPriceDate = lowestPriceDate;
	}

	public String getRemark() {
	    return remark;
	}

	public void setRemark(String remark) {
	    this.remark = remark;
	}

	public boolean isDeleteFlag() {
	    return deleteFlag;
	}

	public void setDeleteFlag(boolean deleteFlag) {
	    this.deleteFlag = deleteFlag;
	}

	public boolean isModifyFlag() {
	    return modifyFlag;
	}

	public void setModifyFlag(boolean modifyFlag) {
	    this.modifyFlag = modifyFlag;
	}

	public int getProgress() {
	    return progress;
	}

	/**
	 * Any int is stored as given; the PROGRESS_ constants name 0 to 3, and nothing here enforces
	 * that range.
	 */
	public void setProgress(int progress) {
	    this.progress = progress;
	}

	public String getContactPhone() {
	    return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
	    this.contactPhone = contactPhone;
	}

	public String getDepartureDate() {
	    return departureDate;
	}

	public void setDepartureDate(String departureDate) {
	    this.departureDate = departureDate;
	}

	public double getHistoryPrice() {
	    return historyPrice;
	}

	public void setHistoryPrice(double historyPrice) {
	    this.historyPrice = historyPrice;
	}

	public double getRecommendedPrice() {
	    return recommendedPrice;
	}

	public void setRecommendedPrice(double recommendedPrice) {
	    this.recommendedPrice = recommendedPrice;
	}

	public String getFromPage() {
	    return fromPage;
	}

	public void setFromPage(String fromPage) {
	    this.fromPage = fromPage;
	}

	public String getSpecifiedFlightNumbers() {
	    return specifiedFlightNumbers;
	}

	public void setSpecifiedFlightNumbers(String specifiedFlightNumbers) {
	    this.specifiedFlightNumbers = specifiedFlightNumbers;
	}

	public double getTaxAmount() {
	    return taxAmount;
	}

	public void setTaxAmount(double taxAmount) {
	    this.taxAmount = taxAmount;
	}

	public String getOrderTag() {
	    return orderTag;
	}

	public void setOrderTag(String orderTag) {
	    this.orderTag = orderTag;
	}

	public List<PassengerModel> getPassengers() {
	    return passengers;
	}

	/**
	 * Stores the caller's list reference as is, so later changes to that list show up here.
	 */
	public void setPassengers(List<PassengerModel> passengers) {
	    this.passengers = passengers;
	}

	public List<AdditionalProductModel> getInsurances() {
	    return insurances;
	}

	/**
	 * Stores the caller's insurance list reference as is, like setPassengers.
	 */
	public void setInsurances(List<AdditionalProductModel> insurances) {
	    this.insurances = insurances;
	}

}
