/*
 * Holds one hotel business zone as eight private strings with getters only. The JSONType feature
 * SupportNonPublicField lets fastjson fill those private fields directly, since there are no
 * setters. Counts and prices such as hotelNum and price stay text.
 */
package com.zt.base.model.hotel;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.parser.Feature;

/**
 * A hotel business zone. JSON: zoneName, userSelection, hotelNum, price, picUrl, keyType, keyId,
 * keyValue.
 */
@JSONType(parseFeatures = Feature.SupportNonPublicField)
public class BusinessZone {
    private String zoneName;
    private String userSelection;
    private String hotelNum;
    private String price;
    private String picUrl;
    /**
     * keyType, keyId and keyValue are stored as given; nothing here checks that they match one
     * another.
     */
    private String keyType;
    private String keyId;
    private String keyValue;

    public String getZoneName() {
        return zoneName;
    }

    public String getUserSelection() {
        return userSelection;
    }

    public String getHotelNum() {
        return hotelNum;
    }

    public String getPrice() {
        return price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getKeyType() {
        return keyType;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getKeyValue() {
        return keyValue;
    }
}
