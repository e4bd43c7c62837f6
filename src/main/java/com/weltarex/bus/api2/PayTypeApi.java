/*
 * Reads the configured list of payment methods inside a task passed to execute and hands the
 * parsed list to the caller's listener.
 */
package com.weltarex.bus.api2;

import com.weltarex.bus.model.PayTypeModel;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;

/**
 * 读取支付方式配置
 */

public class PayTypeApi extends BaseApiImpl {
    public void queryPayTypes(IPostListener<ArrayList<PayTypeModel>> listener) {
        if (com.hotfix.patchdispatcher.a.a(552, 1) != null) {
            com.hotfix.patchdispatcher.a.a(552, 1).a(1, new Object[]{listener}, this);
            return;
        }
        execute(new AsyTaskListener<ArrayList<PayTypeModel>>() {
            @Override
            public ArrayList<PayTypeModel> doInBackground() throws AppException {
                if (com.hotfix.patchdispatcher.a.a(553, 1) != null) {
                    return (ArrayList<PayTypeModel>) com.hotfix.patchdispatcher.a.a(553, 1).a(1, new Object[0], this);
                }
                // The JSON string stored under the config key "busPayTypeV1" is parsed into
                // PayTypeModel objects, and the resulting list is passed to the listener
                // unchanged.
                ArrayList<PayTypeModel> models = (ArrayList<PayTypeModel>) JsonTools.getBeanList(ZTConfig.getString("busPayTypeV1"), PayTypeModel.class);
                return models;
            }
        }, listener);
    }
}
