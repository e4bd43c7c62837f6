/*
 * Holds one recommended bus trip as plain fields: route names and ids, times, price, mileage,
 * duration, seats and a key. Each field has a getter and setter, and no logic links one field to
 * another. Every accessor first asks a.a(836, n) for an object, where n is that accessor's own
 * index from 1 to 40: getters take the odd numbers and each setter the even one after. If an
 * object comes back, the call goes to its a(n, args, this) and the field is not touched; otherwise
 * the field is read or written directly. The class is Serializable, so instances can be written
 * out and restored with all these fields.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

public class RecommendBusModel implements Serializable {
	/**
	 * Fixed at 1 so the serialized form keeps the same version number when fields change; without
	 * it Java derives a value from the class shape, and streams written before a change may fail
	 * to load.
	 */
	private static final long serialVersionUID = 1L;

	private String bus_number;

	private String bus_type;

	private String from_city_name;

	/**
	 * Kept beside from_city_name as a separate value, and likewise source_from_station_name beside
	 * from_station_name; nothing here copies one into the other, so each pair must be set on its
	 * own.
	 */
	private String source_from_city_name;

	private String from_station_name;

	private String source_from_station_name;

	private String from_station_id;

	private String website;

	private String from_city_id;

	private String to_city_name;

	private String to_station_name;

	/**
	 * Price kept as text; no parsing or rounding happens here, so the format is whatever the
	 * setter was given.
	 */
	private String full_price;

	private String from_time;

	/**
	 * The four int fields (mileage, use_minutes, to_day, leftNum) start at 0 on a new instance, so
	 * a stored 0 cannot be told apart from a value never set.
	 */
	private int mileage;

	private int use_minutes;

	private String to_time;

	private int to_day;

	/**
	 * Stored as a String rather than a boolean, so any test of this flag has to compare its text.
	 */
	private String is_way_station;

	private int leftNum;

	private String hashkey;

	public String getBus_number() {
		// a.a(836, 1) is evaluated twice, once for the null test and once for the call, so the
		// lookup runs in both places. The index 1 passed to a(...) matches the second argument,
		// and a getter sends an empty Object array.
		if (a.a(836, 1) != null) {
			return (String) a.a(836, 1).a(1, new Object[0], this);
		}
		return bus_number;
	}

	public void setBus_number(String bus_number) {
		if (a.a(836, 2) != null) {
			// The new value travels in a one-element array, and the else branch is skipped, so
			// bus_number is not assigned in this method when an object is returned.
			a.a(836, 2).a(2, new Object[]{bus_number}, this);
		} else {
			this.bus_number = bus_number;
		}
	}

	public String getBus_type() {
		if (a.a(836, 3) != null) {
			return (String) a.a(836, 3).a(3, new Object[0], this);
		}
		return bus_type;
	}

	public void setBus_type(String bus_type) {
		if (a.a(836, 4) != null) {
			a.a(836, 4).a(4, new Object[]{bus_type}, this);
		} else {
			this.bus_type = bus_type;
		}
	}

	public String getFrom_city_name() {
		if (a.a(836, 5) != null) {
			return (String) a.a(836, 5).a(5, new Object[0], this);
		}
		return from_city_name;
	}

	public void setFrom_city_name(String from_city_name) {
		if (a.a(836, 6) != null) {
			a.a(836, 6).a(6, new Object[]{from_city_name}, this);
		} else {
			this.from_city_name = from_city_name;
		}
	}

	public String getSource_from_city_name() {
		if (a.a(836, 7) != null) {
			return (String) a.a(836, 7).a(7, new Object[0], this);
		}
		return source_from_city_name;
	}

	public void setSource_from_city_name(String source_from_city_name) {
		if (a.a(836, 8) != null) {
			a.a(836, 8).a(8, new Object[]{source_from_city_name}, this);
		} else {
			this.source_from_city_name = source_from_city_name;
		}
	}

	public String getFrom_station_name() {
		if (a.a(836, 9) != null) {
			return (String) a.a(836, 9).a(9, new Object[0], this);
		}
		return from_station_name;
	}

	public void setFrom_station_name(String from_station_name) {
		if (a.a(836, 10) != null) {
			a.a(836, 10).a(10, new Object[]{from_station_name}, this);
		} else {
			this.from_station_name = from_station_name;
		}
	}

	public String getSource_from_station_name() {
		if (a.a(836, 11) != null) {
			return (String) a.a(836, 11).a(11, new Object[0], this);
		}
		return source_from_station_name;
	}

	public void setSource_from_station_name(String source_from_station_name) {
		if (a.a(836, 12) != null) {
			a.a(836, 12).a(12, new Object[]{source_from_station_name}, this);
		} else {
			this.source_from_station_name = source_from_station_name;
		}
	}

	public String getFrom_station_id() {
		if (a.a(836, 13) != null) {
			return (String) a.a(836, 13).a(13, new Object[0], this);
		}
		return from_station_id;
	}

	public void setFrom_station_id(String from_station_id) {
		if (a.a(836, 14) != null) {
			a.a(836, 14).a(14, new Object[]{from_station_id}, this);
		} else {
			this.from_station_id = from_station_id;
		}
	}

	public String getWebsite() {
		if (a.a(836, 15) != null) {
			return (String) a.a(836, 15).a(15, new Object[0], this);
		}
		return website;
	}

	public void setWebsite(String website) {
		if (a.a(836, 16) != null) {
			a.a(836, 16).a(16, new Object[]{website}, this);
		} else {
			this.website = website;
		}
	}

	public String getFrom_city_id() {
		if (a.a(836, 17) != null) {
			return (String) a.a(836, 17).a(17, new Object[0], this);
		}
		return from_city_id;
	}

	public void setFrom_city_id(String from_city_id) {
		if (a.a(836, 18) != null) {
			a.a(836, 18).a(18, new Object[]{from_city_id}, this);
		} else {
			this.from_city_id = from_city_id;
		}
	}

	public String getTo_city_name() {
		if (a.a(836, 19) != null) {
			return (String) a.a(836, 19).a(19, new Object[0], this);
		}
		return to_city_name;
	}

	public void setTo_city_name(String to_city_name) {
		if (a.a(836, 20) != null) {
			a.a(836, 20).a(20, new Object[]{to_city_name}, this);
		} else {
			this.to_city_name = to_city_name;
		}
	}

	public String getTo_station_name() {
		if (a.a(836, 21) != null) {
			return (String) a.a(836, 21).a(21, new Object[0], this);
		}
		return to_station_name;
	}

	public void setTo_station_name(String to_station_name) {
		if (a.a(836, 22) != null) {
			a.a(836, 22).a(22, new Object[]{to_station_name}, this);
		} else {
			this.to_station_name = to_station_name;
		}
	}

	public String getFull_price() {
		if (a.a(836, 23) != null) {
			return (String) a.a(836, 23).a(23, new Object[0], this);
		}
		return full_price;
	}

	public void setFull_price(String full_price) {
		if (a.a(836, 24) != null) {
			a.a(836, 24).a(24, new Object[]{full_price}, this);
		} else {
			this.full_price = full_price;
		}
	}

	public String getFrom_time() {
		if (a.a(836, 25) != null) {
			return (String) a.a(836, 25).a(25, new Object[0], this);
		}
		return from_time;
	}

	public void setFrom_time(String from_time) {
		if (a.a(836, 26) != null) {
			a.a(836, 26).a(26, new Object[]{from_time}, this);
		} else {
			this.from_time = from_time;
		}
	}

	public int getMileage() {
		if (a.a(836, 27) != null) {
			// The result is cast to Integer and unboxed, so a null or non-Integer return throws
			// here instead of falling back to the field; the same holds for use_minutes, to_day
			// and leftNum.
			return ((Integer) a.a(836, 27).a(27, new Object[0], this)).intValue();
		}
		return mileage;
	}

	public void setMileage(int mileage) {
		if (a.a(836, 28) != null) {
			// The int is boxed with new Integer because the Object array holds only references;
			// for example setMileage(120) passes {Integer 120} under index 28.
			a.a(836, 28).a(28, new Object[]{new Integer(mileage)}, this);
		} else {
			this.mileage = mileage;
		}
	}

	public int getUse_minutes() {
		if (a.a(836, 29) != null) {
			return ((Integer) a.a(836, 29).a(29, new Object[0], this)).intValue();
		}
		return use_minutes;
	}

	public void setUse_minutes(int use_minutes) {
		if (a.a(836, 30) != null) {
			a.a(836, 30).a(30, new Object[]{new Integer(use_minutes)}, this);
		} else {
			this.use_minutes = use_minutes;
		}
	}

	public String getTo_time() {
		if (a.a(836, 31) != null) {
			return (String) a.a(836, 31).a(31, new Object[0], this);
		}
		return to_time;
	}

	public void setTo_time(String to_time) {
		if (a.a(836, 32) != null) {
			a.a(836, 32).a(32, new Object[]{to_time}, this);
		} else {
			this.to_time = to_time;
		}
	}

	public int getTo_day() {
		if (a.a(836, 33) != null) {
			return ((Integer) a.a(836, 33).a(33, new Object[0], this)).intValue();
		}
		return to_day;
	}

	public void setTo_day(int to_day) {
		if (a.a(836, 34) != null) {
			a.a(836, 34).a(34, new Object[]{new Integer(to_day)}, this);
		} else {
			this.to_day = to_day;
		}
	}

	public String getIs_way_station() {
		if (a.a(836, 35) != null) {
			return (String) a.a(836, 35).a(35, new Object[0], this);
		}
		return is_way_station;
	}

	public void setIs_way_station(String is_way_station) {
		if (a.a(836, 36) != null) {
			a.a(836, 36).a(36, new Object[]{is_way_station}, this);
		} else {
			this.is_way_station = is_way_station;
		}
	}

	public int getLeftNum() {
		if (a.a(836, 37) != null) {
			return ((Integer) a.a(836, 37).a(37, new Object[0], this)).intValue();
		}
		return leftNum;
	}

	public void setLeftNum(int leftNum) {
		if (a.a(836, 38) != null) {
			a.a(836, 38).a(38, new Object[]{new Integer(leftNum)}, this);
		} else {
			this.leftNum = leftNum;
		}
	}

	public String getHashkey() {
		if (a.a(836, 39) != null) {
			return (String) a.a(836, 39).a(39, new Object[0], this);
		}
		// hashkey is returned exactly as stored; nothing in this class computes it from the other
		// fields.
		return hashkey;
	}

	public void setHashkey(String hashkey) {
		if (a.a(836, 40) != null) {
			a.a(836, 40).a(40, new Object[]{hashkey}, this);
		} else {
			this.hashkey = hashkey;
		}
	}
}
