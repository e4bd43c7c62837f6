/*
 * Adds login checks, navigation to the account and login screens, and event logging to bus module
 * fragments. The addUmentEventWatch overloads funnel into the map variant. That variant strips
 * spaces from the event id and passes it to logCode and then logEvent. logEvent merges bus version
 * fields, a timestamp, the user id and the client id into the map, then sends it to logTrace and
 * MobclickAgent. Every method first defers to ASMUtils.getInterface's accessFunc when one is
 * returned.
 */
package com.weltarex.bus.fragment;

import com.hotfix.patchdispatcher.ASMUtils;
import com.umeng.analytics.MobclickAgent;
import com.zt.base.BaseFragment;
import com.zt.base.api.BasicParamsCache;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.jsonview.ZTClickListener;
import com.zt.base.uc.InitExtParams;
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

/**
 * 巴士模块base
 * 此类继承于{@link BaseFragment}，在{@link BaseFragment}的基础上再添加模块独有方法
 */
public class BaseBusFragment extends BaseFragment implements ZTClickListener, InitExtParams {
    /**
     * 是否登录
     */
    protected boolean isLogin() {
        if (ASMUtils.getInterface(583, 1) != null) {
            return (boolean) ASMUtils.getInterface(583, 1).accessFunc(1, new Object[] {}, this);
        }
        // Logged in is read as LoginManager returning a non-null user model.
        return LoginManager.getUserModel() != null;
    }

    protected void switchToAccountMgnt() {
        if (ASMUtils.getInterface(583, 2) != null) {
            ASMUtils.getInterface(583, 2).accessFunc(2, new Object[] {}, this);
            return;
        }
        // Routes through the Bus call mechanism by string path, passing the fragment's context
        // both as caller and as data.
        Bus.callData(context, "mainbushost/AccountSetting", context);
    }

    protected void switchToLogin() {
        if (ASMUtils.getInterface(583, 3) != null) {
            ASMUtils.getInterface(583, 3).accessFunc(3, new Object[] {}, this);
            return;
        }
        BaseActivityHelper.switchToLoginTyActivity(context);
    }

    private void logEvent(String eventID, Map<String, Object> m) {
        if (ASMUtils.getInterface(583, 4) != null) {
            ASMUtils.getInterface(583, 4).accessFunc(4, new Object[] {eventID, m}, this);
            return;
        }

        Map<String, Object> map = null;

        if (m == null) {
            map = new HashMap<>();
        } else {
            // The caller's map is used directly, so the keys added below also appear in it after
            // the call.
            map = m;
        }

        JSONObject locationModel = BasicParamsCache.getInstance().getBusVersionModelToJson();
        if (locationModel != null) {
            Iterator<String> iter = locationModel.keys();
            String key;
            Object value;
            while (iter.hasNext()) {
                key = iter.next();
                // Empty keys are skipped. A key whose get throws JSONException is printed and left
                // out, while the other keys are still copied.
                if (StringUtil.strIsNotEmpty(key)) {
                    try {
                        value = locationModel.get(key);
                        map.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        Date curDate = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = formatter.format(curDate);

        // These three puts run after the JSON copy, so they overwrite any version field with the
        // same name.
        map.put("action_time", time);
        map.put("uid", CtripLoginManager.getUserID());
        map.put("client_id", ClientID.getClientID());

        logTrace(eventID, map);
        // Only the event id goes to MobclickAgent; the merged map is sent only to logTrace.
        MobclickAgent.onEvent(getActivity(), eventID);
    }

    @Override
    public void addUmentEventWatch(String event) {
        if (ASMUtils.getInterface(583, 5) != null) {
            ASMUtils.getInterface(583, 5).accessFunc(5, new Object[] {event}, this);
            return;
        }
        // An empty key becomes the "value" entry in the map overload.
        addUmentEventWatch(event, "");
    }

    @Override
    public void addUmentEventWatch(String eventID, String key) {
        if (ASMUtils.getInterface(583, 6) != null) {
            ASMUtils.getInterface(583, 6).accessFunc(6, new Object[] {eventID, key}, this);
            return;
        }
        Map<String, Object> m = new HashMap<>();
        m.put("value", key);
        addUmentEventWatch(eventID, m);
    }

    protected void addUmentEventWatch(String eventID, Map<String, Object> m) {
        if (ASMUtils.getInterface(583, 7) != null) {
            ASMUtils.getInterface(583, 7).accessFunc(7, new Object[] {eventID, m}, this);
            return;
        }
        try {
            // An empty event id returns before any logging. Any Exception thrown by the logging
            // below is caught and printed, so it never reaches the caller.
            if (StringUtil.strIsEmpty(eventID)) {
                return;
            }

            Map<String, Object> map = null;

            if (m == null) {
                map = new HashMap<>();
            } else {
                map = m;
            }
            // Removes every space, so "bus search" is logged as "bussearch" by both logCode and
            // logEvent.
            String eventIDTemp = eventID.replaceAll(" ", "");

            logCode(eventIDTemp, map);
            logEvent(eventIDTemp, map);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
