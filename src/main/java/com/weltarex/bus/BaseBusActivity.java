/*
 * Base activity for the bus screens: it tints the status bar with the app's main color, keeps at
 * most one loading dialog and closes it on destroy, and offers login checks, navigation shortcuts,
 * a toast-or-dialog message helper and event logging. The single- and two-string
 * addUmentEventWatch overloads funnel into the map overload, which strips spaces from the event
 * name and passes it to logCode and logEventWithParams. logEventWithParams adds version data,
 * time, user and client IDs before calling logTrace and MobclickAgent. Most methods first check
 * PatchDispatcher; when a patch is registered they hand it their arguments and skip their own
 * body.
 */
package com.weltarex.bus;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.zt.base.BaseActivity;
import com.zt.base.api.BasicParamsCache;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.BusVersionModel;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.StringUtil;

import ctrip.android.bus.Bus;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.service.clientinfo.ClientID;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseBusActivity extends BaseActivity {

    /**
     * Stays 0 until onCreate reads R.color.main_color.
     */
    protected int mMainColor = 0;
    protected boolean allow_status_gradient = false;
    /**
     * Null whenever no loading dialog is held; showBusLoadingDialog replaces it and
     * dismissBusLoadingDialog clears it.
     */
    private LoadingDialog busLoadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4, 1) != null) {
            // With a patch registered only the patch runs, so super.onCreate and the status bar
            // coloring are skipped as well.
            PatchDispatcher.getPatch(4, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        mMainColor = AppViewUtil.getColorById(this, R.color.main_color);
        setStatusBarColor(mMainColor);
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(4, 9) != null) {
            PatchDispatcher.getPatch(4, 9).dispatch(9, new Object[0], this);
            return;
        }
        // The dialog is closed before super.onDestroy so it is not left attached to a window that
        // is being torn down.
        dismissBusLoadingDialog();
        super.onDestroy();
    }

    protected boolean isLogin(){
        if (PatchDispatcher.getPatch(4, 2) != null) {
            // The patch's result is cast to Boolean and unboxed, so the patch must return a
            // non-null Boolean.
            return (Boolean) PatchDispatcher.getPatch(4, 2).dispatch(2, new Object[0], this);
        }
        // Logged in means LoginManager currently holds a user model.
        return null != LoginManager.getUserModel();
    }

    protected void switchToAccountMgnt() {
        if (PatchDispatcher.getPatch(4, 3) != null) {
            PatchDispatcher.getPatch(4, 3).dispatch(3, new Object[0], this);
            return;
        }
        Bus.callData(context, "mainbushost/AccountSetting", this);
    }

    protected void switchToLogin() {
        if (PatchDispatcher.getPatch(4, 4) != null) {
            PatchDispatcher.getPatch(4, 4).dispatch(4, new Object[0], this);
            return;
        }
        BaseActivityHelper.switchToLoginTyActivity(this);
    }

    protected void showToast(String msg) {
        if (PatchDispatcher.getPatch(4, 5) != null) {
            PatchDispatcher.getPatch(4, 5).dispatch(5, new Object[]{msg}, this);
            return;
        }
        // Messages that StringUtil reports as empty show nothing at all.
        if (!StringUtil.strIsNotEmpty(msg)) {
            return;
        }
        /**
         *  文字超过15个时展示dialog，否则展示toast
         */
        if (msg.length() > 15) {
            // For example, a 16-character message opens the warning dialog, while a 15-character
            // one becomes a toast.
            BaseBusinessUtil.showWaringDialog(this, msg);
        } else {
            ToastView.showToast(msg, this);
        }
    }


    protected void showBusLoadingDialog(){
        if (PatchDispatcher.getPatch(4, 6) != null) {
            PatchDispatcher.getPatch(4, 6).dispatch(6, new Object[0], this);
            return;
        }
        // Dismissing first means a second call replaces the held dialog rather than stacking
        // another one, and no dialog is built once the activity is finishing.
        dismissBusLoadingDialog();
        if (!isFinishing()) {
            busLoadingDialog = new LoadingDialog.Builder(this).setTipsResId(R.array.loading_info_string).build();
        }
    }

    protected void dismissBusLoadingDialog(){
        if (PatchDispatcher.getPatch(4, 7) != null) {
            PatchDispatcher.getPatch(4, 7).dispatch(7, new Object[0], this);
            return;
        }
        // The field is cleared whether or not the dialog was showing, so further calls do nothing
        // until a new dialog is built.
        if(busLoadingDialog != null){
            if(busLoadingDialog.isShowing()){
                busLoadingDialog.dismiss();
            }
            busLoadingDialog = null;
        }
    }

    /**
     * 更新通知栏区域的样式，状态栏背景、导航栏背景
     *
     * @param background 通知栏背景
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStatusBarGradiant(int background) {
        if (PatchDispatcher.getPatch(4, 8) != null) {
            PatchDispatcher.getPatch(4, 8).dispatch(8, new Object[]{new Integer(background)}, this);
            return;
        }
        // @TargetApi only quiets lint, so this runtime check is what keeps older releases from
        // calling the Lollipop window APIs; below Lollipop nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable d = getResources().getDrawable(background);
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the bar colors to apply; with both
            // bars transparent, the drawable set as the window background shows through behind
            // them.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(d);
        }
    }

    /**
     * The caller's map, when given, is filled in place. The version keys, action_time, uid and
     * client_id are put after the caller's entries, so they overwrite same-named ones. For
     * example, addUmentEventWatch("a b", "x") reaches here as event ab with value x plus those
     * keys. MobclickAgent receives only the event name, not the map.
     */
    private void logEventWithParams(final String event, final Map<String, Object> map) {
        if (PatchDispatcher.getPatch(4, 10) != null) {
            PatchDispatcher.getPatch(4, 10).dispatch(10, new Object[]{event, map}, this);
            return;
        }
        /**
         * 把版本信息等公共参数加到map中
         */
        Map<String, Object> param = map;
        if (map == null) {
            param = new HashMap<>();
        }
        JSONObject obj = BasicParamsCache.getInstance().getBusVersionModelToJson();
        if (obj != null) {
            // Keys that StringUtil reports as empty are skipped, and a key whose value cannot be
            // read is printed and skipped without stopping the loop.
            Iterator<String> iterator = obj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (StringUtil.strIsNotEmpty(key)) {
                    try {
                        param.put(key, obj.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        Date date = new Date(System.currentTimeMillis());
        // action_time has second precision here.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(date);
        param.put("action_time", time);
        param.put("uid", CtripLoginManager.getUserID());
        param.put("client_id", ClientID.getClientID());
        logTrace(event, param);
        MobclickAgent.onEvent(this, event);
    }

    @Override
    public void addUmentEventWatch(String event) {
        if (PatchDispatcher.getPatch(4, 11) != null) {
            PatchDispatcher.getPatch(4, 11).dispatch(11, new Object[]{event}, this);
            return;
        }
        // Without a parameter, the value entry is an empty string.
        addUmentEventWatch(event, "");
    }

    @Override
    public void addUmentEventWatch(String event, String param) {
        if (PatchDispatcher.getPatch(4, 12) != null) {
            PatchDispatcher.getPatch(4, 12).dispatch(12, new Object[]{event, param}, this);
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("value", param);
        addUmentEventWatch(event, map);
    }

    protected void addUmentEventWatch(String event, Map<String, Object> map) {
        if (PatchDispatcher.getPatch(4, 13) != null) {
            PatchDispatcher.getPatch(4, 13).dispatch(13, new Object[]{event, map}, this);
            return;
        }
        // Every failure inside, including one from logCode or the logging path, is printed and
        // swallowed, so event logging never breaks the caller.
        try {
            if (StringUtil.strIsEmpty(event)) {
                return;
            }

            Map<String, Object> param = map;
            if (map == null) {
                param = new HashMap<>();
            }

            // Only plain spaces are removed, so "home banner share" becomes homebannershare while
            // tabs stay.
            String finalEvent = event.replaceAll(" ", "");
            logCode(finalEvent, param);
            logEventWithParams(finalEvent, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void ubt_businesss_statistics(String action, Map<String, Object> business_params) {
        if (PatchDispatcher.getPatch(4, 14) != null) {
            PatchDispatcher.getPatch(4, 14).dispatch(14, new Object[]{action, business_params}, this);
            return;
        }
        // A null map logs nothing. Unlike addUmentEventWatch, the action name keeps its spaces and
        // is not checked for emptiness, and the given map is extended in place.
        if (business_params != null) {
            logCode(action, business_params);
            logEventWithParams(action, business_params);
        }
    }

    /**
     * UBT page_performance_statistics辅助函数
     */
    protected void page_performance_statistics(String timestamp) {
        if (PatchDispatcher.getPatch(4, 15) != null) {
            PatchDispatcher.getPatch(4, 15).dispatch(15, new Object[]{timestamp}, this);
            return;
        }
        String pageId = generatePageId();
        BusVersionModel info = BasicParamsCache.getInstance().getBusVersionModel();
        // Nothing is recorded when generatePageId gives an empty ID or no version model is cached.
        if (StringUtil.strIsEmpty(pageId) || info == null) {
            return;
        }

        Map performance_params = new HashMap();
        performance_params.put("basic_params", info);
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = format.format(date);
        performance_params.put("action_time", time);
        performance_params.put("page_load_render", timestamp);
    }

    /** View helpers of the order screens. */
    protected void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * Sets the text and then hides the view with GONE when the text is empty, so an empty value
     * takes no layout space; the id must exist in the current layout.
     */
    protected void setOptionalText(int id, String text) {
        setText(id, text);
        show(id, StringUtil.strIsNotEmpty(text));
    }

    protected void show(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
