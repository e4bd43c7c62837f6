package com.zt.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zt.base.BaseApplication;
import com.zt.base.model.User;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import java.util.ArrayList;

/**
 * The app's users: the signed-in user and the stored 12306 (T6) accounts.
 */
public class UserUtil {

    private static final String PREFS_NAME = "zt_user_info";

    private static final String KEY_T6_USERS = "t6_user_list";

    private static final UserUtil instance = new UserUtil();

    private UserUtil() {
    }

    public static UserUtil getUserInfo() {
        return instance;
    }

    /**
     * Stores the 12306 accounts (as a JSON list), replacing those stored before.
     */
    public void saveT6UserList(ArrayList<User> users) {
        SharedPreferences prefs = BaseApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_T6_USERS, JSON.toJSONString(users)).apply();
    }

    /**
     * The signed-in user as JSON (userID, authentication, mobilephone, nickName), or null when
     * nobody is signed in.
     */
    public JSONObject getZTUserJson() {
        LoginUserInfoViewModel user = LoginManager.safeGetUserModel();
        if (user == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        json.put("userID", user.userID);
        json.put("authentication", user.authentication);
        json.put("mobilephone", user.mobilephone);
        json.put("nickName", user.nickName);
        return json;
    }
}
