/*
 * Fetches a hotel recommendation for an order page by city and date. loadOrderHotelRecommend gives
 * execute a listener whose fetchData calls HotelRecommendApi.getHotelRecommend, and the resulting
 * ApiReturnValue is the value typed for taskCallback. The public method checks patch (532, 1) and
 * fetchData checks (533, 1), and each defers to a patch when one exists.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.api.HotelRecommendApi;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.hotel.OrderHotelRecommend;

/**
 * 订单页面酒店推荐
 *
 */
public class OrderHotelRecommendApi extends BaseApiImpl {

    /**
     * 订单页面酒店推荐
     */
    public void loadOrderHotelRecommend(final String cityId, final String date,
                                        final IPostListener<ApiReturnValue<OrderHotelRecommend>> taskCallback) {
        // 存在热修复补丁时交由补丁处理
        if (ASMUtils.getInterface(532, 1) != null) {
            // cityId, date and the callback are handed over in that order with index 1, and
            // execute is skipped.
            ASMUtils.getInterface(532, 1).accessFunc(1, new Object[]{cityId, date, taskCallback}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchData();
            }

            public ApiReturnValue<OrderHotelRecommend> fetchData() throws AppException {
                if (ASMUtils.getInterface(533, 1) != null) {
                    return (ApiReturnValue<OrderHotelRecommend>) ASMUtils.getInterface(533, 1).accessFunc(1, new Object[0], this);
                }
                HotelRecommendApi api = new HotelRecommendApi();
                // Both strings pass through without checks, so null reaches getHotelRecommend as
                // is.
                return api.getHotelRecommend(cityId, date);
            }

        }, taskCallback);
    }
}
