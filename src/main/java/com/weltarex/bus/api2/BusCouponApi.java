/*
 * Wraps seven CouponApi calls for execute. Each public method passes execute a listener and
 * taskCallback, and the listener's doInBackground calls fetchData. fetchData creates a new
 * CouponApi and returns its ApiReturnValue, typed to match the callback. Every public method and
 * every fetchData first asks ASMUtils for a patch. The public methods share id 534 with indexes 1
 * to 7, while each fetchData has its own id from 535 to 541 with index 1. Parameters are final so
 * the anonymous listener can capture them.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.api.CouponApi;
import com.weltarex.bus.model.BusCouponModel;
import com.weltarex.bus.model.BusHomeCouponConfig;
import com.weltarex.bus.model.BusHomeCouponModel;
import com.weltarex.bus.model.BusOtherCouponWrapp;
import com.weltarex.bus.model.CouponTipModel;
import com.weltarex.bus.model.SendCouponResultModel;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

import java.util.ArrayList;

/**
 * 优惠券接口
 *
 */
public class BusCouponApi extends BaseApiImpl {


    public void loadHomeCouponConfig(final IPostListener<ApiReturnValue<BusHomeCouponConfig>> taskCallback) {
        // 存在热修复补丁时交由补丁处理
        if (ASMUtils.getInterface(534, 1) != null) {
            // The index passed to accessFunc equals the one used in getInterface. The array holds
            // the method's arguments in declaration order, so reordering parameters changes what
            // the patch receives at each position.
            ASMUtils.getInterface(534, 1).accessFunc(1, new Object[]{taskCallback}, this);
            return;
        }
        // doInBackground returns Object. The value it takes from fetchData is the
        // ApiReturnValue<BusHomeCouponConfig> that this callback is typed for.
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchData();
            }

            public ApiReturnValue<BusHomeCouponConfig> fetchData() throws AppException {
                if (ASMUtils.getInterface(535, 1) != null) {
                    // Inside the listener, this is the anonymous AsyTaskListener, not the
                    // BusCouponApi, and no arguments are passed. The cast is unchecked, so only
                    // the raw ApiReturnValue type is verified at runtime.
                    return (ApiReturnValue<BusHomeCouponConfig>) ASMUtils.getInterface(535, 1).accessFunc(1, new Object[0], this);
                }
                // A fresh CouponApi is made per request, so no CouponApi instance is shared
                // between calls.
                CouponApi api = new CouponApi();
                return api.getHomeCouponConfig();
            }

        }, taskCallback);
    }

    /**
     * 车票首页老客优惠弹窗
     *
     */
    public void loadHomeCoupon(final IPostListener<ApiReturnValue<BusHomeCouponModel>> taskCallback) {
        // Index 2 under id 534 belongs to this method; each public method in the class has its own
        // index.
        if (ASMUtils.getInterface(534, 2) != null) {
            ASMUtils.getInterface(534, 2).accessFunc(2, new Object[]{taskCallback}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchData();
            }

            public ApiReturnValue<BusHomeCouponModel> fetchData() throws AppException {
                if (ASMUtils.getInterface(536, 1) != null) {
                    return (ApiReturnValue<BusHomeCouponModel>) ASMUtils.getInterface(536, 1).accessFunc(1, new Object[0], this);
                }
                // Calls sendHomeCoupon and passes its ApiReturnValue through without inspecting
                // it.
                CouponApi api = new CouponApi();
                return api.sendHomeCoupon();
            }

        }, taskCallback);
    }

    /**
     * 优惠券查询
     *
     */
    public void loadCoupons(final String mobile, final IPostListener<ApiReturnValue<ArrayList<BusCouponModel>>> taskCallback) {
        if (ASMUtils.getInterface(534, 3) != null) {
            // Example: with a patch registered at (534, 3), loadCoupons("x", cb) becomes
            // accessFunc(3, {"x", cb}, this), and no listener is built.
            ASMUtils.getInterface(534, 3).accessFunc(3, new Object[]{mobile, taskCallback}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchData();
            }

            public ApiReturnValue<ArrayList<BusCouponModel>> fetchData() throws AppException {
                if (ASMUtils.getInterface(537, 1) != null) {
                    return (ApiReturnValue<ArrayList<BusCouponModel>>) ASMUtils.getInterface(537, 1).accessFunc(1, new Object[0], this);
                }
                CouponApi api = new CouponApi();
                // mobile is captured from the outer method and passed to getAvailableCoupons as
                // given, with no null or empty check.
                return api.getAvailableCoupons(mobile);
            }

        }, taskCallback);
    }

    /**
     * 获取用户优惠券列表
     *
     */
    public void loadCouponList(final IPostListener<ApiReturnValue<ArrayList<BusCouponModel>>> taskCallback) {
        if (ASMUtils.getInterface(534, 4) != null) {
            ASMUtils.getInterface(534, 4).accessFunc(4, new Object[]{taskCallback}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchData();
            }

            public ApiReturnValue<ArrayList<BusCouponModel>> fetchData() throws AppException {
                if (ASMUtils.getInterface(538, 1) != null) {
                    return (ApiReturnValue<ArrayList<BusCouponModel>>) ASMUtils.getInterface(538, 1).accessFunc(1, new Object[0], this);
                }
                CouponApi api = new CouponApi();
                // No arguments are sent, so nothing from loadCouponList's caller narrows this
                // query.
                return api.getUserCouponList();
            }

        }, taskCallback);
    }

    /**
     * 我的优惠券推荐列表
     *
     */
    public void loadOtherCoupons(final int curPage, final int pageSize, final IPostListener<ApiReturnValue<BusOtherCouponWrapp>> taskCallback) {
        if (ASMUtils.getInterface(534, 5) != null) {
            // curPage and pageSize are autoboxed. For example, page 2 of size 20 arrives at the
            // patch as Integer 2 and Integer 20, followed by the callback.
            ASMUtils.getInterface(534, 5).accessFunc(5, new Object[]{curPage, pageSize, taskCallback}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchData();
            }

            public ApiReturnValue<BusOtherCouponWrapp> fetchData() throws AppException {
                if (ASMUtils.getInterface(539, 1) != null) {
                    return (ApiReturnValue<BusOtherCouponWrapp>) ASMUtils.getInterface(539, 1).accessFunc(1, new Object[0], this);
                }
                CouponApi api = new CouponApi();
                // The paging values are forwarded without range checks, so zero or negative values
                // reach getAllCoupons unchanged.
                return api.getAllCoupons(curPage, pageSize);
            }

        }, taskCallback);
    }

    /**
     * 获取用户优惠券提示
     *
     */
    public void loadCouponTip(final String from, final IPostListener<ApiReturnValue<CouponTipModel>> taskCallback) {
        if (ASMUtils.getInterface(534, 6) != null) {
            // from goes first and the callback last, matching the parameter order.
            ASMUtils.getInterface(534, 6).accessFunc(6, new Object[]{from, taskCallback}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchData();
            }

            public ApiReturnValue<CouponTipModel> fetchData() throws AppException {
                if (ASMUtils.getInterface(540, 1) != null) {
                    return (ApiReturnValue<CouponTipModel>) ASMUtils.getInterface(540, 1).accessFunc(1, new Object[0], this);
                }
                CouponApi api = new CouponApi();
                // from is forwarded unchanged; this class does not read or validate it.
                return api.getTicketPrivilege(from);
            }

        }, taskCallback);
    }

    /**
     * 领取优惠券
     *
     */
    public void loadSendCouponResults(final String mobile, final String codes, final IPostListener<ApiReturnValue<ArrayList<SendCouponResultModel>>> taskCallback) {
        if (ASMUtils.getInterface(534, 7) != null) {
            // Three-element array: mobile, codes, then the callback.
            ASMUtils.getInterface(534, 7).accessFunc(7, new Object[]{mobile, codes, taskCallback}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchData();
            }

            public ApiReturnValue<ArrayList<SendCouponResultModel>> fetchData() throws AppException {
                if (ASMUtils.getInterface(541, 1) != null) {
                    return (ApiReturnValue<ArrayList<SendCouponResultModel>>) ASMUtils.getInterface(541, 1).accessFunc(1, new Object[0], this);
                }
                CouponApi api = new CouponApi();
                // codes is passed as one unparsed String, together with mobile, to
                // sendTicketPrivilegeCoupon.
                return api.sendTicketPrivilegeCoupon(mobile, codes);
            }

        }, taskCallback);
    }

}
