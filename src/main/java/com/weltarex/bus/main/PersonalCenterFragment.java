/*
 * Builds the personal-center screen: onCreateView inflates the layout, keeps the account label,
 * recommend row and version label, and makes this fragment the click listener of every row, so all
 * taps reach onClick, which branches on the view id. onResume rewrites the account label from
 * LoginManager's current user each time the screen returns and posts a CHECK_LOGIN event when
 * there is no user. Rows that need an account check hasLoggedIn and otherwise open the login
 * screen through BaseActivityHelper. Each method first asks PatchDispatcher for a patch under
 * group 753 with its own index; if one exists, the arguments go to it and the method's own body is
 * skipped.
 */
package com.weltarex.bus.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.fragment.BaseBusFragment;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.main.navigation.Navigator;
import com.zt.base.business.BusinessUtil;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.WebDataModel;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * The activity field is filled in onCreate, and onCreateView and onClick read it, so they rely on
 * onCreate having run first.
 */
public class PersonalCenterFragment extends BaseBusFragment implements View.OnClickListener {
    private TextView userAccountView;
    private LinearLayout recommendLayout;
    private TextView versionView;
    private Activity activity;
    private LoginUserInfoViewModel loginUserModel;
    private View recommendDivider;

    @Override
    public void onAttach(Activity activity) {
        // When a patch exists for index 1, it receives the activity and this fragment, and
        // super.onAttach is not reached from this method.
        if (PatchDispatcher.getPatch(753, 1) != null) {
            PatchDispatcher.getPatch(753, 1).invoke(1, new Object[]{activity}, this);
            return;
        }

        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle paramBundle) {
        if (PatchDispatcher.getPatch(753, 2) != null) {
            PatchDispatcher.getPatch(753, 2).invoke(2, new Object[]{paramBundle}, this);
            return;
        }

        // Cached before super.onCreate so the view setup and click handlers below have a context
        // without calling getActivity each time.
        this.activity = getActivity();
        super.onCreate(paramBundle);
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup,
                             Bundle paramBundle) {
        if (PatchDispatcher.getPatch(753, 3) != null) {
            // A patched version must build and return the view itself; its result is cast and
            // returned unchanged.
            return (View) PatchDispatcher.getPatch(753, 3).invoke(3, new Object[]{paramLayoutInflater, paramViewGroup, paramBundle}, this);
        }

        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container; the fragment framework attaches the returned view.
        View localView = paramLayoutInflater.inflate(R.layout.bus_fragment_personal_center, null);
        // 账户
        userAccountView = (TextView) localView.findViewById(R.id.txtUserAccount);
        recommendLayout = (LinearLayout) localView.findViewById(R.id.busLayRecommendApp);
        versionView = (TextView) localView.findViewById(R.id.txtVersion);
        recommendDivider = localView.findViewById(R.id.lineRecomm);

        recommendLayout.setOnClickListener(this);
        AppViewUtil.setClickListener(localView, R.id.layShare, this);
        AppViewUtil.setClickListener(localView, R.id.layPassenger, this);
        AppViewUtil.setClickListener(localView, R.id.layMyCoupon, this);
        //我的里程
        AppViewUtil.setClickListener(localView, R.id.layMyMileage, this);
        // 我的邀请码
        AppViewUtil.setClickListener(localView, R.id.layInvitationCode, this);

        AppViewUtil.setClickListener(localView, R.id.layNotice, this);
        AppViewUtil.setClickListener(localView, R.id.layFeedBack, this);
        AppViewUtil.setClickListener(localView, R.id.layAboutUs, this);
        AppViewUtil.setClickListener(localView, R.id.layProblem, this);
        AppViewUtil.setClickListener(localView, R.id.layCheckUpdate, this);
        AppViewUtil.setClickListener(localView, R.id.layMark, this);
        AppViewUtil.setClickListener(localView, R.id.layUserInfo, this);
        AppViewUtil.setClickListener(localView, R.id.layMoney, this);
        // The label shows the installed version name, read through AppUtil from the cached
        // activity.
        versionView.setText("版本检测 (当前版本"
                + AppUtil.getVersionName(activity) + ")");


        // The recommend row and its divider are hidden here whatever the channel;
        // isDisplayRecommends is not called on this path.
        recommendLayout.setVisibility(View.GONE);
        recommendDivider.setVisibility(View.GONE);

        return localView;
    }

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        if (PatchDispatcher.getPatch(753, 4) != null) {
            PatchDispatcher.getPatch(753, 4).invoke(4, new Object[]{paramBundle}, this);
            return;
        }

        super.onActivityCreated(paramBundle);
    }

    /**
     * 需要做审核的渠道是否需要屏蔽 应用推荐功能 Channels to indicate if need to incubate the
     * recommend feature
     */
    public boolean isDisplayRecommends() {
        if (PatchDispatcher.getPatch(753, 5) != null) {
            return (Boolean) PatchDispatcher.getPatch(753, 5).invoke(5, new Object[0], this);
        }

        // Returns true unless the UMENG_CHANNEL value read by PubFun is in BusinessUtil's list of
        // channels that hide recommendations; a channel found in that list gives false.
        boolean isDisplay = false;
        String channel = PubFun.readKeyStr(activity, "UMENG_CHANNEL");
        if (!BusinessUtil.getUndisplayChannel().contains(channel)) {
            isDisplay = true;
        }

        return isDisplay;
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(753, 6) != null) {
            PatchDispatcher.getPatch(753, 6).invoke(6, new Object[]{view}, this);
            return;
        }

        // One branch runs per tap, chosen by comparing the tapped view's id against each row id in
        // turn.
        int i = view.getId();
        Intent intent;
        String cookie = "";


        if (i == R.id.layUserInfo) { // 账户
            // Unlike the other account rows, this one calls isLogin directly: account management
            // when logged in, otherwise the login screen.
            if (isLogin()) {
                switchToAccountMgnt();
            } else {
                switchToLogin();
            }

        } else if (i == R.id.layFeedBack) { // 意见反馈
            FeedbackAPI.openFeedbackActivity();
        } else if (i == R.id.layNotice) {
        } else if (i == R.id.layProblem) { // 常见问题
            String userid = "";
            String phone = "";
            // The phone prefers mobilephone and falls back to telephone when mobilephone is empty;
            // with no user model both userid and phone stay empty.
            LoginUserInfoViewModel userInfo = LoginManager.getUserModel();
            if (userInfo != null) {
                userid = userInfo.userID;
                phone = StringUtil.strIsNotEmpty(userInfo.mobilephone) ? userInfo.mobilephone
                        : userInfo.telephone;

            }
            String problemUrl = cookie + userid + "}&busphone={" + phone + "}";
            Navigator.openWebPage(activity, "", problemUrl);
        } else if (i == R.id.layAboutUs) { // 关于我们
            // The about-us address comes from the ZTConfig key "about_us" and opens with an empty
            // title through Navigator.openWebPage.
            String aboutUrl = ZTConfig.getString("about_us");
            Navigator.openWebPage(activity, "", aboutUrl);
        } else if (i == R.id.busLayRecommendApp) { // 应用推荐
            BusIntentHelper.openAppCommendList(activity);
        } else if (i == R.id.layCheckUpdate) { // 版本检测
            checkUpdate();
        } else if (i == R.id.layMark) {
            // Builds a market URI from this app's package name; when no app can handle ACTION_VIEW
            // for it, startActivity throws ActivityNotFoundException, which is caught below so the
            // tap does not crash.
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastView.showToast("", activity);
            }

        } else if (i == R.id.layMyCoupon) {
            // The coupon, mileage and passenger rows follow one pattern: log an event, then, if
            // logged in, open the CRN bus module with initialPage naming the screen and
            // reuseInstance=1, otherwise open the login screen.
            addUmentEventWatch("center_coupon");
            if (hasLoggedIn()) {
                CRNUtil.openCRNPage(activity,
                        "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=CouponList");

            } else {
                BaseActivityHelper.switchToLoginTyActivity(activity);
            }

        } else if (i == R.id.layMyMileage) {
            addUmentEventWatch("My_Mileage");
            if (hasLoggedIn()) {
                CRNUtil.openCRNPage(activity,
                        "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=Mileage");
            } else {
                BaseActivityHelper.switchToLoginTyActivity(activity);
            }
        } else if (i == R.id.layInvitationCode) {
            // Unlike the neighbouring rows, the invitation code records no event before the login
            // check.
            if (hasLoggedIn()) {
                BusIntentHelper.openInvitationCode(activity, true);

            } else {
                BaseActivityHelper.switchToLoginTyActivity(activity);
            }


        } else if (i == R.id.layPassenger) {
            addUmentEventWatch("center_people");
            if (hasLoggedIn()) {

                CRNUtil.openCRNPage(activity,
                        "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=PassengerList");
            } else {
                BaseActivityHelper.switchToLoginTyActivity(activity);
            }
        } else if (i == R.id.layMoney) { // 我的财富（财富账户）
            // The try is needed because the JSONObject constructor throws a checked JSONException;
            // any exception raised in this branch is swallowed.
            try {
                if (hasLoggedIn()) {
                    String strLocalData = "";
                    String host = "commerce/promote/train/zxty/account?type=bus";
                    strLocalData = "{\"title\":\"我的财富\",\"url\":\"http://pages.example/" + host + "\"}";
                    JSONObject json = new JSONObject(strLocalData);

                    int requestCode = json.optInt("requestCode");
                    WebDataModel webStr = JsonTools.getBean(json.toString(), WebDataModel
                            .class);
                } else {
                    // 启动公共登录
                    BaseActivityHelper.switchToLoginTyActivity(activity);
                }

            } catch (Exception e) {
            }
        }

    }

    private boolean hasLoggedIn() {
        if (PatchDispatcher.getPatch(753, 7) != null) {
            return (Boolean) PatchDispatcher.getPatch(753, 7).invoke(7, new Object[0], this);
        }

        // Gives the same value as isLogin(), but through its own patch index 7.
        boolean isLogin = false;
        if (isLogin()) {
            isLogin = true;
        } else {
            isLogin = false;
        }
        return isLogin;
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(753, 8) != null) {
            PatchDispatcher.getPatch(753, 8).invoke(8, new Object[0], this);
            return;
        }

        super.onResume();
        // Re-read on every resume, so a login or logout done on another screen shows on return.
        loginUserModel = LoginManager.getUserModel();
        String name = "";
        // The displayed name is the nickname, else mobilephone, else bindedMobilePhone; for
        // example, an empty nickname and a filled mobilephone show the mobile number.
        if (loginUserModel != null) {
            if (StringUtil.strIsEmpty(loginUserModel.nickName)) {
                if (StringUtil.strIsEmpty(loginUserModel.mobilephone)) {
                    name = loginUserModel.bindedMobilePhone;
                } else {
                    name = loginUserModel.mobilephone;
                }
            } else {
                name = loginUserModel.nickName;
            }

            if (name.startsWith("")) {
                name = "" + name.substring(name.length() - 2);
            }
            userAccountView.setText(name);
        } else {
            // With no user, the label shows the login-or-register prompt, and true is posted under
            // the tag "CHECK_LOGIN" on the default EventBus for subscribers to re-check the login
            // state.
            userAccountView.setText("我的账号(登录或注册)");
            loginUserModel = null;
            // 未登录时通知检查登录状态
            EventBus.getDefault().post(true, "CHECK_LOGIN");
        }

    }

    /**
     * 版本更新
     */
    private void checkUpdate() {
        if (PatchDispatcher.getPatch(753, 9) != null) {
            PatchDispatcher.getPatch(753, 9).invoke(9, new Object[0], this);
            return;
        }

        // Offline, a toast asks the user to check the network; online, a dialog says the version
        // is already the latest, and this method makes no network request to decide that.
        if (!AppUtil.isNetworkAvailable(activity)) {
            ToastView.showToast("您的网络未连接，请您检查下网络！", activity);
        } else {
            BaseBusinessUtil.showWaringDialog(activity, "", "您的版本已经是最新的！");
        }

    }

}
