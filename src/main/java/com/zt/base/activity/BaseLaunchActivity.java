package com.zt.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weltarex.bus.api.AppConfigApi;
import com.zt.base.AppException;
import com.zt.base.BaseActivity;
import com.zt.base.R;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.ConfigModel;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.ExecutorTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The framework's launch screen. It shows a plain launch page, runs {@link #updateConfig()} off
 * the UI thread and, once that returns, calls {@link #gotoHomePage()} on the UI thread.
 */
public class BaseLaunchActivity extends BaseActivity {

    /**
     * Ids of the asynchronous calls the launch work has started and not seen answered.
     */
    protected List<Long> callbackIds = Collections.synchronizedList(new ArrayList<Long>());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zt_launch);
        ExecutorTool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    updateConfig();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            gotoHomePage();
                        }
                    }
                });
            }
        });
    }

    /**
     * Launch work that updates stored configuration and data; runs off the UI thread. The base
     * part fetches the app config list into {@link ZTConfig}.
     */
    public void updateConfig() {
        try {
            ApiReturnValue<ArrayList<ConfigModel>> configs = new AppConfigApi()
                    .getAppConfigList(AppUtil.getUMChannel(this), "");
            if (configs.isOk() && configs.getReturnValue() != null) {
                ZTConfig.update(configs.getReturnValue());
            }
        } catch (AppException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the home screen; runs on the UI thread after {@link #updateConfig()}.
     */
    public void gotoHomePage() {
    }
}
