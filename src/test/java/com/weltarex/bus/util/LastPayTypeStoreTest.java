/*
 * Checks that LastPayTypeStore gives a default pay type taken from the app config until a pay type
 * is saved. After a save, it returns the saved code and name.
 */
package com.weltarex.bus.util;

import static org.junit.Assert.assertEquals;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.api.AppConfigApi;
import com.weltarex.bus.model.PayTypeModel;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LastPayTypeStoreTest {

    @Test
    public void theConfiguredDefaultServesUntilAPayTypeIsSaved() throws Exception {
        TestBackend.start();
        // the app config list as the launch stores it
        ZTConfig.update(new AppConfigApi().getAppConfigList(AppUtil.getUMChannel(RuntimeEnvironment.getApplication()), "")
                .getReturnValue());
        assertEquals("alipay", LastPayTypeStore.loadLastPayType().getPayTypeCode());

        PayTypeModel weixin = new PayTypeModel();
        weixin.setPayType("微信支付");
        weixin.setPayTypeCode("weixin");
        // Saving replaces the default; both the code and the display name are read back.
        LastPayTypeStore.saveLastPayType(weixin);
        assertEquals("weixin", LastPayTypeStore.loadLastPayType().getPayTypeCode());
        assertEquals("微信支付", LastPayTypeStore.loadLastPayType().getPayType());
    }
}
