/*
 * Sets process-wide client settings when the app starts. After the parent's setup it fills static
 * Config fields with the app ID, client type and data directory, then registers the feedback SDK
 * and the share-platform credentials.
 */
package com.lanlelio.myticket;

import android.os.Environment;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.weltarex.bus.main.BusApplication;
import com.umeng.socialize.PlatformConfig;
import com.zt.base.config.Config;
import com.zt.base.helper.SDCardHelper;

/**
 * @note : 使用Application必须改AndroidManifest
 */
public class ARKApplication extends BusApplication {

    @Override
    public void initClientInfo() {
        super.initClientInfo();
        //微信 appid
        Config.APP_ID = "YOUR_WECHAT_APP_ID";
        Config.clientType = Config.ClientType.BUS_12308;
        // External storage is used only when it is mounted and writable; otherwise the app's
        // private files directory is used, so FILE_PATH is always set.
        if (SDCardHelper.checkSdCard() && !SDCardHelper.checkSdCardIsReadOnly()) {
            Config.FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ark_bus_12308/data";
        } else {
            Config.FILE_PATH = getFilesDir().getPath();
        }
        FeedbackAPI.init(this, "YOUR_FEEDBACK_APP_KEY");
        //配置微信ID和密钥
        PlatformConfig.setWeixin(Config.APP_ID, "YOUR_WECHAT_APP_SECRET");
    }
}
