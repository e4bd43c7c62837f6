/*
 * Keeps a singleton, in-memory list of distinct from/to city routes built from bus order details,
 * mirrored as a JSON array under one shared-preferences key. loadOrders fills the list from
 * storage, saveOrderDetails rebuilds and writes it, and getOrders hands out the live list. Every
 * public method first asks ASMUtils.getInterface for a handler under id 564 and its own method
 * number, and if one exists delegates to it and skips its own body.
 */
package com.weltarex.bus.ordercache;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.OrderFromModel;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Keeps the distinct routes of the user's bus orders, persisted in shared preferences.
 */
public class OrderFromCache {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile OrderFromCache instance;

    private static final String ORDER_LIST_KEY = "ky20180508_order_list";

    /**
     * getOrders returns this same reference, so callers see later clears and additions.
     */
    private ArrayList<OrderFromModel> orders = new ArrayList<>();

    public static OrderFromCache getInstance() {
        if(ASMUtils.getInterface(564, 1) != null){
            return (OrderFromCache)ASMUtils.getInterface(564, 1).accessFunc(1, new Object[0], null);
        }

        if (instance == null){
            synchronized (OrderFromCache.class) {
                // Rechecked inside the lock so two threads that both passed the first check create
                // only one instance.
                if (instance == null){
                    instance = new OrderFromCache();
                }
            }
        }
        return instance;
    }

    public void loadOrders() {
        if(ASMUtils.getInterface(564, 2) != null){
            ASMUtils.getInterface(564, 2).accessFunc(2, new Object[0], this);
            return;
        }

        String ordersStr = SharedPreferencesHelper.getString(ORDER_LIST_KEY, "");
        // A missing or empty stored value leaves the current list unchanged.
        if (StringUtil.strIsNotEmpty(ordersStr)) {
            try {
                // If parsing throws, the exception is printed and the previous list is kept.
                orders = (ArrayList<OrderFromModel>) JsonTools.getBeanList(ordersStr, OrderFromModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ArrayList<OrderFromModel> getOrders() {
        if(ASMUtils.getInterface(564, 3) != null){
            return (ArrayList<OrderFromModel>)ASMUtils.getInterface(564, 3).accessFunc(3, new Object[0], this);
        }

        if (orders == null) {
            orders = new ArrayList<>();
        }
        return orders;
    }

    public void saveOrderDetails(ArrayList<BusOrderDetailModel> orderDetailModels) {
        if(ASMUtils.getInterface(564, 4) != null){
            ASMUtils.getInterface(564, 4).accessFunc(4, new Object[]{orderDetailModels}, this);
            return;
        }

        // Null or empty input returns before clearing, so the earlier list and stored value
        // survive.
        if (orderDetailModels == null || orderDetailModels.size() == 0) {
            return;
        }
        if (orders == null) {
            orders = new ArrayList<>();
        } else {
            orders.clear();
        }
        HashSet<String> cityNames = new HashSet<>();
        for (BusOrderDetailModel orderDetailModel : orderDetailModels) {
            if (orderDetailModel != null) {
                // The key joins the city names with no separator, so "AB" to "C" and "A" to "BC"
                // collide and the second is skipped; stations are not in the key, so the first
                // order per city pair supplies them.
                if (cityNames.contains(orderDetailModel.getFromCityName() + orderDetailModel.getToCityName())) {
                    continue;
                } else {
                    cityNames.add(orderDetailModel.getFromCityName() + orderDetailModel.getToCityName());
                }

                OrderFromModel orderFromModel = new OrderFromModel();
                orderFromModel.fromCity = orderDetailModel.getFromCityName();
                orderFromModel.fromStation = orderDetailModel.getFromStationName();
                orderFromModel.toCity = orderDetailModel.getToCityName();
                orderFromModel.toStation = orderDetailModel.getToShowName();
                orders.add(orderFromModel);
            }
        }
        // Writes the whole rebuilt list, replacing whatever was stored under the key.
        SharedPreferencesHelper.commitData(ORDER_LIST_KEY, JsonTools.getJsonArrayString(orders));
    }
}
