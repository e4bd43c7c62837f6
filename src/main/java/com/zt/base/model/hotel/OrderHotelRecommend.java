package com.zt.base.model.hotel;

/**
 * Hotel recommendation for an order (GetHotelRecommend "data").
 */
public class OrderHotelRecommend {
}
