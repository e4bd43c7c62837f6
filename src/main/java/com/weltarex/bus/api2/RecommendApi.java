/*
 * Loads three kinds of bus recommendations, all through BusRecommendApi: home-page items,
 * recommendations for a route and date, and suggestions for when no bus is found. Each public
 * method checks patch id 518 at indexes 1 to 3. Otherwise it gives execute a listener whose
 * fetchData checks its own id, 519 to 521, then calls a new BusRecommendApi. The returned
 * ApiReturnValue is the value typed for taskCallback.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.api.BusRecommendApi;
import com.weltarex.bus.model.GetRecommendModel;
import com.weltarex.bus.model.HomeRecomBusModel;
import com.weltarex.bus.model.NoResultRecommend;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

import java.util.ArrayList;

/**
 * 推荐接口
 *
 */
public class RecommendApi extends BaseApiImpl {

    public void loadHomeRecommend(final IPostListener<ApiReturnValue<ArrayList<HomeRecomBusModel>>> taskCallback) {
        // 存在热修复补丁时交由补丁处理
        if (ASMUtils.getInterface(518, 1) != null) {
            // The only parameter is the callback, so the patch receives a one-element array.
            ASMUtils.getInterface(518, 1).accessFunc(1, new Object[]{taskCallback}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchData();
            }

            public ApiReturnValue<ArrayList<HomeRecomBusModel>> fetchData() throws AppException {
                if (ASMUtils.getInterface(519, 1) != null) {
                    return (ApiReturnValue<ArrayList<HomeRecomBusModel>>) ASMUtils.getInterface(519, 1).accessFunc(1, new Object[0], this);
                }
                BusRecommendApi api = new BusRecommendApi();
                // getHomeRecommend takes no route input, so every caller sends the same request.
                return api.getHomeRecommend();
            }

        }, taskCallback);
    }

    /**
     * 获取推荐
     */
    public void loadGetRecommend(final String fromCity, final String toCity, final String useDate, final String isFromAirport,
                                 final IPostListener<ApiReturnValue<GetRecommendModel>> taskCallback) {
        if (ASMUtils.getInterface(518, 2) != null) {
            // isFromAirport is a String, not a boolean, so it goes into the array as is, without
            // the Byte packing used for isForward in BusListApi.
            ASMUtils.getInterface(518, 2).accessFunc(2, new Object[]{fromCity, toCity, useDate, isFromAirport, taskCallback}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchData();
            }

            public ApiReturnValue<GetRecommendModel> fetchData() throws AppException {
                if (ASMUtils.getInterface(520, 1) != null) {
                    return (ApiReturnValue<GetRecommendModel>) ASMUtils.getInterface(520, 1).accessFunc(1, new Object[0], this);
                }
                BusRecommendApi api = new BusRecommendApi();
                // fromCity and toCity are both Strings, so swapping them compiles silently. The
                // order must match getRecommend.
                return api.getRecommend(fromCity, toCity, useDate, isFromAirport);
            }

        }, taskCallback);
    }

    /**
     * 无车提示推荐
     */
    public void loadNoResultRecommend(final String fromCity, final String toCity, final String useDate,
                                      final IPostListener<ApiReturnValue<NoResultRecommend>> taskCallback) {
        if (ASMUtils.getInterface(518, 3) != null) {
            // Same route inputs as loadGetRecommend, minus isFromAirport, under index 3.
            ASMUtils.getInterface(518, 3).accessFunc(3, new Object[]{fromCity, toCity, useDate, taskCallback}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchData();
            }

            public ApiReturnValue<NoResultRecommend> fetchData() throws AppException {
                if (ASMUtils.getInterface(521, 1) != null) {
                    return (ApiReturnValue<NoResultRecommend>) ASMUtils.getInterface(521, 1).accessFunc(1, new Object[0], this);
                }
                BusRecommendApi api = new BusRecommendApi();
                // The three route values are forwarded unchanged, with no check for a missing city
                // or date.
                return api.getNoResultRecommend(fromCity, toCity, useDate);
            }

        }, taskCallback);
    }

}
