package com.zt.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.StatusBarUtil;

import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * The framework's base fragment: the hosting activity as {@link #context} and {@link #activity},
 * the title bar in the fragment's view, toasts, the loading dialog, the network check and the
 * tracking hooks.
 */
public class BaseFragment extends Fragment {

    protected Context context;

    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * The fragment receives the event-bus posts its @Subcriber methods name, until it is destroyed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The title bar in the given view (id R.id.titleView, or the first one found) with a title
     * and a text button on the right.
     */
    public UITitleBarView initTitle(View root, String title, String rightText) {
        UITitleBarView titleBar = BaseActivity.findTitleBar(root);
        if (titleBar != null) {
            titleBar.setTitleText(title);
            titleBar.setRightText(rightText);
        }
        return titleBar;
    }

    /**
     * The title bar in the given view with a title, on the given background colour.
     */
    public UITitleBarView initTitleSetColor(View root, String title, int color) {
        UITitleBarView titleBar = BaseActivity.findTitleBar(root);
        if (titleBar != null) {
            titleBar.setTitleText(title);
            titleBar.setTitleBackgroundByColor(color);
        }
        return titleBar;
    }

    public void showToast(String message) {
        if (context != null && message != null && message.length() > 0) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean hasNetwork() {
        return context != null && AppUtil.isNetworkAvailable(context);
    }

    /**
     * Shows the hosting activity's loading dialog.
     */
    public void showProgressDialog(String message) {
        BaseBusinessUtil.showLoadingDialog(getActivity(), message);
    }

    public void dissmissDialog() {
        BaseBusinessUtil.dissmissDialog(getActivity());
    }

    /**
     * Colours the status bar, darkened by the given alpha (0 = the colour as given).
     */
    public void setStatusBarColor(int color, int alpha) {
        if (getActivity() == null) {
            return;
        }
        float keep = 1 - alpha / 255f;
        int darkened = Color.rgb((int) (Color.red(color) * keep + 0.5),
                (int) (Color.green(color) * keep + 0.5), (int) (Color.blue(color) * keep + 0.5));
        StatusBarUtil.setColor(getActivity(), darkened);
    }

    /**
     * The page hosting this fragment swapped its from and to stations. The default does nothing.
     */
    public void onStationExchanged() {
    }

    // ---------------------------------------------------------------- tracking

    /**
     * Trace and event reports go to the analytics service, which is not here: they are accepted
     * and dropped.
     */
    public void logTrace(String key, Map<String, Object> data) {
    }

    public void logCode(String code, Map<String, Object> data) {
    }

    public void addUmentEventWatch(String event) {
        addUmentEventWatch(event, "");
    }

    public void addUmentEventWatch(String event, String value) {
        if (value == null || value.length() == 0) {
            com.umeng.analytics.MobclickAgent.onEvent(context, event);
        } else {
            com.umeng.analytics.MobclickAgent.onEvent(context, event, value);
        }
    }

    protected String zxGeneratePageId() {
        return "";
    }

    protected String tyGeneratePageId() {
        return "";
    }

    protected String generateBusPageId() {
        return "";
    }
}
