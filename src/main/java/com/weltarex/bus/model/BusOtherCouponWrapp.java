/*
 * Wraps a list of BusOtherCouponModel records in one PromotionStrategyList field. Both accessors
 * check a.a(800, n) first, as the coupon model does; otherwise they read the field or store the
 * caller's list by reference, so later changes to that list show through the getter.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;
import java.util.ArrayList;

public class BusOtherCouponWrapp implements Serializable {
    
    private static final long serialVersionUID = -4130431347236742610L;
    
    private ArrayList<BusOtherCouponModel> PromotionStrategyList;
    
    public ArrayList<BusOtherCouponModel> getPromotionStrategyList() {
        if(a.a(800, 1) != null) {
            return (ArrayList<BusOtherCouponModel>)a.a(800, 1).a(1, new Object[0], this);
        }
        return PromotionStrategyList;
    }
    
    public void setPromotionStrategyList(ArrayList<BusOtherCouponModel> promotionStrategyList) {
        if(a.a(800, 2) != null) {
            a.a(800, 2).a(2, new Object[]{promotionStrategyList}, this);
            return;
        }
        PromotionStrategyList = promotionStrategyList;
    }
    
}
