/*
 * Hosts the app's main tab screen: a bottom tab bar with one fragment per tab, chosen from the
 * "MainActivityTabList" config or a built-in set of four tabs. initTabs fills the parallel
 * fragments and tabEntities lists. showFragment then swaps the visible fragment and records
 * currentFragment and currentPosition, which onResume, onNewIntent and the badge handler all read.
 * At creation the activity also checks the app upgrade config once and refreshes seckill monitor
 * alarms. Event-bus subscribers update tab badges and fetch global info once a location result
 * arrives.
 */
package com.zt.train.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.umeng.socialize.UMShareAPI;
import com.zhixingapp.jsc.BaseService;
import com.zt.base.BusObjectHelp;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.BusinessUtil;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.interfaces.OnResume;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.AppUpgradeConfigModel;
import com.zt.base.model.GlobalInfoModel;
import com.zt.base.uc.ChildPageSelector;
import com.zt.base.utils.AppUpgradeManager;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.DoubleClickExitHelper;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.SkinChangeUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.coupon.CouponManager;
import com.zt.base.widget.tab.ZTTabBarView;
import com.zt.base.widget.tab.ZTTabEntity;
import com.zt.train.R;
import com.zt.train.helper.PageTracker;
import com.zt.train.fragment.HomeQueryFragment;
import com.zt.train.fragment.OrderCenterFragment;
import com.zt.train.fragment.PersonalCenterFragment;
import com.zt.train.monitor.MonitorManager;
import com.zt.train.monitor.MonitorRequestHelper;
import com.zt.train.monitor.MonitorScheduler;
import com.zt.train.service.InitAppDataService;
import com.zt.train6.model.Monitor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

/**
 * 首页
 */
public class MainActivity extends ZTBaseActivity {

    /**
     * fragments and tabEntities are parallel lists: index i of each describes the same tab, and a
     * tab bar position indexes fragments directly in showFragment.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private ArrayList<ZTTabEntity> tabEntities = new ArrayList<>();

    /**
     * Hint types carried by HINT_CHANGE_EVENT: values in the 10s change the badge on tab position
     * 1 and values in the 20s change the badge on tab position 2, as handled in onHintChange.
     */
    public static final int HINT_HOME_TAB = 10;
    public static final int HINT_WAITING_SECKILL = 11;
    public static final int HINT_TICKET_GRABBING = 12;

    public static final int HINT_ORDER_TAB = 20;
    public static final int HINT_PAYMENT = 21;

    public static final String HINT_CHANGE_EVENT = "main_tab_hint_change";

    public ZTTabBarView tabBar;
    public View tabLine;

    /**
     * The fragment now shown; showFragment compares against it to skip a transaction when the same
     * tab is chosen again, and hides it before showing another.
     */
    private Fragment currentFragment;

    /**
     * 当前选中的Tab位置
     * {@link MainActivity#getCurrentPosition} ()
     */
    private int currentPosition;

    /**
     * 双击退出Helper类
     */
    private DoubleClickExitHelper exitHelper;
    /**
     * Stays false through the first onResume, so only later resumes push setUserVisibleHint(true)
     * to the current tab fragment.
     */
    private boolean hasResumed = false;//是否已经执行过 onResume

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initTabs must run first: it builds fragments and assigns tabBar, and showFragment
        // dereferences both.
        initTabs();
        checkAppUpdate();
        //刷新秒杀提醒
        refreshMonitorClock();
    }

    // 设置状态栏样式
    @Override
    public void initStatusBar() {
        setStatusBarForImageView(0, null);
    }

    @Override
    protected void loadRemark() {

    }

    /**
     * 收到新的Intent时，重新选择对应Tab页
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes selectTabFromIntent read the new extras instead of
        // those of the intent that first launched the activity.
        setIntent(intent);
        selectTabFromIntent();
    }

    /**
     * 启动APP缓存数据初始化服务
     */
    private void startInitDataService() {
        boolean isNeedUpdateV1 = ZTConfig.getBoolean("is_need_update_v1", false);
        if (ZTConfig.clientType == Config.ClientType.TY && isNeedUpdateV1
                && !AppUtil.isServiceRunning(context, InitAppDataService.class.getName())) {
            Intent intentApp = new Intent(context, InitAppDataService.class);
            context.startService(intentApp);
        }
    }

    /**
     * 重新刷新秒杀监控闹钟提醒
     */
    private void refreshMonitorClock() {
        // MonitorManager is reloaded whichever callback fires; only on success are today's seckill
        // times collected and handed to the reminder clock.
        MonitorRequestHelper.getInstance().requestMonitors(1, new ZTCallbackBase<JSONObject>() {
            @Override
            public void onSuccess(JSONObject returnValue) {
                super.onSuccess(returnValue);

                MonitorManager.getInstance().reload();

                //获取监控数据
                List<String> seckillTimeList = new ArrayList<>();
                List<Monitor> monitorList = MonitorManager.getInstance().getMonitors();
                if (monitorList != null && !monitorList.isEmpty()) {
                    for (Monitor monitor : monitorList) {
                        // A monitor qualifies when it has a seckill time, its alarm clock value is
                        // not 2, and the date part of that time, reformatted from "yyyy-MM-dd
                        // HH:mm:ss" to "yyyy-MM-dd", is today.
                        if (!TextUtils.isEmpty(monitor.getSeckillTime()) && monitor.getAlarmClock() != 2
                                && DateUtil.isToday(DateUtil.formatDate(monitor.getSeckillTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            seckillTimeList.add(monitor.getSeckillTime());
                        }
                    }

                    // The reminder clock is set only when at least one qualifying time was found.
                    if (!seckillTimeList.isEmpty()) {
                        BusinessUtil.setMonitorRemindClock(MainActivity.this, seckillTimeList);
                    }
                }
            }

            @Override
            public void onError(TZError error) {
                super.onError(error);
                MonitorManager.getInstance().reload();
            }
        });

        // Runs as soon as requestMonitors returns, independent of which callback later fires.
        MonitorScheduler.getInstance().schedule(0, null);
    }

    /**
     * 根据Intent，选择对应Tab页
     */
    private void selectTabFromIntent() {
        // The tab position defaults to 0 when the extra is absent.
        currentPosition = getIntent().getIntExtra("main_tab_select_position", 0);
        showFragment(currentPosition);
        try {
            String child_select_tag = getIntent().getStringExtra("main_tab_child_select_tag");
            String params = getIntent().getStringExtra("params");
            boolean smoothScroll = getIntent().getBooleanExtra("smoothScroll", false);
            // With a tag extra, the fragment picks its child page by tag with the optional params;
            // otherwise it picks by index. The cast requires the tab fragment to implement
            // ChildPageSelector; any exception is printed and swallowed, leaving the tab shown but
            // its child page unchanged.
            if (!TextUtils.isEmpty(child_select_tag)) {
                ((ChildPageSelector) fragments.get(currentPosition)).onPageSelected(child_select_tag, params, smoothScroll);
            } else {
                int child_select_position = getIntent().getIntExtra("main_tab_child_select_position", 0);

                JSONArray moduleArray = ZTConfig.getJSONArray("home_module");
                if (moduleArray != null) {
                    // Clamps the child index against "home_module": with 3 modules and position 5
                    // requested, 3 - 1 < 5, so 0 is used. Without that config the index passes
                    // through unchanged.
                    if (moduleArray.length() - 1 < child_select_position) {
                        child_select_position = 0;
                    }
                }

                ((ChildPageSelector) fragments.get(currentPosition)).onPageSelected(child_select_position, smoothScroll);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void checkAppUpdate() {
        // UPDATE_HAS_SHOW is a static flag, so later activity creations skip the check once it is
        // set. It is set even when parsing yields no model, but stays unset when the config object
        // is missing.
        if (!ZTConstant.UPDATE_HAS_SHOW) {
            JSONObject updateInfoObj = ZTConfig.getJSONObject("app_update_info_v1");
            if (null != updateInfoObj) {
                String jsonStr = updateInfoObj.toString();
                AppUpgradeConfigModel upgradeModel = JsonTools.getBean(jsonStr, AppUpgradeConfigModel.class);
                if (null != upgradeModel) {
                    AppUpgradeManager upgradeManager = new AppUpgradeManager(this, upgradeModel);
                    upgradeManager.checkUpdateInfo();
                }
                ZTConstant.UPDATE_HAS_SHOW = true;
            }
        }
    }

    /**
     * 根据配置添加Tab标签页
     */
    @SuppressLint("NewApi")
    private void initTabs() {
        this.exitHelper = new DoubleClickExitHelper(this);

        tabLine = findViewById(R.id.tabLine);

        // Each entry's class path is loaded and instantiated through its no-argument constructor.
        // An entry that fails to load or instantiate is printed and skipped without adding its tab
        // entity, keeping both lists aligned.
        JSONArray childModuleArray = ZTConfig.getJSONArray("MainActivityTabList");

        if (null != childModuleArray) {
            for (int i = 0; i < childModuleArray.length(); i++) {
                JSONObject jsonObject = childModuleArray.optJSONObject(i);
                ZTTabEntity tabEntity = new ZTTabEntity(jsonObject);

                try {
                    Class<?> clazz = Class.forName(tabEntity.getClassPath());

                    Fragment fragment = (Fragment) clazz.newInstance();
                    fragments.add(fragment);
                    tabEntities.add(tabEntity);
                } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // When the config is missing or no entry produced a fragment, the fallback builds four
        // fixed tabs (home, ticket grabbing, orders, mine) in the same order as their fragments.
        if (fragments.size() == 0) {
            fragments.add(new HomeQueryFragment());
            fragments.add(BusObjectHelp.getHomeMonitorFragment(context));
            fragments.add(BusObjectHelp.getHomeOrderFragment(context));
            fragments.add(new PersonalCenterFragment());

            tabEntities.clear();
            ZTTabEntity tabEntity = new ZTTabEntity();
            tabEntity.setImgDefault("local://drawable/icon_home_home");
            tabEntity.setImgSelected("local://drawable/icon_home_home_sel_zx");
            tabEntity.setTxtStr("首页");
            tabEntities.add(tabEntity);

            tabEntity = new ZTTabEntity();
            tabEntity.setImgDefault("local://drawable/icon_home_qiangpiao");
            tabEntity.setImgSelected("local://drawable/icon_home_qiangpiao_sel_zx");
            tabEntity.setTxtStr("抢票");
            tabEntities.add(tabEntity);

            tabEntity = new ZTTabEntity();
            tabEntity.setImgDefault("local://drawable/icon_home_order");
            tabEntity.setImgSelected("local://drawable/icon_home_order_sel_zx");
            tabEntity.setTxtStr("订单");
            tabEntities.add(tabEntity);

            tabEntity = new ZTTabEntity();
            tabEntity.setImgDefault("local://drawable/icon_home_mine");
            tabEntity.setImgSelected("local://drawable/icon_home_mine_sel_zx");
            tabEntity.setTxtStr("我的");
            tabEntities.add(tabEntity);
        }

        // Runs over the entity list before it is handed to the tab bar.
        SkinChangeUtil.checkTabStyle(tabEntities);

        tabBar = (ZTTabBarView) findViewById(R.id.uiTabBar);
        tabBar.setData(tabEntities);

        tabBar.setRadioButtonClickListener(new TabClickListener());
        // Shows the first tab. tabBar must already be assigned because showFragment calls
        // selectItem on it.
        showFragment(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.getInstance().track(this, false);
        //首页刷新时判断优惠券
        CouponManager.getInstance().updateCouponTips(0, true);

        if (hasResumed) {
            //首页刷新动作降级为Tab刷新，不走页面resume();
            if (fragments.size() > currentPosition) {
                // Later resumes re-mark the current tab fragment as visible. The size check avoids
                // an index error when currentPosition is past the list.
                fragments.get(currentPosition).setUserVisibleHint(true);
            }
        } else {
            hasResumed = true;
        }
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // The back key goes to exitHelper, which returns its own decision; any other key is
        // reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return exitHelper.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        UBTMobileAgent.i().f();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Forwards activity results to the share SDK; any exception it throws is printed and
            // swallowed.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public class TabClickListener implements ZTTabBarView.RadioButtonClickListener {
        @Override
        public void itemClick(int position) {
            showFragment(position);
        }
    }

    /**
     * 角标显示事件订阅
     */
    @Subcriber(tag = HINT_CHANGE_EVENT)
    private void onHintChange(int type) {
        // Badge positions are fixed at 1 and 2. The HOME_TAB and ORDER_TAB cases show the tag text
        // configured on that tab's entity, or clear the badge when the text is empty.
        switch (type) {
            case HINT_TICKET_GRABBING:
                tabBar.showHint("抢票中", 1);
                break;
            case HINT_WAITING_SECKILL:
                tabBar.showHint("待秒杀", 1);
                break;
            case HINT_HOME_TAB:
                if (tabEntities != null && tabEntities.get(1) != null && StringUtil.strIsNotEmpty(tabEntities.get(1).getTxtTag())) {
                    tabBar.showHint(tabEntities.get(1).getTxtTag(), 1);
                } else {
                    tabBar.dismissHint(1);
                }
                break;
            case HINT_PAYMENT:
                tabBar.showHint("待支付", 2);
                break;
            case HINT_ORDER_TAB:
                if (tabEntities != null && tabEntities.get(2) != null && StringUtil.strIsNotEmpty(tabEntities.get(2).getTxtTag())) {
                    tabBar.showHint(tabEntities.get(2).getTxtTag(), 2);
                } else {
                    tabBar.dismissHint(2);
                }
                break;
        }
    }

    /**
     * The position, tab bar selection and the order-center event are updated on every call, even
     * when the current tab is chosen again. The fragment transaction runs only when the fragment
     * actually changes.
     */
    private void showFragment(int position) {
        currentPosition = position;

        tabBar.selectItem(position);
        Fragment fragment = fragments.get(position);

        if (fragment instanceof OrderCenterFragment) {
            addUmentEventWatch("DD");
        }

        if (fragment != currentFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            // setResume is called on fragments implementing OnResume before the transaction
            // commits.
            if (fragment instanceof OnResume) {
                ((OnResume) fragment).setResume();
            }

            if (!fragment.isAdded()) {
                // A fragment is added to main_container on its first display and merely shown
                // afterwards. commitAllowingStateLoss avoids the IllegalStateException that commit
                // throws after the activity has saved its state.
                transaction.add(R.id.main_container, fragment).commitAllowingStateLoss();
            } else {
                transaction.show(fragment).commitAllowingStateLoss();
            }
            currentFragment = fragment;

            // These analytics events fire only on an actual switch; position 0 records none.
            switch (position) {
                case 1:
                    addUmentEventWatch("QP_0427");
                    break;
                case 2:
                    addUmentEventWatch("DD_0427");
                    break;
                case 3:
                    addUmentEventWatch("MY_0428");
                    break;
            }
        }
    }

    /**
     * 获取当前选中的Tab位置
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Subcriber(tag = "LOCATION_RESULT_EVENT")
    private void requestGlobalInfo(String locationJson) {
        // Sends the location JSON to fetch global info and stores the result in
        // ZTConfig.globalInfo only when the response is ok. If the "is_need_update_v1" preference
        // is true, the new pay code is set to 1. Errors are ignored, leaving any earlier
        // globalInfo in place.
        BaseService.getInstance().getGlobalInfoForTZ(locationJson, new ZTCallbackBase<ApiReturnValue<GlobalInfoModel>>() {
            @Override
            public void onSuccess(ApiReturnValue<GlobalInfoModel> apiReturnValue) {
                super.onSuccess(apiReturnValue);
                if (apiReturnValue.isOk()) {
                    ZTConfig.globalInfo = apiReturnValue.getReturnValue();

                    boolean isNeedUpdateV1 = ZTSharePrefs.getInstance().getBoolean("is_need_update_v1", false);
                    if (ZTConfig.globalInfo != null && isNeedUpdateV1) {
                        ZTConfig.globalInfo.setNewPayCode(1);
                    }
                }
            }

            @Override
            public void onError(TZError error) {
            }
        });
    }
}
