/*
 * Keeps the user's last chosen payment type in shared preferences under the key last_pay_type.
 * loadLastPayType parses the stored JSON. On first use it builds a default, chosen by install
 * channel or taken from the default_paytype config entry, and saves it at once so later loads take
 * the stored path. Both methods first hand the call to a dispatcher when ASMUtils.getInterface
 * returns one.
 */
package com.weltarex.bus.util;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.model.PayTypeModel;
import com.zt.base.BaseApplication;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

public class LastPayTypeStore {
    public static PayTypeModel loadLastPayType() {
        if (ASMUtils.getInterface(856, 1) != null) {
            return (PayTypeModel) ASMUtils.getInterface(856, 1).dispatch(1, new Object[0], null);
        }
        String str = ZTSharePrefs.getInstance().getString("last_pay_type");
        PayTypeModel model;
        if (StringUtil.strIsEmpty(str)) {
            model = new PayTypeModel();
            String channel = AppUtil.getUMChannel(BaseApplication.getContext());
            // Only the ark_android_qq channel gets the hard-coded WeChat default. Every other
            // channel parses the default_paytype config value, with an empty string as the
            // fallback.
            if (channel.equals("ark_android_qq")) {
                model.setPayType("微信支付");
                model.setPayTypeCode("weixin");
                model.setIcon("local://drawable/bank_weixin");
            } else {
                model = JsonTools.getBean(ZTConfig.getString("default_paytype", ""), PayTypeModel.class);
            }
            // Saving the default here means it is built only once; later calls read it back from
            // preferences.
            saveLastPayType(model);
        } else {
            model = JsonTools.getBean(str, PayTypeModel.class);
        }

        return model;
    }

    public static void saveLastPayType(PayTypeModel model) {
        if (ASMUtils.getInterface(856, 2) != null) {
            ASMUtils.getInterface(856, 2).dispatch(2, new Object[]{model}, null);
            return;
        }
        ZTSharePrefs.getInstance().commitData("last_pay_type", model);
    }

}
