/*
 * Holds one trip option for a results page as a Serializable bean: whole-trip figures (price,
 * times, comfort, counts, type labels) plus the BusUnionTripModel legs in line. Every getter and
 * setter follows one pattern. It first calls a.a(808, n) with its own index n: getters use odd
 * numbers from 1 and setters the even number after. When that call returns non-null, the method
 * passes the same n, its arguments and this to that object's a method, then returns without
 * touching the field. Otherwise it reads or writes the field directly. Nothing here computes or
 * checks values.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;
import java.util.List;

/**
 * 结果页对象
 */
public class BusUnionTrip implements Serializable{

	/**
	 * 	私有序列号
	 */
	private static final long serialVersionUID = -4125740712540235377L;
	//类型
	private List<String> types;  
	
	//总价
	private float price;
	
	//用时
	private int useTime;
	
	//舒适度
	private int comfort;
	
	//换乘时间
	private int connectTime;
	
	//总用时
	private int allUseTime;
	
	/**
	 * Like every int field here, transCnt reads 0 until its setter runs, so 0 cannot tell an unset
	 * value from a real zero.
	 */
	private int transCnt;
	
	private List<String> cityLine;
	
	private int book_cnt;
	
	//车次类型
	private String lineType;
	
	/**
	 * For this object to serialize, every element of line must be serializable too, which is why
	 * BusUnionTripModel is declared Serializable.
	 */
	private List<BusUnionTripModel> line;

	public List<String> getTypes() {
		// Both paths hand back a List reference, not a copy, so a caller that edits the returned
		// list edits this trip's types.
		if (a.a(808, 1) != null) { return (List)a.a(808, 1).a(1, new Object[0], this); }
		return types;
	}

	public void setTypes(List<String> types) {
		if (a.a(808, 2) != null) { a.a(808, 2).a(2, new Object[] {types}, this); return;}
		this.types = types;
	}

	public float getPrice() {
		// The delegated result comes back as an Object, is cast to Float and is unboxed to the
		// float return type.
		if (a.a(808, 3) != null) { return (Float)a.a(808, 3).a(3, new Object[0], this); }
		return price;
	}

	public void setPrice(float price) {
		// The Object array holds only objects, so price is boxed first; a price of 12.5f travels
		// as a Float holding 12.5.
		if (a.a(808, 4) != null) { a.a(808, 4).a(4, new Object[] {new Float(price)}, this); return;}
		this.price = price;
	}

	public int getUseTime() {
		if (a.a(808, 5) != null) { return (Integer)a.a(808, 5).a(5, new Object[0], this); }
		return useTime;
	}

	public void setUseTime(int useTime) {
		if (a.a(808, 6) != null) { a.a(808, 6).a(6, new Object[] {new Integer(useTime)}, this); return;}
		this.useTime = useTime;
	}

	public int getComfort() {
		if (a.a(808, 7) != null) { return (Integer)a.a(808, 7).a(7, new Object[0], this); }
		return comfort;
	}

	public void setComfort(int comfort) {
		if (a.a(808, 8) != null) { a.a(808, 8).a(8, new Object[] {new Integer(comfort)}, this); return;}
		this.comfort = comfort;
	}

	public int getConnectTime() {
		if (a.a(808, 9) != null) { return (Integer)a.a(808, 9).a(9, new Object[0], this); }
		return connectTime;
	}

	public void setConnectTime(int connectTime) {
		if (a.a(808, 10) != null) { a.a(808, 10).a(10, new Object[] {new Integer(connectTime)}, this); return;}
		this.connectTime = connectTime;
	}

	public int getAllUseTime() {
		if (a.a(808, 11) != null) { return (Integer)a.a(808, 11).a(11, new Object[0], this); }
		return allUseTime;
	}

	public void setAllUseTime(int allUseTime) {
		if (a.a(808, 12) != null) { a.a(808, 12).a(12, new Object[] {new Integer(allUseTime)}, this); return;}
		this.allUseTime = allUseTime;
	}

	public int getTransCnt() {
		if (a.a(808, 13) != null) { return (Integer)a.a(808, 13).a(13, new Object[0], this); }
		return transCnt;
	}

	public void setTransCnt(int transCnt) {
		if (a.a(808, 14) != null) { a.a(808, 14).a(14, new Object[] {new Integer(transCnt)}, this); return;}
		this.transCnt = transCnt;
	}

	public List<String> getCityLine() {
		if (a.a(808, 15) != null) { return (List)a.a(808, 15).a(15, new Object[0], this); }
		return cityLine;
	}

	public void setCityLine(List<String> cityLine) {
		if (a.a(808, 16) != null) { a.a(808, 16).a(16, new Object[] {cityLine}, this); return;}
		this.cityLine = cityLine;
	}

	public int getBook_cnt() {
		if (a.a(808, 17) != null) { return (Integer)a.a(808, 17).a(17, new Object[0], this); }
		return book_cnt;
	}

	public void setBook_cnt(int book_cnt) {
		if (a.a(808, 18) != null) { a.a(808, 18).a(18, new Object[] {new Integer(book_cnt)}, this); return;}
		this.book_cnt = book_cnt;
	}

	public String getLineType() {
		if (a.a(808, 19) != null) { return (String)a.a(808, 19).a(19, new Object[0], this); }
		return lineType;
	}

	public void setLineType(String lineType) {
		if (a.a(808, 20) != null) { a.a(808, 20).a(20, new Object[] {lineType}, this); return;}
		this.lineType = lineType;
	}

	public List<BusUnionTripModel> getLine() {
		if (a.a(808, 21) != null) { return (List)a.a(808, 21).a(21, new Object[0], this); }
		return line;
	}

	public void setLine(List<BusUnionTripModel> line) {
		// Stores the caller's list itself, so later changes the caller makes to it show up through
		// getLine.
		if (a.a(808, 22) != null) { a.a(808, 22).a(22, new Object[] {line}, this); return;}
		this.line = line;
	}


	
	
}
