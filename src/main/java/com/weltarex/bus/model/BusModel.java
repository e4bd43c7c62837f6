/*
 * Holds one bus schedule entry as a Serializable bean reached through getter and setter pairs.
 * Each accessor first calls a.a(793, n) with a number n used by no other accessor. When that
 * result is non-null, it invokes .a(n, args, this) on it and returns that result; a setter returns
 * without assigning. Only when the lookup gives null does the method read or assign its own field,
 * so the stored state changes only on that fallback path. Boolean arguments travel as a Byte of 1
 * or 0, int arguments as boxed Integers, and results are cast back to the declared type.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every accessor first asks the hotfix dispatcher for a patched implementation
 * and only falls back to the field when none is installed.
 */
public class BusModel implements Serializable {

	/**
	 * Fixing the stream version means the JVM does not compute one from the class shape, so adding
	 * or reordering fields does not by itself make previously written streams unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String marketPrice;
	/**
	 * Stored and returned as a plain int by getIsPresale and setIsPresale (58 and 59); no code
	 * here gives its values a meaning.
	 */
	private int isPresale;
	private String startTime;
	private String fromTime;
	private int shift_type;
	/**
	 * Public, so code that reads shift_desc directly skips the lookup numbered 5 that
	 * getShift_desc performs, and the two routes can return different values once a delegate is
	 * installed.
	 */
	public String shift_desc;  //班次描述
	private String fromStationName;
	private String fromStationAddress;
	private String fromStationPhoneNumber;
	private String fromStationNote;
	private String coordinateX;
	private String coordinateY;
	private String fromCityName;
	private String toStationName;
	private String busType;
	private String busNumber;
	private String fullPrice;
	private String halfPrice;
	/**
	 * isYoupiao reads this field directly and treats only the value 1 as true, so 0, 2 or any
	 * other value counts as false there.
	 */
	private int bookable;
	private String toTime;
	private int toDays;
	private String toStationShow;
	private String couponNote;
	private String showTicketInfo;
	private String supportPassengerTypes;
	private int showTicketStyle;
	private String toCityName;
	private String bookHint;
	private String hashkey;
	private int ticketChild;
	private int ticketReturn; //是否为往返返程
	private String uiComparefromTime;
	/**
	 * Public like shift_desc, so direct access bypasses lookups 100 and 101 in getUse_time_about
	 * and setUse_time_about.
	 */
	public String use_time_about;
	private int use_minutes;
	private int ticketTakeChild;
	/**
	 * Holds whatever List the setter was given, which may be null; no list is created here, unlike
	 * uiTags.
	 */
	private List<BusSelPackage> salePackage;
	private int takeChildNum;
	private NoticeModel notices;
	/**
	 * Public with no getter or setter in this class, so every read and write goes straight to the
	 * field without any lookup.
	 */
	public String noticeTip;    //通车提示
	public String checkTicketRule;
	private String orderTicketCount;
	private int lineType;
	private String acceptDiffBus;
	private int setDispatchMark;
	private int frontOrderFlag;
	private String symbol;
	/**
	 * Transient, so Java serialization does not write these three flags; after deserialization
	 * each is false whatever it was before.
	 */
	public transient boolean showFilterTime = false;
	public transient boolean showFilterFromStation = false;
	public transient boolean showFilterToStation = false;
	
	/**
	 * Public, non-transient and starting as the string "0", so it is serialized along with the
	 * accessor-backed fields.
	 */
	public String uiDistance = "0";
	/**
	 * Created empty for each new instance, so callers can add tags without a null check unless
	 * something later assigns null to this public field.
	 */
	public ArrayList<String> uiTags = new ArrayList<String>();//车次标签
	/**
	 * Both service lists share the element type ServiceModel but use separate lookups: 66 and 69
	 * for this one, 67 and 68 for servicePackageItem.
	 */
	private ArrayList<ServiceModel> servicePackage;//车次特色服务
	private ArrayList<ServiceModel> servicePackageItem;// 附加服务
	private ArrayList<ServiceDescModel> serviceDescNew;// 车次服务描述
	private NewCarModel newCar;
	private ArrayList<CompanyModel> exCompany; //拼车
	private ArrayList<AreaModel> fromCityArea; //同城地点
	private ArrayList<ProductPackageModel> productPackage;// 产品包
	private ArrayList<String> notice;
	private String returnTicketEndTime; //可以改签始发点返回的截止时间
	private String distributionTip;
	
	/**
	 * The ubt_ fields are public and have no accessors here, so they are set and read directly
	 * with no lookup involved.
	 */
	public String ubt_date;
	public String ubt_from_city;
	public String ubt_to_city;
	public String ubt_time;
	public String ubt_from_station;
	public String ubt_to_station;
	public String ubt_choose_from_station;
	public String ubt_choose_to_station;
	
	/**
	 * Starts false; isExpandableOpen and setExpandableOpen (82 and 83) are its only accessors.
	 */
	private boolean isExpandableOpen = false;
    /**
     * Public and not initialised, so it stays null until some code assigns it.
     */
    public ArrayList<BusTag> tagList;
    /**
     * Shared by two accessor pairs: isIsWayStation with setIsWayStation (104, 105) and
     * isWayStation with setWayStation (108, 109).
     */
    private boolean IsWayStation;
    
    /**
     * Starts false; isTryUnion and setTryUnion (118 and 119) are its only accessors.
     */
    private boolean IsTryUnion=false;
    private String booking_website;

    public boolean isExpandableOpen() {
        // The (boolean) cast unboxes the delegated result, so a delegate for number 82 must return
        // a Boolean; null would raise NullPointerException and any other type a
        // ClassCastException.
        if (a.a(793, 82) != null) {
            return (boolean) a.a(793, 82).a(82, new Object[0], this);
        }
        return isExpandableOpen;
    }

    public void setExpandableOpen(boolean expandableOpen) {
        if (a.a(793, 83) != null) {
            // The flag is wrapped as a Byte, not a Boolean: setExpandableOpen(true) passes {Byte
            // 1} with number 83 and false passes {Byte 0}, so a delegate must compare the byte
            // with 1 to recover it.
            a.a(793, 83).a(83, new Object[]{new Byte(expandableOpen ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isExpandableOpen = expandableOpen;
    }
    
    public NewCarModel getNewCar() {
		// On the fallback path the stored NewCarModel reference itself is returned, so changes a
		// caller makes to it are visible through this model.
		if (a.a(793, 84) != null) {
			return (NewCarModel) a.a(793, 84).a(84, new Object[0], this);
		}
		return newCar;
	}

	public void setNewCar(NewCarModel newCar) {
		// Null is assigned as readily as a value; nothing checks it, so getNewCar may later return
		// null.
		if (a.a(793, 85) != null) {
			a.a(793, 85).a(85, new Object[]{newCar}, this);
			return;
		}
		this.newCar = newCar;
	}

	public String getAcceptDiffBus() {
		// In the accessors numbered 82 to 121, each getter takes an even number and its setter the
		// next odd one, as 86 and 87 do here.
		if (a.a(793, 86) != null) {
			return (String) a.a(793, 86).a(86, new Object[0], this);
		}
		return acceptDiffBus;
	}

	public void setAcceptDiffBus(String acceptDiffBus) {
		if (a.a(793, 87) != null) {
			a.a(793, 87).a(87, new Object[]{acceptDiffBus}, this);
			return;
		}
		this.acceptDiffBus = acceptDiffBus;
	}

	public NoticeModel getNotices() {
		// notices holds one NoticeModel and is separate from the notice list of strings; the two
		// use different lookups, 88 and 89 against 64 and 65.
		if (a.a(793, 88) != null) {
			return (NoticeModel) a.a(793, 88).a(88, new Object[0], this);
		}
		return notices;
	}

	public void setNotices(NoticeModel notices) {
		if (a.a(793, 89) != null) {
			a.a(793, 89).a(89, new Object[]{notices}, this);
			return;
		}
		this.notices = notices;
	}

	public int getTicketTakeChild() {
		// The delegated result passes through an Object-to-int cast, so a delegate for number 90
		// must return an Integer.
		if (a.a(793, 90) != null) {
			return (int) a.a(793, 90).a(90, new Object[0], this);
		}
		return ticketTakeChild;
	}

	public void setTicketTakeChild(int ticketTakeChild) {
		if (a.a(793, 91) != null) {
			// The int parameter is autoboxed to an Integer inside the argument array, so the
			// delegate for number 91 receives {Integer}.
			a.a(793, 91).a(91, new Object[]{ticketTakeChild}, this);
			return;
		}
		this.ticketTakeChild = ticketTakeChild;
	}

	public int getTakeChildNum() {
		// Returns 0 when nothing was set, because an int field defaults to zero; the same holds
		// for every int accessor in this class.
		if (a.a(793, 92) != null) {
			return (int) a.a(793, 92).a(92, new Object[0], this);
		}
		return takeChildNum;
	}

	public void setTakeChildNum(int takeChildNum) {
		if (a.a(793, 93) != null) {
			a.a(793, 93).a(93, new Object[]{takeChildNum}, this);
			return;
		}
		this.takeChildNum = takeChildNum;
	}

	public int getTicketChild() {
		// Kept apart from ticketTakeChild and takeChildNum; each has its own field and lookup pair
		// (94/95 against 90/91 and 92/93).
		if (a.a(793, 94) != null) {
			return (int) a.a(793, 94).a(94, new Object[0], this);
		}
		return ticketChild;
	}

	public void setTicketChild(int ticketChild) {
		if (a.a(793, 95) != null) {
			a.a(793, 95).a(95, new Object[]{ticketChild}, this);
			return;
		}
		this.ticketChild = ticketChild;
	}

	public String getHalfPrice() {
		// Prices are held as Strings and returned exactly as stored; no parsing or formatting
		// happens in this class.
		if (a.a(793, 96) != null) {
			return (String) a.a(793, 96).a(96, new Object[0], this);
		}
		return halfPrice;
	}

	public void setHalfPrice(String halfPrice) {
		if (a.a(793, 97) != null) {
			a.a(793, 97).a(97, new Object[]{halfPrice}, this);
			return;
		}
		this.halfPrice = halfPrice;
	}

	public int getTicketReturn() {
		// Returns the stored int as is; any meaning of its values is decided by the callers, not
		// here.
		if (a.a(793, 98) != null) {
			return (int) a.a(793, 98).a(98, new Object[0], this);
		}
		return ticketReturn;
	}

	public void setTicketReturn(int ticketReturn) {
		if (a.a(793, 99) != null) {
			a.a(793, 99).a(99, new Object[]{ticketReturn}, this);
			return;
		}
		this.ticketReturn = ticketReturn;
	}

	public String getUse_time_about() {
		// Unlike most getters, its field is public, so it can also be changed without
		// setUse_time_about and its lookup 101.
		if (a.a(793, 100) != null) {
			return (String) a.a(793, 100).a(100, new Object[0], this);
		}
		return use_time_about;
	}

	public void setUse_time_about(String use_time_about) {
		if (a.a(793, 101) != null) {
			a.a(793, 101).a(101, new Object[]{use_time_about}, this);
			return;
		}
		this.use_time_about = use_time_about;
	}

	public int getUse_minutes() {
		// use_minutes is a separate int field; nothing here derives it from use_time_about or the
		// other way round.
		if (a.a(793, 102) != null) {
			return (int) a.a(793, 102).a(102, new Object[0], this);
		}
		return use_minutes;
	}

	public void setUse_minutes(int use_minutes) {
		if (a.a(793, 103) != null) {
			a.a(793, 103).a(103, new Object[]{use_minutes}, this);
			return;
		}
		this.use_minutes = use_minutes;
	}

	public boolean isIsWayStation() {
		// This pair and isWayStation/setWayStation read and write the same field, so
		// setIsWayStation(true) on the fallback path makes isWayStation() return true as well.
		if (a.a(793, 104) != null) {
			return (boolean) a.a(793, 104).a(104, new Object[0], this);
		}
		return IsWayStation;
	}

	public void setIsWayStation(boolean isWayStation) {
		if (a.a(793, 105) != null) {
			// The boolean is sent as Byte 1 or 0 under number 105; a delegate installed only for
			// 104/105 leaves 108/109 on the fallback path and the reverse.
			a.a(793, 105).a(105, new Object[]{new Byte(isWayStation ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		IsWayStation = isWayStation;
	}

	public List<BusSelPackage> getSalePackage() {
		// The unchecked cast only makes sure the result is a List; a wrong element type surfaces
		// later, when an element is read as a BusSelPackage.
		if (a.a(793, 106) != null) {
			return (List<BusSelPackage>) a.a(793, 106).a(106, new Object[0], this);
		}
		return salePackage;
	}

	public void setSalePackage(List<BusSelPackage> salePackage) {
		if (a.a(793, 107) != null) {
			a.a(793, 107).a(107, new Object[]{salePackage}, this);
			return;
		}
		// The caller's list reference is stored directly, so later changes the caller makes to
		// that list show up through getSalePackage.
		this.salePackage = salePackage;
	}

	public boolean isWayStation() {
		// Uses number 108, not 104, so it can be redirected independently of isIsWayStation even
		// though both read IsWayStation.
		if (a.a(793, 108) != null) {
			return (boolean) a.a(793, 108).a(108, new Object[0], this);
		}
		return IsWayStation;
	}

	public void setWayStation(boolean isWayStation) {
		if (a.a(793, 109) != null) {
			// setWayStation(false) sends {Byte 0} with number 109 and, on the fallback, clears the
			// same flag that setIsWayStation writes.
			a.a(793, 109).a(109, new Object[]{new Byte(isWayStation ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		IsWayStation = isWayStation;
	}

	public String getReturnTicketEndTime() {
		// Stored as a String; nothing here parses it or compares it with the other time fields.
		if (a.a(793, 110) != null) {
			return (String) a.a(793, 110).a(110, new Object[0], this);
		}
		return returnTicketEndTime;
	}

	public void setReturnTicketEndTime(String returnTicketEndTime) {
		if (a.a(793, 111) != null) {
			a.a(793, 111).a(111, new Object[]{returnTicketEndTime}, this);
			return;
		}
		this.returnTicketEndTime = returnTicketEndTime;
	}

	public int getFrontOrderFlag() {
		// The delegate for number 112 has to return an Integer, since the result is cast to int.
		if (a.a(793, 112) != null) {
			return (int) a.a(793, 112).a(112, new Object[0], this);
		}
		return frontOrderFlag;
	}

	public void setFrontOrderFlag(int frontOrderFlag) {
		if (a.a(793, 113) != null) {
			a.a(793, 113).a(113, new Object[]{frontOrderFlag}, this);
			return;
		}
		this.frontOrderFlag = frontOrderFlag;
	}

	public String getSourceToCityName() {
		// Reads sourceToCityName, which is declared below these accessors; Java allows instance
		// methods to use fields declared later in the class.
		if (a.a(793, 114) != null) {
			return (String) a.a(793, 114).a(114, new Object[0], this);
		}
		return sourceToCityName;
	}

	public void setSourceToCityName(String sourceToCityName) {
		// Independent of toCityName: setting one never changes the other on the fallback path.
		if (a.a(793, 115) != null) {
			a.a(793, 115).a(115, new Object[]{sourceToCityName}, this);
			return;
		}
		this.sourceToCityName = sourceToCityName;
	}

	/**
	 * Defaults to null and is used only by getSourceToCityName and setSourceToCityName (114 and
	 * 115).
	 */
	private String sourceToCityName;

    /**
     * 是否有车站
     */
    private boolean IsHaveOtherStations=false;

    public String getBooking_website() {
		// The field name uses underscores and the accessor mirrors it, so any tool that matches
		// names to fields must expect booking_website.
		if (a.a(793, 116) != null) {
			return (String) a.a(793, 116).a(116, new Object[0], this);
		}
		return booking_website;
	}

	public void setBooking_website(String booking_website) {
		if (a.a(793, 117) != null) {
			a.a(793, 117).a(117, new Object[]{booking_website}, this);
			return;
		}
		this.booking_website = booking_website;
	}

    public boolean isTryUnion() {
		if (a.a(793, 118) != null) {
			return (boolean) a.a(793, 118).a(118, new Object[0], this);
		}
		// The field is IsTryUnion while the accessor is isTryUnion, so tools that pair fields with
		// getters by name may not link the two.
		return IsTryUnion;
	}

	public void setTryUnion(boolean tryUnion) {
		if (a.a(793, 119) != null) {
			// setTryUnion(true) passes {Byte 1} with number 119.
			a.a(793, 119).a(119, new Object[]{new Byte(tryUnion ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		IsTryUnion = tryUnion;
	}

	public boolean isHaveOtherStations() {
		if (a.a(793, 120) != null) {
			return (boolean) a.a(793, 120).a(120, new Object[0], this);
		}
		return IsHaveOtherStations;
	}

	public void setHaveOtherStations(boolean haveOtherStations) {
		if (a.a(793, 121) != null) {
			// Like the other boolean setters, it encodes the flag as a Byte under number 121
			// rather than passing a Boolean.
			a.a(793, 121).a(121, new Object[]{new Byte(haveOtherStations ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		IsHaveOtherStations = haveOtherStations;
	}
	
	public String getStartTime() {
        // Number 1 starts the second run of lookups, 1 to 81, which are kept apart from the 82–121
        // run used above.
        if (a.a(793, 1) != null) {
            return (String) a.a(793, 1).a(1, new Object[0], this);
        }
        return startTime;
    }

    public void setStartTime(String startTime) {
		if (a.a(793, 2) != null) {
            a.a(793, 2).a(2, new Object[]{startTime}, this);
            return;
        }
		this.startTime = startTime;
	}

    public int getShift_type() {
		// In the run 1 to 50, each getter takes the odd number and its setter the next even one,
		// as 3 and 4 do here.
		if (a.a(793, 3) != null) {
            return (int) a.a(793, 3).a(3, new Object[0], this);
        }
		return shift_type;
	}

    public void setShift_type(int shift_type) {
		if (a.a(793, 4) != null) {
            a.a(793, 4).a(4, new Object[]{shift_type}, this);
            return;
        }
		this.shift_type = shift_type;
	}

    public String getShift_desc() {
		// Accessor for the public shift_desc; direct writes to the field are returned here only
		// while no delegate answers lookup 5.
		if (a.a(793, 5) != null) {
            return (String) a.a(793, 5).a(5, new Object[0], this);
        }
		return shift_desc;
	}

    public void setShift_desc(String shift_desc) {
		if (a.a(793, 6) != null) {
            a.a(793, 6).a(6, new Object[]{shift_desc}, this);
            return;
        }
		this.shift_desc = shift_desc;
	}

    public String getFromStationAddress() {
		if (a.a(793, 7) != null) {
            return (String) a.a(793, 7).a(7, new Object[0], this);
        }
		return fromStationAddress;
	}

    public void setFromStationAddress(String fromStationAddress) {
		if (a.a(793, 8) != null) {
            a.a(793, 8).a(8, new Object[]{fromStationAddress}, this);
            return;
        }
		this.fromStationAddress = fromStationAddress;
	}

    public int getLineType() {
		// lineType is a plain int; this class does not check which values are allowed.
		if (a.a(793, 9) != null) {
            return (int) a.a(793, 9).a(9, new Object[0], this);
        }
		return lineType;
	}

    public void setLineType(int lineType) {
		if (a.a(793, 10) != null) {
            a.a(793, 10).a(10, new Object[]{lineType}, this);
            return;
        }
		this.lineType = lineType;
	}

    public String getCoordinateX() {
		// The coordinates are stored as Strings, so any numeric conversion happens in the callers;
		// an unset coordinate is null, not zero.
		if (a.a(793, 11) != null) {
            return (String) a.a(793, 11).a(11, new Object[0], this);
        }
		return coordinateX;
	}

    public void setCoordinateX(String coordinateX) {
		if (a.a(793, 12) != null) {
            a.a(793, 12).a(12, new Object[]{coordinateX}, this);
            return;
        }
		this.coordinateX = coordinateX;
	}

    public String getCoordinateY() {
		if (a.a(793, 13) != null) {
            return (String) a.a(793, 13).a(13, new Object[0], this);
        }
		return coordinateY;
	}

    public void setCoordinateY(String coordinateY) {
		if (a.a(793, 14) != null) {
            a.a(793, 14).a(14, new Object[]{coordinateY}, this);
            return;
        }
		this.coordinateY = coordinateY;
	}

    public String getFromCityName() {
		if (a.a(793, 15) != null) {
            return (String) a.a(793, 15).a(15, new Object[0], this);
        }
		return fromCityName;
	}

    public void setFromCityName(String fromCityName) {
		if (a.a(793, 16) != null) {
            a.a(793, 16).a(16, new Object[]{fromCityName}, this);
            return;
        }
		this.fromCityName = fromCityName;
	}

    public String getBusType() {
		if (a.a(793, 17) != null) {
            return (String) a.a(793, 17).a(17, new Object[0], this);
        }
		return busType;
	}

    public void setBusType(String busType) {
		if (a.a(793, 18) != null) {
            a.a(793, 18).a(18, new Object[]{busType}, this);
            return;
        }
		this.busType = busType;
	}

    public String getOrderTicketCount() {
		// The ticket count is a String, not an int, so a caller must parse it before doing any
		// arithmetic.
		if (a.a(793, 19) != null) {
            return (String) a.a(793, 19).a(19, new Object[0], this);
        }
		return orderTicketCount;
	}

    public void setOrderTicketCount(String orderTicketCount) {
		if (a.a(793, 20) != null) {
            a.a(793, 20).a(20, new Object[]{orderTicketCount}, this);
            return;
        }
		this.orderTicketCount = orderTicketCount;
	}

    public int getBookable() {
		// getBookable returns the raw int, while isYoupiao gives the boolean view of the same
		// field.
		if (a.a(793, 21) != null) {
            return (int) a.a(793, 21).a(21, new Object[0], this);
        }
		return bookable;
	}

    public void setBookable(int bookable) {
		if (a.a(793, 22) != null) {
            a.a(793, 22).a(22, new Object[]{bookable}, this);
            return;
        }
		this.bookable = bookable;
	}

    public int getToDays() {
		// Defaults to 0 when no value was set, as for any int field.
		if (a.a(793, 23) != null) {
            return (int) a.a(793, 23).a(23, new Object[0], this);
        }
		return toDays;
	}

    public void setToDays(int toDays) {
		if (a.a(793, 24) != null) {
            a.a(793, 24).a(24, new Object[]{toDays}, this);
            return;
        }
		this.toDays = toDays;
	}

    public String getFromTime() {
		if (a.a(793, 25) != null) {
            return (String) a.a(793, 25).a(25, new Object[0], this);
        }
		return fromTime;
	}

    public void setFromTime(String fromTime) {
		if (a.a(793, 26) != null) {
            a.a(793, 26).a(26, new Object[]{fromTime}, this);
            return;
        }
		this.fromTime = fromTime;
	}

    public String getUiComparefromTime() {
		// A separate String from fromTime; the setter here is the only place in this class that
		// assigns it.
		if (a.a(793, 27) != null) {
            return (String) a.a(793, 27).a(27, new Object[0], this);
        }
		return uiComparefromTime;
	}

    public void setUiComparefromTime(String uiComparefromTime) {
		if (a.a(793, 28) != null) {
            a.a(793, 28).a(28, new Object[]{uiComparefromTime}, this);
            return;
        }
		this.uiComparefromTime = uiComparefromTime;
	}

    public String getToStationShow() {
		if (a.a(793, 29) != null) {
            return (String) a.a(793, 29).a(29, new Object[0], this);
        }
		return toStationShow;
	}

    public void setToStationShow(String toStationShow) {
		if (a.a(793, 30) != null) {
            a.a(793, 30).a(30, new Object[]{toStationShow}, this);
            return;
        }
		this.toStationShow = toStationShow;
	}

    public String getToTime() {
		if (a.a(793, 31) != null) {
            return (String) a.a(793, 31).a(31, new Object[0], this);
        }
		return toTime;
	}

    public void setToTime(String toTime) {
		if (a.a(793, 32) != null) {
            a.a(793, 32).a(32, new Object[]{toTime}, this);
            return;
        }
		this.toTime = toTime;
	}

    public String getShowTicketInfo() {
		if (a.a(793, 33) != null) {
            return (String) a.a(793, 33).a(33, new Object[0], this);
        }
		return showTicketInfo;
	}

    public void setShowTicketInfo(String showTicketInfo) {
		if (a.a(793, 34) != null) {
            a.a(793, 34).a(34, new Object[]{showTicketInfo}, this);
            return;
        }
		this.showTicketInfo = showTicketInfo;
	}

    public String getToCityName() {
		if (a.a(793, 35) != null) {
            return (String) a.a(793, 35).a(35, new Object[0], this);
        }
		return toCityName;
	}

    public void setToCityName(String toCityName) {
		if (a.a(793, 36) != null) {
            a.a(793, 36).a(36, new Object[]{toCityName}, this);
            return;
        }
		this.toCityName = toCityName;
	}

    public int getShowTicketStyle() {
		// The delegate for number 37 has to return an Integer, because the result is unboxed to
		// int.
		if (a.a(793, 37) != null) {
            return (int) a.a(793, 37).a(37, new Object[0], this);
        }
		return showTicketStyle;
	}

    public void setShowTicketStyle(int showTicketStyle) {
		if (a.a(793, 38) != null) {
            a.a(793, 38).a(38, new Object[]{showTicketStyle}, this);
            return;
        }
		this.showTicketStyle = showTicketStyle;
	}

    public String getSupportPassengerTypes() {
		// Passenger types are kept as one String; this class does no splitting or validation.
		if (a.a(793, 39) != null) {
            return (String) a.a(793, 39).a(39, new Object[0], this);
        }
		return supportPassengerTypes;
	}

    public void setSupportPassengerTypes(String supportPassengerTypes) {
		if (a.a(793, 40) != null) {
            a.a(793, 40).a(40, new Object[]{supportPassengerTypes}, this);
            return;
        }
		this.supportPassengerTypes = supportPassengerTypes;
	}

    public String getFromStationPhoneNumber() {
		if (a.a(793, 41) != null) {
            return (String) a.a(793, 41).a(41, new Object[0], this);
        }
		return fromStationPhoneNumber;
	}

    public void setFromStationPhoneNumber(String fromStationPhoneNumber) {
		if (a.a(793, 42) != null) {
            a.a(793, 42).a(42, new Object[]{fromStationPhoneNumber}, this);
            return;
        }
		this.fromStationPhoneNumber = fromStationPhoneNumber;
	}

    public String getBusNumber() {
		if (a.a(793, 43) != null) {
            return (String) a.a(793, 43).a(43, new Object[0], this);
        }
		return busNumber;
	}

    public void setBusNumber(String busNumber) {
		if (a.a(793, 44) != null) {
            a.a(793, 44).a(44, new Object[]{busNumber}, this);
            return;
        }
		this.busNumber = busNumber;
	}

    public String getFullPrice() {
		// fullPrice, halfPrice and marketPrice are three independent Strings; none is derived from
		// another here.
		if (a.a(793, 45) != null) {
            return (String) a.a(793, 45).a(45, new Object[0], this);
        }
		return fullPrice;
	}

    public void setFullPrice(String fullPrice) {
		if (a.a(793, 46) != null) {
            a.a(793, 46).a(46, new Object[]{fullPrice}, this);
            return;
        }
		this.fullPrice = fullPrice;
	}

    public String getMarketPrice() {
		if (a.a(793, 47) != null) {
            return (String) a.a(793, 47).a(47, new Object[0], this);
        }
		return marketPrice;
	}

    public void setMarketPrice(String marketPrice) {
		if (a.a(793, 48) != null) {
            a.a(793, 48).a(48, new Object[]{marketPrice}, this);
            return;
        }
		this.marketPrice = marketPrice;
	}

    public String getFromStationName() {
		if (a.a(793, 49) != null) {
            return (String) a.a(793, 49).a(49, new Object[0], this);
        }
		return fromStationName;
	}

    public void setFromStationName(String fromStationName) {
		if (a.a(793, 50) != null) {
            a.a(793, 50).a(50, new Object[]{fromStationName}, this);
            return;
        }
		this.fromStationName = fromStationName;
	}

    public boolean isYoupiao() {
		// Number 51 has no setter partner, which shifts the pairing after it: from 52 on, getters
		// take even numbers. On the fallback path, bookable 1 gives true, and bookable 0 or 2
		// gives false.
		if (a.a(793, 51) != null) {
            return (boolean) a.a(793, 51).a(51, new Object[0], this);
        }
		// Reads the field directly instead of calling getBookable, so a delegate installed only
		// for lookup 21 does not change this result.
		return bookable == 1;
	}

    public String getFromStationNote() {
		if (a.a(793, 52) != null) {
            return (String) a.a(793, 52).a(52, new Object[0], this);
        }
		return fromStationNote;
	}

    public void setFromStationNote(String fromStationNote) {
		if (a.a(793, 53) != null) {
            a.a(793, 53).a(53, new Object[]{fromStationNote}, this);
            return;
        }
		this.fromStationNote = fromStationNote;
	}

    public String getCouponNote() {
		if (a.a(793, 54) != null) {
            return (String) a.a(793, 54).a(54, new Object[0], this);
        }
		return couponNote;
	}

    public void setCouponNote(String couponNote) {
		if (a.a(793, 55) != null) {
            a.a(793, 55).a(55, new Object[]{couponNote}, this);
            return;
        }
		this.couponNote = couponNote;
	}

    public String getToStationName() {
		if (a.a(793, 56) != null) {
            return (String) a.a(793, 56).a(56, new Object[0], this);
        }
		return toStationName;
	}

    public void setToStationName(String toStationName) {
		if (a.a(793, 57) != null) {
            a.a(793, 57).a(57, new Object[]{toStationName}, this);
            return;
        }
		this.toStationName = toStationName;
	}

    public int getIsPresale() {
		// Returns the int flag unchanged; the "is" in the name does not make it a boolean here.
		if (a.a(793, 58) != null) {
            return (int) a.a(793, 58).a(58, new Object[0], this);
        }
		return isPresale;
	}

    public void setIsPresale(int isPresale) {
		if (a.a(793, 59) != null) {
            a.a(793, 59).a(59, new Object[]{isPresale}, this);
            return;
        }
		this.isPresale = isPresale;
	}

    public String getBookHint() {
		if (a.a(793, 60) != null) {
            return (String) a.a(793, 60).a(60, new Object[0], this);
        }
		return bookHint;
	}

    public void setBookHint(String bookHint) {
		if (a.a(793, 61) != null) {
            a.a(793, 61).a(61, new Object[]{bookHint}, this);
            return;
        }
		this.bookHint = bookHint;
	}

    public String getHashkey() {
		// hashkey is stored and returned as given; this class never computes it from the other
		// fields.
		if (a.a(793, 62) != null) {
            return (String) a.a(793, 62).a(62, new Object[0], this);
        }
		return hashkey;
	}

    public void setHashkey(String hashkey) {
		if (a.a(793, 63) != null) {
            a.a(793, 63).a(63, new Object[]{hashkey}, this);
            return;
        }
		this.hashkey = hashkey;
	}

    public ArrayList<String> getNotice() {
		// The cast checks only that the result is an ArrayList; a non-String element fails later,
		// when it is read as a String.
		if (a.a(793, 64) != null) {
            return (ArrayList<String>) a.a(793, 64).a(64, new Object[0], this);
        }
		return notice;
	}

    public void setNotice(ArrayList<String> notice) {
		if (a.a(793, 65) != null) {
            a.a(793, 65).a(65, new Object[]{notice}, this);
            return;
        }
		this.notice = notice;
	}

    public ArrayList<ServiceModel> getServicePackage() {
		// Getter numbers 66 and 67 come before their setters 68 and 69 in reversed order:
		// setServicePackageItem takes 68 and setServicePackage 69.
		if (a.a(793, 66) != null) {
            return (ArrayList<ServiceModel>) a.a(793, 66).a(66, new Object[0], this);
        }
		return servicePackage;
	}

    public ArrayList<ServiceModel> getServicePackageItem() {
		if (a.a(793, 67) != null) {
            return (ArrayList<ServiceModel>) a.a(793, 67).a(67, new Object[0], this);
        }
		return servicePackageItem;
	}

    public void setServicePackageItem(ArrayList<ServiceModel> servicePackageItem) {
		// Stores the list reference directly, so servicePackageItem and servicePackage may even
		// refer to the same list if a caller passes one to both.
		if (a.a(793, 68) != null) {
            a.a(793, 68).a(68, new Object[]{servicePackageItem}, this);
            return;
        }
		this.servicePackageItem = servicePackageItem;
	}

    public void setServicePackage(ArrayList<ServiceModel> servicePackage) {
		if (a.a(793, 69) != null) {
            a.a(793, 69).a(69, new Object[]{servicePackage}, this);
            return;
        }
		this.servicePackage = servicePackage;
	}

    public ArrayList<ServiceDescModel> getServiceDescNew() {
		// Returns the stored list, or null when none was set; no empty list is created as a
		// default.
		if (a.a(793, 70) != null) {
            return (ArrayList<ServiceDescModel>) a.a(793, 70).a(70, new Object[0], this);
        }
		return serviceDescNew;
	}

    public void setServiceDescNew(ArrayList<ServiceDescModel> serviceDescNew) {
		if (a.a(793, 71) != null) {
            a.a(793, 71).a(71, new Object[]{serviceDescNew}, this);
            return;
        }
		this.serviceDescNew = serviceDescNew;
	}

    public int getSetDispatchMark() {
		// The accessor name repeats "set", so the getter is getSetDispatchMark and the setter
		// setSetDispatchMark.
		if (a.a(793, 72) != null) {
            return (int) a.a(793, 72).a(72, new Object[0], this);
        }
		return setDispatchMark;
	}

    public void setSetDispatchMark(int setDispatchMark) {
		if (a.a(793, 73) != null) {
            a.a(793, 73).a(73, new Object[]{setDispatchMark}, this);
            return;
        }
		this.setDispatchMark = setDispatchMark;
	}

    /**
     * 获得拼车公司列表信息
     */
    public ArrayList<CompanyModel> getExCompany() {
		// The cast is unchecked, so only the list type is verified when the delegated result comes
		// back.
		if (a.a(793, 74) != null) {
            return (ArrayList<CompanyModel>) a.a(793, 74).a(74, new Object[0], this);
        }
		return exCompany;
	}

    /**
     * 设置exCompany
     * @param exCompany 拼车公司列表
     */
    public void setExCompany(ArrayList<CompanyModel> exCompany) {
		if (a.a(793, 75) != null) {
            // Null is accepted and stored, so getExCompany can return null.
            a.a(793, 75).a(75, new Object[]{exCompany}, this);
            return;
        }
		this.exCompany = exCompany;
	}

    /**
     * 获得出发城市同城地点列表
     */
    public ArrayList<AreaModel> getFromCityArea() {
		if (a.a(793, 76) != null) {
            // Returns the stored list itself on the fallback path, so callers that modify it
            // change this model.
            return (ArrayList<AreaModel>) a.a(793, 76).a(76, new Object[0], this);
        }
		return fromCityArea;
	}

    /**
     * 设置出发城市同城地点列表
     */
    public void setFromCityArea(ArrayList<AreaModel> fromCityArea) {
		if (a.a(793, 77) != null) {
            a.a(793, 77).a(77, new Object[]{fromCityArea}, this);
            return;
        }
		this.fromCityArea = fromCityArea;
	}

    public String getDistributionTip() {
		// The tip is a String stored as given; this class adds no default text.
		if (a.a(793, 78) != null) {
            return (String) a.a(793, 78).a(78, new Object[0], this);
        }
		return distributionTip;
	}

    public void setDistributionTip(String distributionTip) {
		if (a.a(793, 79) != null) {
            a.a(793, 79).a(79, new Object[]{distributionTip}, this);
            return;
        }
		this.distributionTip = distributionTip;
	}

    public ArrayList<ProductPackageModel> getProductPackage() {
		// The productPackage list is independent of salePackage and the service lists; each has
		// its own field and lookup pair.
		if (a.a(793, 80) != null) {
            return (ArrayList<ProductPackageModel>) a.a(793, 80).a(80, new Object[0], this);
        }
		return productPackage;
	}

    public void setProductPackage(ArrayList<ProductPackageModel> productPackage) {
		if (a.a(793, 81) != null) {
            a.a(793, 81).a(81, new Object[]{productPackage}, this);
            return;
        }
		this.productPackage = productPackage;
	}

    public String getSymbol() {
		// Numbers 122 and 123 continue after 121, so they do not collide with any earlier
		// accessor.
		if (a.a(793, 122) != null) {
            return (String) a.a(793, 122).a(122, new Object[0], this);
        }
		return symbol;
	}

    public void setSymbol(String symbol) {
		// Like every setter here, it assigns the field only when lookup 123 returns null.
		if (a.a(793, 123) != null) {
            a.a(793, 123).a(123, new Object[]{symbol}, this);
            return;
        }
		this.symbol = symbol;
	}
}
