/*
 * Carries one flight search result: a multi-product FlightModel list, two transfer lists, cabin
 * combinations, coupon info and a remark, all set from outside and read back through accessors.
 * The derived queries use adult prices cut to int. getLowPrice takes the lowest positive price of
 * each list and keeps the smallest non-zero one. getLowestPriceFlight returns the first flight at
 * that price. getLowPriceSection labels a flight as cheapest overall or cheapest in its six-hour
 * departure band, comparing it only against productGroupList through getAllFlightList.
 */
package com.zt.flight.model;

import com.zt.base.model.KeyValueModel;
import com.zt.base.model.flight.CabinCombination;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightUserCouponInfo;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlightListResponse implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<FlightModel> productGroupList;//多产品展示列表
	private List<FlightModel> transferPreferenceProductList;//INT选线展示列表
	private List<FlightModel> transferRecommendProductList;//INT推线展示  
	private List<CabinCombination> cabinCombinations;//中转筛选展示（需要返回舱位组合）
	private FlightUserCouponInfo userCouponInfo;//返券相关信息
	private String remark;
	
	/**
	 * @return 是否没有产品
	 */
	public boolean isFlightListEmpty(){
		// True only when all three flight lists are empty; cabinCombinations, userCouponInfo and
		// remark are not counted, so a response carrying only those still reads as empty.
		return PubFun.isEmpty(productGroupList) && PubFun.isEmpty(transferPreferenceProductList) && PubFun.isEmpty(transferRecommendProductList);
	}
	
	/**
	 * 获取正常机票最低价 优选最低价
	 * @return
	 */
	public int getLowPrice(){
		// Each helper gives 0 for a null list or one with no positive price, so 0 means no price,
		// and the steps below let it win only when every list is 0.
		double transferPrice = getLowPrice(transferPreferenceProductList);
		double normalPrice = getLowPrice(productGroupList);
		double recommendPrice = getLowPrice(transferRecommendProductList);
		// Keeps the smaller of the normal and preference lows while skipping a 0; e.g. normal 0
		// and preference 500 gives 500, since normal is smaller but zero.
		if(normalPrice < transferPrice)
			transferPrice=normalPrice == 0 ?transferPrice : normalPrice;
		else
			transferPrice=transferPrice == 0 ?normalPrice : transferPrice;
		
		// Same rule against the recommend low: with 500 carried over and recommend 450, the else
		// branch picks 450, while recommend 0 keeps 500.
		if(transferPrice < recommendPrice)
			transferPrice=transferPrice == 0 ?recommendPrice : transferPrice;
		else
			transferPrice=recommendPrice == 0 ?transferPrice : recommendPrice;
		return (int)transferPrice;
	}
	
	/**
	 * 列表中的最低成人价，无有效价格时返回0
	 * @param flightList
	 * @return
	 */
	private int getLowPrice(List<FlightModel> flightList){
		// -1 marks that nothing has been seen yet: the second loop line swaps it for the first
		// price and the first line keeps the minimum after that, so prices 820.5 then 640 give
		// 820.5, then 640.
		double price=-1;
		if(flightList != null){
			int count=flightList.size();
			for(int i=0;i<count;i++){
				double temp=flightList.get(i).getAdultPrice();
				price=price>temp?temp:price;
				price= price==-1 ? temp : price;
			}
		}
		// Non-positive results, including a null or empty list, collapse to 0; the cast drops any
		// fraction, so 640.9 becomes 640.
		return price > 0 ? (int)price : 0;
	}
	
	
	/**
	 * 常规机票 获取最低价所在时间段
	 * @param flight
	 */
	public KeyValueModel getLowPriceSection(FlightModel flight){
		List<FlightModel> flightModels = getAllFlightList();
		KeyValueModel result=new KeyValueModel();
		result.setKey("lowPriceSection");
		
		// Both sides are int, so a flight at the overall low is labeled today whatever its
		// departure hour.
		if((int)flight.getAdultPrice() == getLowPrice(flightModels)){
			result.setValue("today");
		}else{
			// The hour divided by 6 picks the band: 0-5 gives 0, 6-11 gives 1, 12-17 gives 2 and
			// 18-23 gives 3; e.g. a 14:30 departure gives 14/6 = 2, afternoon.
			int section=Integer.valueOf(DateUtil.formatDate2(flight.getDepartTime(), "HH"))/6;
			
			// A flight that is cheapest only outside its own band gets no label, and the method
			// returns null rather than a result with no value.
			if(section == 0 && (int)flight.getAdultPrice() == getLowestPriceOfEarlymorning(flightModels))
				result.setValue("earlymorning");
			else if(section == 1 && (int)flight.getAdultPrice() ==  getLowestPriceOfMorning(flightModels))
				result.setValue("morning");
			else if(section == 2 && (int)flight.getAdultPrice() ==  getLowestPriceOfAfternoon(flightModels))
				result.setValue("afternoon");
			else if(section == 3 && (int)flight.getAdultPrice() ==  getLowestPriceOfEevening(flightModels))
				result.setValue("evening");
			else
				result = null;
		}
		return result;
	}
	
	public List<FlightModel> getAllFlightList(){
		// A new list is built, so callers may change it without touching productGroupList.
		List<FlightModel> flightModels = new ArrayList<FlightModel>();
		flightModels.addAll(getProductGroupList());
		return flightModels;
	}
	
	/**
	 * 清晨00：00-06：00	
	 * @param flightModels
	 */
	public int getLowestPriceOfEarlymorning(List<FlightModel> flightModels){
		// Stays -1 when no flight departs in the band. The HH:mm:ss text is compared as a string
		// against HH:mm bounds, which works because both are zero-padded: 06:00:00 sorts after
		// 06:00 and falls in the next band, while 05:59:59 sorts before it.
		double result=-1;
		for(FlightModel flight:flightModels){
			String time=DateUtil.formatDate2(flight.getDepartTime(), "HH:mm:ss");
			if(time.compareTo("00:00") >= 0 && time.compareTo("06:00") < 0){
				if(result == -1)
					result=flight.getAdultPrice();
				if(flight.getAdultPrice() < result)
					result = flight.getAdultPrice();
			}
		}
		// The cast truncates, so a band low of 399.5 returns 399, matching the int comparison in
		// getLowPriceSection.
		return (int)result;
	}
	
	/**
	 * 上午06：00-12：00	
	 * @param flightModels
	 */
	public int getLowestPriceOfMorning(List<FlightModel> flightModels){
		// Same scan as the early-morning one, for departures from 06:00 up to but not including
		// 12:00.
		double result=-1;
		for(FlightModel flight:flightModels){
			String time=DateUtil.formatDate2(flight.getDepartTime(), "HH:mm:ss");
			if(time.compareTo("06:00") >= 0 && time.compareTo("12:00") < 0){
				if(result == -1)
					result=flight.getAdultPrice();
				if(flight.getAdultPrice() < result)
					result = flight.getAdultPrice();
			}
		}
		return (int)result;
	}
	
	
	/**
	 * 下午12：00-18：00
	 * @param flightModels
	 */
	public int getLowestPriceOfAfternoon(List<FlightModel> flightModels){
		// Same scan for departures from 12:00 up to but not including 18:00.
		double result=-1;
		for(FlightModel flight:flightModels){
			String time=DateUtil.formatDate2(flight.getDepartTime(), "HH:mm:ss");
			if(time.compareTo("12:00") >= 0 && time.compareTo("18:00") < 0){
				if(result == -1)
					result=flight.getAdultPrice();
				if(flight.getAdultPrice() < result)
					result = flight.getAdultPrice();
			}
		}
		return (int)result;
	}
	
	
	/**
	 * 晚上18：00-24：00
	 * @param flightModels
	 */
	public int getLowestPriceOfEevening(List<FlightModel> flightModels){
		double result=-1;
		for(FlightModel flight:flightModels){
			String time=DateUtil.formatDate2(flight.getDepartTime(), "HH:mm:ss");
			// Any hour from 18 to 23 sorts below 24:00, so this band runs to midnight.
			if(time.compareTo("18:00") >= 0 && time.compareTo("24:00") < 0){
				if(result == -1)
					result=flight.getAdultPrice();
				if(flight.getAdultPrice() < result)
					result = flight.getAdultPrice();
			}
		}
		return (int)result;
	}
	
	/**
	 * @return 最低价产品
	 */
	public FlightModel getLowestPriceFlight(){
		// The first flight whose adult price, cut to an int, equals the lowest price wins. Lists are searched
		// in this order: transfer preference, normal, transfer recommend. Returns null when
		// nothing matches.
		double result = getLowPrice();
		if(!PubFun.isEmpty(transferPreferenceProductList)){
			for(FlightModel flight:transferPreferenceProductList){
				if((int)flight.getAdultPrice() == result){
					return flight;
				}
			}
		}
		if(!PubFun.isEmpty(productGroupList)){
			for(FlightModel flight:productGroupList){
				if((int)flight.getAdultPrice() == result){
					return flight;
				}
			}
		}
		if(!PubFun.isEmpty(transferRecommendProductList)){
			for(FlightModel flight:transferRecommendProductList){
				if((int)flight.getAdultPrice() == result){
					return flight;
				}
			}
		}
		return null;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 多产品展示列表
	 * @return
	 */
	public List<FlightModel> getProductGroupList() {
		return productGroupList;
	}

	/**
	 * 多产品展示列表
	 * @param groupList
	 */
	public void setProductGroupList(List<FlightModel> groupList) {
		this.productGroupList = groupList;
	}
	
	
	/**
	 * INT选线展示列表
	 * @return
	 */
	public List<FlightModel> getTransferPreferenceProductList() {
		return transferPreferenceProductList;
	}
	
	/**
	 * INT选线展示列表
	 * @param transferPreferenceList
	 */
	public void setTransferPreferenceProductList(
			List<FlightModel> transferPreferenceList) {
		this.transferPreferenceProductList = transferPreferenceList;
	}

	/**
	 * INT推线展示列表
	 * @return
	 */
	public List<FlightModel> getTransferRecommendProductList() {
		return transferRecommendProductList;
	}

	/**
	 * INT推线展示列表
	 * @param transferRecommendList
	 */
	public void setTransferRecommendProductList(
			List<FlightModel> transferRecommendList) {
		this.transferRecommendProductList = transferRecommendList;
	}

	/**
	 * 中转筛选展示
	 * @return
	 */
	public List<CabinCombination> getCabinCombinations() {
		return cabinCombinations;
	}

	/**
	 * 中转筛选展示（需要返回舱位组合）
	 * @param cabinCombinations
	 */
	public void setCabinCombinations(List<CabinCombination> cabinCombinations) {
		this.cabinCombinations = cabinCombinations;
	}

	/**
	 * 返券相关信息
	 * @return
	 */
	public FlightUserCouponInfo getUserCouponInfo() {
		return userCouponInfo;
	}

	/**
	 * 返券相关信息
	 * @param userCouponInfo
	 */
	public void setUserCouponInfo(FlightUserCouponInfo userCouponInfo) {
		this.userCouponInfo = userCouponInfo;
	}

}
