/*
 * Splash screen that starts the app and then hands off to the intro pager or the home page.
 * onCreate resolves the distribution channel and queues database cleanup and setup on a
 * main-thread handler. It also requests a launch ad, fetches city lists on a background thread and
 * installs or requests H5 packages. The handler drives the flow: MSG_UPGRADE_DB and MSG_INIT_DATA
 * run first, in the order they are sent. MSG_JUMP fires after 3.5 s unless the skip button or an
 * ad tap has already moved on, and MSG_FINISH closes the splash after a jump to home.
 */
package com.lanlelio.myticket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.meituan.android.walle.WalleChannelReader;
import com.weltarex.bus.main.SplashViewPagerActivity;
import com.weltarex.bus.main.jump.BusJumper;
import com.umeng.analytics.MobclickAgent;
import com.zt.base.BaseActivity;
import com.zt.base.BaseApplication;
import com.zt.base.api.impl.AdApiImpl;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.TrainStationModel;
import com.zt.base.model.User;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.ExecutorTool;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.train.api.TrainStationApi;
import com.zt.train.config.ZTService;
import com.zt.train.helper.PageTracker;

import ctrip.android.view.h5.pkg.H5InstallManager;
import ctrip.android.view.h5.pkg.H5PackageManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页，初始化信息
 */

public class LaunchActivity extends BaseActivity {

    // 初始化客户端信息
    private final int MSG_INIT_DATA = 1;
    /**
     * Sent with a 3500 ms delay; ignored once skipped is true.
     */
    private final int MSG_JUMP = 2;
    /**
     * Queued before MSG_INIT_DATA, so the bus city file is deleted before the database checks run.
     */
    private final int MSG_UPGRADE_DB = 3;//升级数据库
    /**
     * Sent 400 ms after jumping home, so finish() is delayed instead of being called right after
     * the jump.
     */
    private final int MSG_FINISH = 5;

    /**
     * Built in startJumpTimers from onCreate with the no-argument constructor, so it binds to the
     * main looper and every message runs on the UI thread.
     */
    private Handler launchHandler;
    /**
     * First ad in the response whose page ID matches Config.LAUNCH_PAGEID; it stays null when none
     * match, and showAd then falls back to the default image.
     */
    private AdInMobiModel adModel;
    private String umengChannel;
    private LinearLayout splashBottomLayout;
    private ImageView splashImage;
    private long startTime;
    /**
     * Set by the skip button or an ad tap; it turns the pending MSG_JUMP into a no-op so the next
     * page is not opened twice.
     */
    private boolean skipped = false;
    private TextView jumpAdvertView;

    /**
     * Recorded on ACTION_DOWN and compared on ACTION_UP to tell a tap on the ad from a drag.
     */
    private float touchDownX = 0;
    private float touchDownY = 0;

    /**
     * An ad response that arrives more than this many milliseconds after startTime is not
     * displayed.
     */
    private long minShowTime = 1000 * 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);

        // Reference time for the minShowTime check in handleAdResponse.
        startTime = System.currentTimeMillis();

        splashImage = findViewById(R.id.img_launch);
        splashBottomLayout = findViewById(R.id.laySplashBottom);
        jumpAdvertView = findViewById(R.id.tvJumpAdvert);

        umengChannel = WalleChannelReader.getChannel(BaseApplication.getContext());

        // If the embedded channel is empty, AppUtil supplies the channel, and it is used only for
        // the ad request; Config.UMENG_CHANNEL and analytics are set up only in the other branch.
        if (StringUtil.strIsEmpty(umengChannel)) {
            umengChannel = AppUtil.getUMChannel(context);
        } else {
            Config.UMENG_CHANNEL = umengChannel;
            initUmeng(umengChannel);
        }

        // Queues the database work and the delayed jump before any network calls start.
        startJumpTimers();

        loadAd();
        loadCityData();

        // A manual skip sets the flag first, so the delayed MSG_JUMP later returns without jumping
        // again.
        jumpAdvertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipped = true;
                jumpToNextPage();
            }
        });

        initStartupTasks();
    }

    /**
     * 初始化友盟统计
     *
     * @param channel 渠道
     */
    private void initUmeng(String channel) {
        // The app key is read by AppUtil.readKeyStr under the name UMENG_APPKEY, and encryption is
        // turned on for the analytics session.
        String u_appkey = AppUtil.readKeyStr(this, "UMENG_APPKEY");
        // Assigns the field umengChannel rather than the channel parameter; the only caller passes
        // that same field.
        Config.UMENG_CHANNEL = umengChannel;
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(this, u_appkey, channel);
        MobclickAgent.startWithConfigure(config);
        MobclickAgent.enableEncrypt(true);
    }

    private void initStartupTasks() {
        // 初始化H5打包数据库
        installH5Packages();

        // 集成c端打包资源包，开始请求H5资源包列表
        if (shouldRequestH5PackageList()) {
            requestH5Packages();
        }
    }

    /**
     * True when IncremEnvironment is empty or equals "PRO" ignoring case; any other stored value
     * skips the package-list request.
     */
    private boolean shouldRequestH5PackageList() {

        String environment = ZTSharePrefs.getInstance().getString("IncremEnvironment");
        return (StringUtil.strIsEmpty(environment) || environment.equalsIgnoreCase("PRO"));
    }

    private void requestH5Packages() {

        H5PackageManager.requestAndDownloadH5PackageListForAppStart();
    }

    /**
     * Installs the packages named hotel and jiesong before the list request in initStartupTasks.
     */
    private void installH5Packages() {
        H5InstallManager.installPackagesForPackageName(this, "hotel");
        H5InstallManager.installPackagesForPackageName(this, "jiesong");
    }


    private void loadCityData() {
        // A plain thread keeps both city-list fetches off the UI thread; their results are not
        // used here.
        new Thread() {
            @Override
            public void run() {
                ZTService.getInstance().all12306City();
                ZTService.getInstance().all12306University();
            }
        }.start();
    }


    /**
     * Handler处理初始化效果
     */
    private void startJumpTimers() {
        // The handler is created only once; every call still sends a new set of messages.
        if (launchHandler == null) {
            launchHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case MSG_INIT_DATA:
                            // Database setup runs on the UI thread, followed by migration of the
                            // saved user list.
                            initDatabases();
                            migrateUserList();
                            break;
                        case MSG_JUMP:
                            // Returns early after a skip or an ad tap, because jumpToNextPage has
                            // already run.
                            if (skipped) {
                                return;
                            }

                            jumpToNextPage();
                            break;
                        case MSG_UPGRADE_DB:
                            upgradeBusDatabase();
                            break;
                        case MSG_FINISH:
                            finish();
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        // Messages without a delay are handled in the order they are sent, so the upgrade runs
        // before initialization, and both run before the 3500 ms jump.
        launchHandler.sendEmptyMessage(MSG_UPGRADE_DB);
        launchHandler.sendEmptyMessage(MSG_INIT_DATA);
        launchHandler.sendEmptyMessageDelayed(MSG_JUMP, 3500);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void jumpToNextPage() {
        // The flag defaults to false, so a first launch opens SplashViewPagerActivity and finishes
        // at once; later launches open home and finish 400 ms later through MSG_FINISH.
        boolean isExplained = SharedPreferencesHelper.getBoolean("bus_is_explained_spalsh", false);
        if (isExplained) {//功能说明完调到主页
            BusJumper.jumpToHome(this);
            // launchHandler is set in onCreate, so this check only matters if the method runs
            // without it.
            if (launchHandler != null) {
                launchHandler.sendEmptyMessageDelayed(MSG_FINISH, 400);
            }
        } else {//功能说明显示新功能点页面
            startActivity(new Intent(this, SplashViewPagerActivity.class));
            finish();
        }
    }

    /**
     * 初始化数据库，包括：config.db 和 车站信息库
     */
    private void initDatabases() {
        //config db
        if (!TrainDBUtil.getInstance().hasConifgDatabase()) {
            try {
                TrainDBUtil.getInstance().initConfigDatabase(LaunchActivity.this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //车站信息
        if (!TrainDBUtil.getInstance().hasTrainStationDatabase()) {
            try {
                TrainDBUtil.getInstance().initTrainStationDatabase(LaunchActivity.this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //汽车城市信息
        if (!TrainDBUtil.getInstance().hasBusCityDatabase()) {
            try {
                TrainDBUtil.getInstance().initBusCityDatabase(LaunchActivity.this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Without a network, page tracking and the remote updates are skipped.
        if (hasNetwork()) {
            //开启页面加载
            PageTracker.getInstance().start(LaunchActivity.this);

            // Station and city updates run one after another on ExecutorTool, off the UI thread.
            ExecutorTool.execute(new Runnable() {
                @Override
                public void run() {
                    updateTrainStations();
                    updateBusCities();
                }
            });

        }
    }

    /**
     * 更新全国车站数据
     */
    private void updateTrainStations() {
        // Incremental update: the stored last-update time is sent, and the returned stations are
        // written with the remain value from the response. Any exception is logged and the local
        // data is left as it is.
        TrainStationApi stationApi = new TrainStationApi();
        try {
            ApiReturnValue<ArrayList<TrainStationModel>> value = stationApi
                    .getTrainStations(TrainDBUtil.getInstance().getTrainStatoionLastUpdateTime());

            if (value.isOk()) {
                ArrayList<TrainStationModel> returnValue = value.getReturnValue();
                TrainDBUtil.getInstance().updateStations(returnValue, value.getRemain());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新汽车城市数据
     */
    private void updateBusCities() {
        try {
            // Any exception from the city-list update is only logged.
            TrainDBUtil.getInstance().updateFromCityList(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示广告
     */
    private void loadAd() {
        // No request is made when there is no network or no launch page ID, so adModel stays null
        // and the ad area stays hidden.
        if (!AppUtil.isNetworkAvailable(context) || (Config.LAUNCH_PAGEID == null)) {
            return;
        }

        AdApiImpl apiImpl = new AdApiImpl();
        String userAgent = AppUtil.getUserAgent(context);
        String deviceId = AppUtil.getAndroidIdSha1(context);

        apiImpl.getAdInfos(umengChannel, Config.LAUNCH_PAGEID, 1, "", userAgent, deviceId, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                // Unchecked cast; the listener assumes the API posts a list of ads.
                ApiReturnValue<ArrayList<AdInMobiModel>> apiReturnValue = (ApiReturnValue<ArrayList<AdInMobiModel>>) o;

                handleAdResponse(apiReturnValue);
            }

            public void handleAdResponse(ApiReturnValue<ArrayList<AdInMobiModel>> apiReturnValue) {
                if (!apiReturnValue.isOk() || (apiReturnValue.getReturnValue() == null)) {
                    return;
                }

                ArrayList<AdInMobiModel> adInMobiModels = apiReturnValue.getReturnValue();

                if (adInMobiModels != null) {
                    for (AdInMobiModel model : adInMobiModels) {
                        // The page ID is compared as a string, so a numeric ID of 101 matches a
                        // LAUNCH_PAGEID of "101".
                        if (String.valueOf(model.getPageId()).equals(Config.LAUNCH_PAGEID)) {
                            adModel = model;
                            break;
                        }
                    }
                }
                // For example, a response 800 ms after startTime shows the ad, while a response at
                // 1200 ms is dropped and the layout's image remains.
                if (System.currentTimeMillis() - startTime <= minShowTime) {
                    showAd();
                }
            }
        });
    }

    /**
     * With no matching ad, the default launch image is shown and the bottom bar and skip button
     * are hidden.
     */
    private void showAd() {
        if (adModel != null) {
            splashBottomLayout.setVisibility(View.VISIBLE);
            jumpAdvertView.setVisibility(View.VISIBLE);

            String url = adModel.getImgUrl();
            ImageLoader imageLoader = ImageLoader.getInstance(context);
            // A transparent placeholder is shown until the image loads, then it fades in.
            imageLoader.display(splashImage, url, R.drawable.bg_transparent, imageLoader
                    .new CustomBitmapLoadCallBack() {
                @Override
                public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
                                            BitmapDisplayConfig config, BitmapLoadFrom from) {
                    super.onLoadCompleted(container, uri, bitmap, config, from);
                    fadeInImage(container);
                }
            });

            splashImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            touchDownX = event.getX();
                            touchDownY = event.getY();
                            break;
                        }
                        case MotionEvent.ACTION_UP: {

                            // A tap means the pointer moved at most 15 px on each axis (the lower
                            // bound is inclusive, the upper exclusive). For example, down at
                            // (100,200) and up at (110,195) gives differences of -10 and 5, so it
                            // counts as a tap.
                            if ((-15 <= touchDownX - event.getX()) && ((touchDownX - event.getX()) < 15)
                                    && (-15 <= touchDownY - event.getY()) && ((touchDownY - event.getY()) < 15)) {
                                // Only an ad with a non-empty landing URL reacts: it logs an
                                // event, sets skipped, opens the web page and finishes the splash.
                                String url = adModel.getLandingURL();
                                if (StringUtil.strIsNotEmpty(url)) {
                                    addUmentEventWatch("advertisement", adModel.getLandingURL());

                                    skipped = true;
                                    ShareInfoModel shareInfos = adModel.getShareInfos();
                                    // When canShare is 1, the overload with an extra false
                                    // argument is called; otherwise the four-argument form is
                                    // used.
                                    if (shareInfos != null && shareInfos.getCanShare() == 1) {
                                        BusJumper.jumpToWeb(LaunchActivity.this, adModel.getLandingURL(), url, true, false);
                                    } else {
                                        BusJumper.jumpToWeb(LaunchActivity.this, adModel.getLandingURL(), url, true);
                                    }

                                    finish();
                                }
                            }
                            break;
                        }

                    }
                    // Every touch event on the ad image is consumed.
                    return true;
                }
            });

        } else {

            splashImage.setImageResource(R.drawable.bg_launch);
            splashBottomLayout.setVisibility(View.GONE);
            jumpAdvertView.setVisibility(View.GONE);
        }
    }


    /**
     * 广告入渐现效果
     *
     * @param iv 广告图片view
     */
    private void fadeInImage(ImageView iv) {
        // Fades from 30% to full opacity over 500 ms.
        AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
        aa.setDuration(500L);
        iv.startAnimation(aa);
    }

    private void migrateUserList() {
        // Reads the old encoded user list, converts each entry to a User with login, password and
        // current-user flag, and saves the result. The old key is removed only after the save, so
        // a JSONException leaves it in place for the next launch.
        String userList = SharedPreferencesHelper.getStringEncode("user_list_12306_encoded");
        if (!TextUtils.isEmpty(userList)) {
            try {
                JSONArray array = new JSONArray(userList);
                ArrayList<User> users = new ArrayList<User>();
                for (int i = 0; i < array.length(); i++) {
                    User user = new User();
                    JSONObject object = array.optJSONObject(i);
                    user.setLogin(object.optString("userName"));
                    user.setPassword(object.optString("password"));
                    user.setCurrentUser(object.optBoolean("isCurrentUser"));
                    users.add(user);
                }
                UserUtil.getUserInfo().saveT6UserList(users);
                SharedPreferencesHelper.remove("user_list_12306_encoded");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 启动时禁用返回键
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The back key returns false here, so it never reaches super.onKeyDown.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 清理汽车票数据库
     */
    protected boolean upgradeBusDatabase() {
        // One-time cleanup guarded by the hasUpgradeBusDB preference. It returns true only when
        // the deletion ran on this call, and an exception resets the flag so the cleanup is tried
        // again on a later launch.
        boolean hasUpgrad = false;
        boolean hasUpgradeDB = SharedPreferencesHelper.getBoolean("hasUpgradeBusDB", false);
        if (!hasUpgradeDB) {
            try {
                deleteBusCityDatabase(LaunchActivity.this);
                hasUpgrad = true;
                SharedPreferencesHelper.setBoolean("hasUpgradeBusDB", true);
            } catch (Exception e) {
                SharedPreferencesHelper.setBoolean("hasUpgradeBusDB", false);
            }
        }
        return hasUpgrad;
    }

    /**
     * 清理汽车城市列表
     */
    protected void deleteBusCityDatabase(Context context) throws IOException {
        // Deletes the bus city database file at ZTConfig's path if it exists; the result of
        // delete() is not checked.
        File file = new File(ZTConfig.BUS_CITY_DATABASE_FILEPATH);
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
