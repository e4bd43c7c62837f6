/*
 * Fetches the share URL for a bus order number and hands it, or an error message, to a callback
 * from the caller. getInstance lazily creates both the single manager and the static BusStatusApi,
 * so it must have run before requestShareInfo, which uses that static field directly. Each method
 * and the response listener first asks ASMUtils for a handler under its own id pair; when one
 * exists, the arguments go to it and the body below is skipped.
 */
package com.weltarex.bus.ui;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.api2.BusStatusApi;
import com.weltarex.bus.model.BusShareModel;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.StringUtil;

/**
 * 巴士分享管理器
 */
public class BusShareManager {
    private static BusShareManager instance;
    /**
     * Static and shared by the one instance; assigned only in getInstance, never in the private
     * constructor.
     */
    private static BusStatusApi shareApi;


    public static BusShareManager getInstance() {
        if (ASMUtils.getInterface(776, 1) != null) {
            return (BusShareManager) ASMUtils.getInterface(776, 1).accessFunc(1, new Object[0], null);
        }

        if(instance == null){
            instance = new BusShareManager();
        }
        if(shareApi == null){
            shareApi = new BusStatusApi();
        }

        return instance;
    }

    private BusShareManager() {
    }

    public void requestShareInfo(final String orderNo,final ShareInfoCallback callback) {
        if (ASMUtils.getInterface(776, 2) != null) {
            ASMUtils.getInterface(776, 2).accessFunc(2, new Object[]{orderNo, callback}, this);
            return;
        }

        shareApi.loadShare(orderNo, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                handleResult((ApiReturnValue<BusShareModel>) o);
            }

            // Maps the response onto the callback. A null response gets a fixed failure text, and
            // an ok response passes its model's URL with an empty message. A failed response
            // passes the server message, or a fixed retry prompt when that message is empty.
            public void handleResult(ApiReturnValue<BusShareModel> apiReturnValue) {
                if (ASMUtils.getInterface(777, 1) != null) {
                    ASMUtils.getInterface(777, 1).accessFunc(1, new Object[]{apiReturnValue}, this);
                    return;
                }

                // A null callback ends handling quietly, so a caller that ignores the result may
                // pass null.
                if (callback == null) {
                    return;
                }
                if (apiReturnValue == null) {
                    callback.onResult(null, "获取分享信息失败");
                } else if(apiReturnValue.isOk()){
                    if(apiReturnValue.getReturnValue() != null){
                        callback.onResult(apiReturnValue.getReturnValue().getUrl(), "");
                    }
                }
                else {
                    if (StringUtil.strIsNotEmpty(apiReturnValue.getMessage())) {
                        callback.onResult(null, apiReturnValue.getMessage());
                    } else {
                        callback.onResult(null, "未能获取到分享信息，请再试一次吧");
                    }
                }
            }
        });
    }

    /**
     * On success errMessage is the empty string; on every failure path shareUrl is null and
     * errMessage is non-empty.
     */
    public interface ShareInfoCallback {
        void onResult(String shareUrl, String errMessage);
    }

}
