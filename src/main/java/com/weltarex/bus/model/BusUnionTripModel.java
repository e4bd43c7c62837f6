/*
 * Holds one leg of a trip as a Serializable bean of mostly String fields: stops and their codes,
 * range pairs for price, time and distance, scores, links, a date and a state. Each of the 52
 * accessors first calls a.a(809, n) with its own index. Getters use odd n and each setter the next
 * even n. When that call returns non-null, the accessor forwards n, its arguments and this to that
 * object's a method and skips the field. Nothing here parses or validates values; strings stay
 * exactly as set.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

/**
 * Default Java serialization matches fields by name, so renaming any field here stops older
 * serialized instances from restoring it, even with the fixed serialVersionUID.
 */
public class BusUnionTripModel implements Serializable{

	/**
	 * 私有序列号
	 */	
	private static final long serialVersionUID = -3887615571823102335L;
	
	/**
	 * Null until setId runs; nothing here checks for duplicates or format.
	 */
	private String id;
	
	public String getId() {    
		if (a.a(809, 1) != null) { return (String)a.a(809, 1).a(1, new Object[0], this); }
		return id; 
	}
	
	public void setId(String id) {
		if (a.a(809, 2) != null) { a.a(809, 2).a(2, new Object[] {id}, this); return;}
		this.id = id;
	}

	//线路状态
	private String line_state ;
	
	/**
	 * These are raw strings, unlike the float price in BusUnionTrip, so a caller that compares or
	 * adds them must parse them first; a non-numeric value passes through unchanged.
	 */
	private String price_s;
	private String price_e;
	/**
	 * run_cnt is the only int among these fields, so it reads 0 rather than null when never set.
	 */
	private int run_cnt;
	private String first_time;
	private String last_time;
	private String search_from_name;
	private String search_to_name;
	/**
	 * The three scores are strings too, so ranking legs by score needs parsing outside this class.
	 */
	private String price_score;
	private String time_score;
	private String comfort_score;
	/**
	 * This field alone starts with a capital letter, and its setter parameter is spelled
	 * differently, so a search for a single name finds only one of the two.
	 */
	private String DataChange_LastTime;
	
	//当前车次上车站名
	private String from_point;

	/**
	 * getFrom_point_code reads a field declared further down the class; Java field declarations
	 * cover the whole class body, so their position does not matter.
	 */
	public String getFrom_point_code() {
		if (a.a(809, 3) != null) { return (String)a.a(809, 3).a(3, new Object[0], this); }
		return from_point_code;
	}

	public void setFrom_point_code(String from_point_code) {
		if (a.a(809, 4) != null) { a.a(809, 4).a(4, new Object[] {from_point_code}, this); return;}
		// When the delegate call returns non-null, from_point_code keeps its old value.
		this.from_point_code = from_point_code;
	}

	public String getTo_point_code() {
		if (a.a(809, 5) != null) { return (String)a.a(809, 5).a(5, new Object[0], this); }
		return to_point_code;
	}

	public void setTo_point_code(String to_point_code) {
		if (a.a(809, 6) != null) { a.a(809, 6).a(6, new Object[] {to_point_code}, this); return;}
		this.to_point_code = to_point_code;
	}

	public String getSearch_from_name() {
		if (a.a(809, 7) != null) { return (String)a.a(809, 7).a(7, new Object[0], this); }
		return search_from_name;
	}

	public void setSearch_from_name(String search_from_name) {
		if (a.a(809, 8) != null) { a.a(809, 8).a(8, new Object[] {search_from_name}, this); return;}
		this.search_from_name = search_from_name;
	}

	public String getSearch_to_name() {
		if (a.a(809, 9) != null) { return (String)a.a(809, 9).a(9, new Object[0], this); }
		return search_to_name;
	}

	public void setSearch_to_name(String search_to_name) {
		if (a.a(809, 10) != null) { a.a(809, 10).a(10, new Object[] {search_to_name}, this); return;}
		this.search_to_name = search_to_name;
	}

	public int getRun_cnt() {
		if (a.a(809, 11) != null) { return (Integer)a.a(809, 11).a(11, new Object[0], this); }
		return run_cnt;
	}

	public void setRun_cnt(int run_cnt) {
		// run_cnt is boxed with new Integer because the forwarded arguments must go in an Object
		// array.
		if (a.a(809, 12) != null) { a.a(809, 12).a(12, new Object[] {new Integer(run_cnt)}, this); return;}
		this.run_cnt = run_cnt;
	}

	public String getFirst_time() {
		if (a.a(809, 13) != null) { return (String)a.a(809, 13).a(13, new Object[0], this); }
		return first_time;
	}

	public void setFirst_time(String first_time) {
		if (a.a(809, 14) != null) { a.a(809, 14).a(14, new Object[] {first_time}, this); return;}
		this.first_time = first_time;
	}

	public String getLast_time() {
		if (a.a(809, 15) != null) { return (String)a.a(809, 15).a(15, new Object[0], this); }
		return last_time;
	}

	public void setLast_time(String last_time) {
		if (a.a(809, 16) != null) { a.a(809, 16).a(16, new Object[] {last_time}, this); return;}
		this.last_time = last_time;
	}

	public String getPrice_s() {  
		if (a.a(809, 17) != null) { return (String)a.a(809, 17).a(17, new Object[0], this); }
		return price_s;
	}

	public void setPrice_s(String price_s) {
		if (a.a(809, 18) != null) { a.a(809, 18).a(18, new Object[] {price_s}, this); return;}
		this.price_s = price_s;
	}

	public String getPrice_e() {
		if (a.a(809, 19) != null) { return (String)a.a(809, 19).a(19, new Object[0], this); }
		return price_e;
	}

	public void setPrice_e(String price_e) {
		if (a.a(809, 20) != null) { a.a(809, 20).a(20, new Object[] {price_e}, this); return;}
		this.price_e = price_e;
	}

	public String getPrice_score() {
		if (a.a(809, 21) != null) { return (String)a.a(809, 21).a(21, new Object[0], this); }
		return price_score;
	}

	public void setPrice_score(String price_score) {
		if (a.a(809, 22) != null) { a.a(809, 22).a(22, new Object[] {price_score}, this); return;}
		this.price_score = price_score;
	}

	public String getTime_score() {
		if (a.a(809, 23) != null) { return (String)a.a(809, 23).a(23, new Object[0], this); }
		return time_score;
	}

	public void setTime_score(String time_score) {
		if (a.a(809, 24) != null) { a.a(809, 24).a(24, new Object[] {time_score}, this); return;}
		this.time_score = time_score;
	}

	public String getComfort_score() {
		if (a.a(809, 25) != null) { return (String)a.a(809, 25).a(25, new Object[0], this); }
		return comfort_score;
	}

	public void setComfort_score(String comfort_score) {
		if (a.a(809, 26) != null) { a.a(809, 26).a(26, new Object[] {comfort_score}, this); return;}
		this.comfort_score = comfort_score;
	}

	public String getLine_state() {
		if (a.a(809, 27) != null) { return (String)a.a(809, 27).a(27, new Object[0], this); }
		return line_state;
	}

	public void setLine_state(String line_state) {
		if (a.a(809, 28) != null) { a.a(809, 28).a(28, new Object[] {line_state}, this); return;}
		this.line_state = line_state;
	}

	public String getDataChange_LastTime() {
		if (a.a(809, 29) != null) { return (String)a.a(809, 29).a(29, new Object[0], this); }
		return DataChange_LastTime;
	}

	public void setDataChange_LastTime(String dataChange_LastTime) {
		if (a.a(809, 30) != null) { a.a(809, 30).a(30, new Object[] {dataChange_LastTime}, this); return;}
		// The parameter name differs from the field name only by the capital D, so the assignment
		// writes the field.
		this.DataChange_LastTime = dataChange_LastTime;
	}

	/**
	 * search_date is returned exactly as stored; no date format is enforced here.
	 */
	public String getSearch_date() {
		if (a.a(809, 31) != null) { return (String)a.a(809, 31).a(31, new Object[0], this); }
		return search_date;
	}

	public void setSearch_date(String search_date) {
		if (a.a(809, 32) != null) { a.a(809, 32).a(32, new Object[] {search_date}, this); return;}
		this.search_date = search_date;
	}

	/**
	 * appLink is handed back as stored; nothing here checks that it forms a valid link.
	 */
	public String getAppLink() {
		if (a.a(809, 33) != null) { return (String)a.a(809, 33).a(33, new Object[0], this); }
		return appLink;
	}

	public void setAppLink(String appLink) {
		if (a.a(809, 34) != null) { a.a(809, 34).a(34, new Object[] {appLink}, this); return;}
		this.appLink = appLink;
	}

	/**
	 * line_type is separate from lineType in BusUnionTrip; setting one does not change the other.
	 */
	public String getLine_type() {
		if (a.a(809, 35) != null) { return (String)a.a(809, 35).a(35, new Object[0], this); }
		return line_type;
	}

	public void setLine_type(String line_type) {
		if (a.a(809, 36) != null) { a.a(809, 36).a(36, new Object[] {line_type}, this); return;}
		this.line_type = line_type;
	}

	/**
	 * Declared after the accessors that use them, which Java allows.
	 */
	private String from_point_code;

	private String to_point_code;

	public String getFrom_point() {
		if (a.a(809, 37) != null) { return (String)a.a(809, 37).a(37, new Object[0], this); }
		return from_point;
	}

	public void setFrom_point(String from_point) {
		if (a.a(809, 38) != null) { a.a(809, 38).a(38, new Object[] {from_point}, this); return;}
		this.from_point = from_point;
	}

	public String getTo_point() {
		if (a.a(809, 39) != null) { return (String)a.a(809, 39).a(39, new Object[0], this); }
		return to_point;
	}

	public void setTo_point(String to_point) {
		if (a.a(809, 40) != null) { a.a(809, 40).a(40, new Object[] {to_point}, this); return;}
		this.to_point = to_point;
	}

	/**
	 * Like price and distance, use_time_s and use_time_e are strings and are never parsed here.
	 */
	public String getUse_time_s() {
		if (a.a(809, 41) != null) { return (String)a.a(809, 41).a(41, new Object[0], this); }
		return use_time_s;
	}

	public void setUse_time_s(String use_time_s) {
		if (a.a(809, 42) != null) { a.a(809, 42).a(42, new Object[] {use_time_s}, this); return;}
		this.use_time_s = use_time_s;
	}

	public String getUse_time_e() {
		if (a.a(809, 43) != null) { return (String)a.a(809, 43).a(43, new Object[0], this); }
		return use_time_e;
	}

	public void setUse_time_e(String use_time_e) {
		if (a.a(809, 44) != null) { a.a(809, 44).a(44, new Object[] {use_time_e}, this); return;}
		this.use_time_e = use_time_e;
	}

	public String getDistance_s() {
		if (a.a(809, 45) != null) { return (String)a.a(809, 45).a(45, new Object[0], this); }
		return distance_s;
	}

	public void setDistance_s(String distance_s) {
		if (a.a(809, 46) != null) { a.a(809, 46).a(46, new Object[] {distance_s}, this); return;}
		this.distance_s = distance_s;
	}

	public String getDistance_e() {
		if (a.a(809, 47) != null) { return (String)a.a(809, 47).a(47, new Object[0], this); }
		return distance_e;
	}

	public void setDistance_e(String distance_e) {
		if (a.a(809, 48) != null) { a.a(809, 48).a(48, new Object[] {distance_e}, this); return;}
		this.distance_e = distance_e;
	}

	/**
	 * h5Link and h5Icon are stored and returned without checks, and are null until set.
	 */
	public String getH5Link() {
		if (a.a(809, 49) != null) { return (String)a.a(809, 49).a(49, new Object[0], this); }
		return h5Link;
	}

	public void setH5Link(String h5Link) {
		if (a.a(809, 50) != null) { a.a(809, 50).a(50, new Object[] {h5Link}, this); return;}
		this.h5Link = h5Link;
	}

	public String getH5Icon() {
		if (a.a(809, 51) != null) { return (String)a.a(809, 51).a(51, new Object[0], this); }
		return h5Icon;
	}

	public void setH5Icon(String h5Icon) {
		if (a.a(809, 52) != null) { a.a(809, 52).a(52, new Object[] {h5Icon}, this); return;}
		this.h5Icon = h5Icon;
	}

	/**
	 * to_point is declared below its getter and setter but is still in scope for them.
	 */
	private String to_point;
	
	//车辆用时start
	private String use_time_s;
	
	//车辆用时end
	private String use_time_e;
	
	//路程里程数start
	private String distance_s;
	
	//路程里程数end
	private String distance_e;
	
	//发车日期
	private String search_date;

	private String appLink;
	//车次类型
	private String line_type;
	
	
	/**
	 * Null until setH5Link runs.
	 */
	private String h5Link;
	
	/**
	 * Null until setH5Icon runs.
	 */
	private String h5Icon;
	
	
	
}
