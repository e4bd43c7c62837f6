/*
 * Carries one coupon entry in a serializable bean: a code, a type, validity dates and their
 * display forms, a name and display name, a remark, an amount and a list of DeductionStrategy
 * items. Each accessor tries a.a(783, n) first, with n from 1 to 20 in method order, and uses the
 * field only when that returns null. CouponType is the one public field and has no accessor, so it
 * is read and written directly and skips that check. Dates are plain strings, and no accessor
 * parses or validates them.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 汽车票优惠policy中couponList
 */
public class BusCouponModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable while it stays unchanged;
     * altering it makes them fail to load.
     */
    private static final long serialVersionUID = 232878467831801009L;

    private String CouponCode;
    public String CouponType;
    private String CouponStartDate;
    private String CouponEndDate;
    /**
     * Stored as a primitive double, so the setter boxes it into a Double for the a.a path and the
     * getter unboxes the Double that comes back.
     */
    private double ProfitsAgainst;

    private String Name;
    private String DisplayName;
    /**
     * The field shares its name with its element type; Java reads the name as the type in type
     * positions such as ArrayList<DeductionStrategy>, and as the field elsewhere.
     */
    private ArrayList<DeductionStrategy> DeductionStrategy;
    /**
     * The display dates are stored apart from CouponStartDate and CouponEndDate; nothing here
     * derives one pair from the other, so both pairs must be set separately.
     */
    private String DisplayCouponStartDate;
    private String DisplayCouponEndDate;

    //水票优惠txt
    private String Remark;

    public String getCouponCode() {
        if (a.a(783, 1) != null) {
            return (String) a.a(783, 1).a(1, new Object[0], this);
        }
        return CouponCode;
    }

    public void setCouponCode(String couponCode) {
        if (a.a(783, 2) != null) {
            a.a(783, 2).a(2, new Object[]{couponCode}, this);
        } else {
            CouponCode = couponCode;
        }
    }

    public double getProfitsAgainst() {
        if (a.a(783, 3) != null) {
            // A result that is not a Double throws ClassCastException here, and a null result
            // throws NullPointerException on unboxing.
            return ((Double) a.a(783, 3).a(3, new Object[0], this)).doubleValue();
        }
        return ProfitsAgainst;
    }

    public void setProfitsAgainst(double profitsAgainst) {
        if (a.a(783, 4) != null) {
            // For example, 12.5 is passed as a Double holding 12.5 inside a one-element array.
            a.a(783, 4).a(4, new Object[]{new Double(profitsAgainst)}, this);
        } else {
            ProfitsAgainst = profitsAgainst;
        }
    }

    public String getName() {
        if (a.a(783, 5) != null) {
            return (String) a.a(783, 5).a(5, new Object[0], this);
        }
        return Name;
    }

    public void setName(String name) {
        if (a.a(783, 6) != null) {
            a.a(783, 6).a(6, new Object[]{name}, this);
        } else {
            Name = name;
        }
    }

    public String getDisplayName() {
        if (a.a(783, 7) != null) {
            return (String) a.a(783, 7).a(7, new Object[0], this);
        }
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        if (a.a(783, 8) != null) {
            a.a(783, 8).a(8, new Object[]{displayName}, this);
        } else {
            DisplayName = displayName;
        }
    }

    public ArrayList<DeductionStrategy> getDeductionStrategy() {
        if (a.a(783, 9) != null) {
            // The cast is unchecked; element types are only checked later, when an element is read
            // as DeductionStrategy.
            return (ArrayList<DeductionStrategy>) a.a(783, 9).a(9, new Object[0], this);
        }
        // Returns the stored list itself, so a caller that adds to it changes this model.
        return DeductionStrategy;
    }

    public void setDeductionStrategy(ArrayList<DeductionStrategy> deductionStrategy) {
        if (a.a(783, 10) != null) {
            a.a(783, 10).a(10, new Object[]{deductionStrategy}, this);
        } else {
            // Keeps the caller's list by reference; a null argument leaves the field null.
            DeductionStrategy = deductionStrategy;
        }
    }

    public String getCouponStartDate() {
        if (a.a(783, 11) != null) {
            return (String) a.a(783, 11).a(11, new Object[0], this);
        }
        return CouponStartDate;
    }

    public void setCouponStartDate(String couponStartDate) {
        if (a.a(783, 12) != null) {
            a.a(783, 12).a(12, new Object[]{couponStartDate}, this);
        } else {
            CouponStartDate = couponStartDate;
        }
    }

    public String getDisplayCouponStartDate() {
        if (a.a(783, 13) != null) {
            return (String) a.a(783, 13).a(13, new Object[0], this);
        }
        return DisplayCouponStartDate;
    }

    public void setDisplayCouponStartDate(String displayCouponStartDate) {
        if (a.a(783, 14) != null) {
            a.a(783, 14).a(14, new Object[]{displayCouponStartDate}, this);
        } else {
            DisplayCouponStartDate = displayCouponStartDate;
        }
    }

    public String getDisplayCouponEndDate() {
        if (a.a(783, 15) != null) {
            return (String) a.a(783, 15).a(15, new Object[0], this);
        }
        return DisplayCouponEndDate;
    }

    public void setDisplayCouponEndDate(String displayCouponEndDate) {
        if (a.a(783, 16) != null) {
            a.a(783, 16).a(16, new Object[]{displayCouponEndDate}, this);
        } else {
            DisplayCouponEndDate = displayCouponEndDate;
        }
    }

    public String getCouponEndDate() {
        if (a.a(783, 17) != null) {
            return (String) a.a(783, 17).a(17, new Object[0], this);
        }
        return CouponEndDate;
    }

    public void setCouponEndDate(String couponEndDate) {
        if (a.a(783, 18) != null) {
            a.a(783, 18).a(18, new Object[]{couponEndDate}, this);
        } else {
            CouponEndDate = couponEndDate;
        }
    }

    public String getRemark() {
        if (a.a(783, 19) != null) {
            return (String) a.a(783, 19).a(19, new Object[0], this);
        }
        return Remark;
    }

    public void setRemark(String remark) {
        if (a.a(783, 20) != null) {
            a.a(783, 20).a(20, new Object[]{remark}, this);
        } else {
            Remark = remark;
        }
    }
}
