/*
 * Plain bean for the mileage reply. Every field starts null and is filled only through its setter,
 * and the getters hand back the stored references, so changes made to the returned coupon list
 * show in this model.
 */
package com.weltarex.bus.model;

import java.util.ArrayList;

/**
 * The user's clock mileage. JSON: clockMileage (digits), notes; couponList comes from the reply's
 * top level.
 */
public class BusMileageModel {
    /**
     * Kept as text; a caller that needs a number must parse it and handle null or non-digit
     * values.
     */
    private String clockMileage;
    private String notes;
    /**
     * Null until setCouponList is called, so a caller should check it before iterating.
     */
    private ArrayList<CouponListBean> couponList;

    public String getClockMileage() {
        return clockMileage;
    }

    public void setClockMileage(String clockMileage) {
        this.clockMileage = clockMileage;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public ArrayList<CouponListBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    /**
     * A coupon that mileage can buy. JSON: couponTitle, couponDesc, couponDate, couponCode.
     */
    public static class CouponListBean {
        /**
         * Each coupon field is a plain string with no parsing; couponDate is held as received, in
         * whatever format the reply uses.
         */
        private String couponTitle;
        private String couponDesc;
        private String couponDate;
        private String couponCode;

        public String getCouponTitle() {
            return couponTitle;
        }

        public void setCouponTitle(String couponTitle) {
            this.couponTitle = couponTitle;
        }

        public String getCouponDesc() {
            return couponDesc;
        }

        public void setCouponDesc(String couponDesc) {
            this.couponDesc = couponDesc;
        }

        public String getCouponDate() {
            return couponDate;
        }

        public void setCouponDate(String couponDate) {
            this.couponDate = couponDate;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }
    }
}
