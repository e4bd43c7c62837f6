package com.zt.base.model.hotel;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;

/**
 * Hotel recommendation for an order (GetHotelRecommend "data"): the business zones of the
 * arrival place ("hotelList").
 */
@JSONType(parseFeatures = Feature.SupportNonPublicField)
public class OrderHotelRecommend {
    private ArrayList<BusinessZone> hotelList;

    public ArrayList<BusinessZone> getHotelList() {
        return hotelList;
    }
}
