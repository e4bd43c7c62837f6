package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;
import java.util.ArrayList;

public class BusInfo  implements Serializable
{

	/**
	 * Keep this value fixed so serialized bus entries stay readable.
	 */
	private static final long serialVersionUID = 1L;

	private boolean isShowX;
	/**
	 * 城际铁路设定Run时间为此
	 */
	public final static int FrontRunMinutes = 99999;
	/*
	 * 原始出发城市，未被映射
	 */
	private String originalFromCity;

	private String originalToCity;

	private String originalFromStation;
	/**
	 * 网站，便民站点，用显示在网站（两条白底线的地方）
	 */
	private String webiste;

	/**
	 * May hold FrontRunMinutes instead of a real duration, so compare against it before doing
	 * arithmetic. 99999 minutes would read as about 69 days.
	 */
	private int runMinutes;
	
	/**
	 * Held as a String while runMinutes is an int, so parse it before comparing the two.
	 */
	private String presaleMinutes;
	/*
	 * 气泡文字，开行距离，，isShowX时：from - to
	 */
	private String stationDistance;
	/**
	 * 频率，出发时间，到达时间
	 */
	private ArrayList<String> filterTagIdList = new ArrayList<String>();

	public boolean isShowX() {
		if (a.a(787, 1) != null) {
			return (boolean) a.a(787, 1).a(1, new Object[0], this);
		}
		return isShowX;
	}

	public void setShowX(boolean isShowX) {
		if (a.a(787, 2) != null) {
			// The flag is passed as a Byte 1 or 0, not as a Boolean.
			a.a(787, 2).a(2, new Object[]{new Byte(isShowX ? (byte) 1 : (byte) 0)}, this);
		} else {
			this.isShowX = isShowX;
		}
	}

	/**
	 * Gets the value of the originalFromCity property.
	 * 
	 */
	public String getOriginalFromCity() {
		if (a.a(787, 3) != null) {
			return (String) a.a(787, 3).a(3, new Object[0], this);
		}
		return originalFromCity;
	}

	/**
	 * Sets the value of the originalFromCity property.
	 * 
	 */
	public void setOriginalFromCity(String originalFromCity) {
		if (a.a(787, 4) != null) {
			a.a(787, 4).a(4, new Object[]{originalFromCity}, this);
		} else {
			this.originalFromCity = originalFromCity;
		}
	}

	/**
	 * Gets the value of the originalToCity property.
	 * 
	 */
	public String getOriginalToCity() {
		if (a.a(787, 5) != null) {
			return (String) a.a(787, 5).a(5, new Object[0], this);
		}
		return originalToCity;
	}

	/**
	 * Sets the value of the originalToCity property.
	 * 
	 */
	public void setOriginalToCity(String originalToCity) {
		if (a.a(787, 6) != null) {
			a.a(787, 6).a(6, new Object[]{originalToCity}, this);
		} else {
			this.originalToCity = originalToCity;
		}
	}

	/**
	 * Gets the value of the originalFromStation property.
	 * 
	 */
	public String getOriginalFromStation() {
		if (a.a(787, 7) != null) {
			return (String) a.a(787, 7).a(7, new Object[0], this);
		}
		return originalFromStation;
	}

	/**
	 * Sets the value of the originalFromStation property.
	 * 
	 */
	public void setOriginalFromStation(String originalFromStation) {
		if (a.a(787, 8) != null) {
			a.a(787, 8).a(8, new Object[]{originalFromStation}, this);
		} else {
			this.originalFromStation = originalFromStation;
		}
	}

	/**
	 * Gets the value of the webiste property.
	 * 
	 */
	public String getWebiste() {
		if (a.a(787, 9) != null) {
			return (String) a.a(787, 9).a(9, new Object[0], this);
		}
		return webiste;
	}

	/**
	 * Sets the value of the webiste property.
	 * 
	 */
	public void setWebiste(String webiste) {
		if (a.a(787, 10) != null) {
			a.a(787, 10).a(10, new Object[]{webiste}, this);
		} else {
			this.webiste = webiste;
		}
	}

	/**
	 * @see BusInfo#runMinutes
	 */
	public int getRunMinutes() {
		if (a.a(787, 11) != null) {
			// The (int) cast unboxes an Integer. Null throws NullPointerException and any other
			// type throws ClassCastException.
			return (int) a.a(787, 11).a(11, new Object[0], this);
		}
		return runMinutes;
	}

	/**
	 * Sets the value of the runMinutes property.
	 * 
	 */
	public void setRunMinutes(int runMinutes) {
		if (a.a(787, 12) != null) {
			a.a(787, 12).a(12, new Object[]{new Integer(runMinutes)}, this);
		} else {
			this.runMinutes = runMinutes;
		}
	}

	/**
	 * Gets the value of the presaleMinutes property.
	 * 
	 */
	public String getPresaleMinutes() {
		if (a.a(787, 13) != null) {
			return (String) a.a(787, 13).a(13, new Object[0], this);
		}
		return presaleMinutes;
	}

	/**
	 * Sets the value of the presaleMinutes property.
	 * 
	 */
	public void setPresaleMinutes(String presaleMinutes) {
		if (a.a(787, 14) != null) {
			a.a(787, 14).a(14, new Object[]{presaleMinutes}, this);
		} else {
			this.presaleMinutes = presaleMinutes;
		}
	}

	/**
	 * @see BusInfo#stationDistance
	 */
	public String getStationDistance() {
		if (a.a(787, 15) != null) {
			return (String) a.a(787, 15).a(15, new Object[0], this);
		}
		return stationDistance;
	}

	/**
	 * Sets the value of the stationDistance property.
	 * 
	 */
	public void setStationDistance(String stationDistance) {
		if (a.a(787, 16) != null) {
			a.a(787, 16).a(16, new Object[]{stationDistance}, this);
		} else {
			this.stationDistance = stationDistance;
		}
	}

	/**
	 * Gets the value of the filterTagIdList property.
	 * 
	 */
	public ArrayList<String> getFilterTagIdList() {
		if (a.a(787, 17) != null) {
			return (ArrayList<String>) a.a(787, 17).a(17, new Object[0], this);
		}
		// Starts as an empty list and is returned without a copy. It is non-null until the setter
		// is given null.
		return filterTagIdList;
	}

	/**
	 * Sets the value of the filterTagIdList property.
	 * 
	 */
	public void setFilterTagIdList(ArrayList<String> filterTagIdList) {
		if (a.a(787, 18) != null) {
			a.a(787, 18).a(18, new Object[]{filterTagIdList}, this);
		} else {
			// Replaces the list with the caller's own instance. Earlier references keep pointing
			// to the old list.
			this.filterTagIdList = filterTagIdList;
		}
	}

}
