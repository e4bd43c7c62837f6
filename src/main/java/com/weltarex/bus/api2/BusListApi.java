/*
 * Wraps nine queries: bus lists, bus detail, connecting trips and cities, notices, and the stop
 * calendar. Each public method gives execute a listener and taskCallback, and the listener's
 * doInBackground calls fetchData. fetchData creates a new BusApi, NoticeApi or BusRecommendApi and
 * returns its ApiReturnValue, typed to match the callback. Public methods check patch id 522 at
 * indexes 1 to 9 and forward all their arguments in order. Each fetchData checks its own id from
 * 523 to 531 and forwards none. The class keeps no fields, so calls share no state here.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.api.BusApi;
import com.weltarex.bus.api.NoticeApi;
import com.weltarex.bus.api.BusRecommendApi;
import com.weltarex.bus.model.BusListModel;
import com.weltarex.bus.model.BusListModel2;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusUnionConnectCityModel;
import com.weltarex.bus.model.BusUnionTrip;
import com.weltarex.bus.model.NoticeModel;
import com.weltarex.bus.model.RecommendTrainModel;
import com.weltarex.bus.model.UpperLowerCityModel;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

import java.util.Calendar;
import java.util.List;

/**
 * 汽车列表
 *
 */
public class BusListApi extends BaseApiImpl {

    /**
     * 车票列表
     */
    public void loadBusList(final String startCityId, final String arrivalCityId, final String startDate, final String incityName, final List<String> dropdownlist,
                            final String sorttype, final String filters, final IPostListener<ApiReturnValue<BusListModel2>> taskCallback) {
        // 存在热修复补丁时交由补丁处理
        if (ASMUtils.getInterface(522, 1) != null) {
            // All eight arguments, including the callback, go to the patch in declaration order.
            // dropdownlist is the same List object, not a copy.
            ASMUtils.getInterface(522, 1).accessFunc(1, new Object[]{startCityId, arrivalCityId, startDate, incityName, dropdownlist, sorttype, filters, taskCallback}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchData();
            }

            public ApiReturnValue<BusListModel2> fetchData() throws AppException {
                if (ASMUtils.getInterface(523, 1) != null) {
                    return (ApiReturnValue<BusListModel2>) ASMUtils.getInterface(523, 1).accessFunc(1, new Object[0], this);
                }
                BusApi api = new BusApi();
                // None of the seven filter and sort values is validated here, so null or empty
                // strings reach getNearbyBusList unchanged.
                return api.getNearbyBusList(startCityId, arrivalCityId, startDate, incityName, dropdownlist, sorttype, filters);
            }

        }, taskCallback);
    }

    /**
     * 车票-跳转、上滑、下滑
     */
    public void loadBusListByTime(final int pRequestCode, final int pickupId, final String startDate, final String cityId, final String start, final String processData, final boolean isForward,
                                  final IPostListener<ApiReturnValue<BusListModel>> taskCallback) {
        // Example: isForward true is packed as Byte 1 and false as Byte 0 in the seventh slot,
        // while pRequestCode and pickupId are boxed as Integer. A patch reading that slot as
        // Boolean would fail the cast.
        if (ASMUtils.getInterface(522, 2) != null) {
            // 布尔参数以 Byte 形式传给补丁
            ASMUtils.getInterface(522, 2).accessFunc(2, new Object[]{pRequestCode, pickupId, startDate, cityId, start, processData, new Byte(isForward ? (byte) 1 : (byte) 0), taskCallback}, this);
            // Returning here means execute is not called for this request.
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchData();
            }

            public ApiReturnValue<BusListModel> fetchData() throws AppException {
                if (ASMUtils.getInterface(524, 1) != null) {
                    return (ApiReturnValue<BusListModel>) ASMUtils.getInterface(524, 1).accessFunc(1, new Object[0], this);
                }
                BusApi api = new BusApi();
                // isForward reaches getBusList as a plain boolean; the Byte packing applies only
                // to the patch path.
                return api.getBusList(pRequestCode, pickupId, startDate, cityId, start, processData, isForward);
            }

        }, taskCallback);
    }

    /**
     * 日期跳转车次信息
     */
    public void loadRecommendTrain(final String cityId, final String arrivalCityId, final String date,
                                   final IPostListener<ApiReturnValue<RecommendTrainModel>> taskCallback) {
        if (ASMUtils.getInterface(522, 3) != null) {
            // The three strings and the callback are forwarded with index 3. date stays a String
            // here, unlike the Calendar used by the connecting-trip date method.
            ASMUtils.getInterface(522, 3).accessFunc(3, new Object[]{cityId, arrivalCityId, date, taskCallback}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchData();
            }

            public ApiReturnValue<RecommendTrainModel> fetchData() throws AppException {
                if (ASMUtils.getInterface(525, 1) != null) {
                    return (ApiReturnValue<RecommendTrainModel>) ASMUtils.getInterface(525, 1).accessFunc(1, new Object[0], this);
                }
                BusApi api = new BusApi();
                // All three identifiers are forwarded unchanged to getRecommendTrain.
                return api.getRecommendTrain(cityId, arrivalCityId, date);
            }

        }, taskCallback);
    }

    /**
     * 车次详情
     */
    public void loadBus(final String pBusId, final String startCityId, final String arrivalCityId, final String startDate, final String start, final String skey, final String carrierType,
                        final String extra, final IPostListener<ApiReturnValue<BusModel>> taskCallback) {
        if (ASMUtils.getInterface(522, 4) != null) {
            // Nine values, with extra last before the callback.
            ASMUtils.getInterface(522, 4).accessFunc(4, new Object[]{pBusId, startCityId, arrivalCityId, startDate, start, skey, carrierType, extra, taskCallback}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchData();
            }

            public ApiReturnValue<BusModel> fetchData() throws AppException {
                if (ASMUtils.getInterface(526, 1) != null) {
                    return (ApiReturnValue<BusModel>) ASMUtils.getInterface(526, 1).accessFunc(1, new Object[0], this);
                }
                BusApi api = new BusApi();
                // Every argument after pBusId is a String, so swapping two of them still compiles.
                // The order must match getBusDetail by hand.
                return api.getBusDetail(pBusId, startCityId, arrivalCityId, startDate, start, skey, carrierType, extra);
            }

        }, taskCallback);
    }

    /**
     * 联运票列表
     */
    public void loadUnionTrips(final String fromCityId, final String destCityId, final String id,
                               final String carrierType,
                               final IPostListener<ApiReturnValue<List<BusUnionTrip>>> taskCallback) {
        if (ASMUtils.getInterface(522, 5) != null) {
            // loadUnionTrips and loadUnionConnectCities take identical parameters. Indexes 5 and 6
            // are what tell them apart for the patch.
            ASMUtils.getInterface(522, 5).accessFunc(5, new Object[]{fromCityId, destCityId, id, carrierType, taskCallback}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchData();
            }

            public ApiReturnValue<List<BusUnionTrip>> fetchData() throws AppException {
                if (ASMUtils.getInterface(527, 1) != null) {
                    return (ApiReturnValue<List<BusUnionTrip>>) ASMUtils.getInterface(527, 1).accessFunc(1, new Object[0], this);
                }
                BusApi api = new BusApi();
                // Returns the connecting-trip list from getConnectRecommend, while the next method
                // asks getAllConnectCity for the cities.
                return api.getConnectRecommend(fromCityId, destCityId, id, carrierType);
            }

        }, taskCallback);
    }

    /**
     * 联运票关联城市接口
     */
    public void loadUnionConnectCities(final String fromCityId, final String destCityId, final String id,
                                       final String carrierType,
                                       final IPostListener<ApiReturnValue<List<BusUnionConnectCityModel>>> taskCallback) {
        if (ASMUtils.getInterface(522, 6) != null) {
            ASMUtils.getInterface(522, 6).accessFunc(6, new Object[]{fromCityId, destCityId, id, carrierType, taskCallback}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchData();
            }

            public ApiReturnValue<List<BusUnionConnectCityModel>> fetchData() throws AppException {
                if (ASMUtils.getInterface(528, 1) != null) {
                    return (ApiReturnValue<List<BusUnionConnectCityModel>>) ASMUtils.getInterface(528, 1).accessFunc(1, new Object[0], this);
                }
                BusApi api = new BusApi();
                // Same four inputs as the trip list, but the result is a list of
                // BusUnionConnectCityModel.
                return api.getAllConnectCity(fromCityId, destCityId, id, carrierType);
            }

        }, taskCallback);
    }

    /**
     * 联运票日期跳转列表
     */
    public void loadUnionTripsByDate(final String fromCityId, final String destCityId, final Calendar date,
                                     final String carrierType, final String skey,
                                     final IPostListener<ApiReturnValue<List<BusUnionTrip>>> taskCallback) {
        if (ASMUtils.getInterface(522, 7) != null) {
            // The Calendar goes to the patch as the same object. Without a patch, the listener
            // holds that same object, so changes made to it before fetchData runs are seen by
            // getConnectDetail.
            ASMUtils.getInterface(522, 7).accessFunc(7, new Object[]{fromCityId, destCityId, date, carrierType, skey, taskCallback}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchData();
            }

            public ApiReturnValue<List<BusUnionTrip>> fetchData() throws AppException {
                if (ASMUtils.getInterface(529, 1) != null) {
                    return (ApiReturnValue<List<BusUnionTrip>>) ASMUtils.getInterface(529, 1).accessFunc(1, new Object[0], this);
                }
                BusApi api = new BusApi();
                // Of the three connecting-trip methods, only this one takes skey.
                return api.getConnectDetail(fromCityId, destCityId, date, carrierType, skey);
            }

        }, taskCallback);
    }

    /**
     * 重大公告接口
     */
    public void loadNotice(final String fromCityId, final String arrivalCityId, final String arrivalTime,
                           final IPostListener<ApiReturnValue<NoticeModel>> taskCallback) {
        if (ASMUtils.getInterface(522, 8) != null) {
            ASMUtils.getInterface(522, 8).accessFunc(8, new Object[]{fromCityId, arrivalCityId, arrivalTime, taskCallback}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchData();
            }

            public ApiReturnValue<NoticeModel> fetchData() throws AppException {
                if (ASMUtils.getInterface(530, 1) != null) {
                    return (ApiReturnValue<NoticeModel>) ASMUtils.getInterface(530, 1).accessFunc(1, new Object[0], this);
                }
                // The only method here backed by NoticeApi rather than BusApi or BusRecommendApi.
                NoticeApi api = new NoticeApi();
                return api.getNoticeList(fromCityId, arrivalCityId, arrivalTime);
            }

        }, taskCallback);
    }

    /**
     * 大巴上下客点日历接口
     */
    public void loadUpperLowerCities(final String startDate, final String arrivalTime, final Calendar date,
                                     final IPostListener<ApiReturnValue<List<UpperLowerCityModel>>> taskCallback) {
        if (ASMUtils.getInterface(522, 9) != null) {
            // startDate and arrivalTime are Strings and date is a Calendar. All three go to the
            // patch and to getUpperLowerCities in that order.
            ASMUtils.getInterface(522, 9).accessFunc(9, new Object[]{startDate, arrivalTime, date, taskCallback}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchData();
            }

            public ApiReturnValue<List<UpperLowerCityModel>> fetchData() throws AppException {
                if (ASMUtils.getInterface(531, 1) != null) {
                    return (ApiReturnValue<List<UpperLowerCityModel>>) ASMUtils.getInterface(531, 1).accessFunc(1, new Object[0], this);
                }
                // Uses BusRecommendApi, the same class RecommendApi builds for its calls.
                BusRecommendApi api = new BusRecommendApi();
                return api.getUpperLowerCities(startDate, arrivalTime, date);
            }

        }, taskCallback);
    }

}
