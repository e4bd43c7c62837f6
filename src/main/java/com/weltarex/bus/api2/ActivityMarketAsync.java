/*
 * Runs BusPromotionApi's activity and market requests as AsyTaskListener tasks. Each method wraps
 * one request in an anonymous listener, whose doInBackground forwards to a typed helper, and then
 * hands the listener and the caller's callback to the inherited execute.
 */
package com.weltarex.bus.api2;

import com.weltarex.bus.api.BusPromotionApi;
import com.weltarex.bus.model.BusActivitiesModel;
import com.weltarex.bus.model.BusMarketModel;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

public class ActivityMarketAsync extends BaseApiImpl {

    public void fetchActivities(IPostListener<ApiReturnValue<BusActivitiesModel>> callback) {
        AsyTaskListener l = new AsyTaskListener() {
            @Override
            public Object doInBackground() throws AppException {
                return fetchActivitiesInBackground();
            }

            public ApiReturnValue<BusActivitiesModel> fetchActivitiesInBackground() throws AppException {
                // A new BusPromotionApi is built for each task, so no API object is reused across
                // calls.
                return new BusPromotionApi().getActivities();
            }
        };
        execute(l, callback);
    }

    public void fetchMarket(IPostListener<ApiReturnValue<BusMarketModel>> callback) {
        AsyTaskListener l = new AsyTaskListener() {
            @Override
            public Object doInBackground() throws AppException {
                return fetchMarketInBackground();
            }

            public ApiReturnValue<BusMarketModel> fetchMarketInBackground() throws AppException {
                // Same shape as fetchActivities, with getMarketInfo as the request and a
                // BusMarketModel result.
                return new BusPromotionApi().getMarketInfo();
            }
        };
        execute(l, callback);
    }
}
