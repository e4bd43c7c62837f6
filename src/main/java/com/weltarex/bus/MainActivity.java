/*
 * Builds the bus home screen, where three pages (ticket query, order list, personal center) in a
 * ViewPager are kept in step with a bottom UITabBarView in both directions. onCreate reads the
 * main color, inflates the layout, builds the views and only then applies intent extras, because
 * the extras need the pager to exist. A one-time tip is hidden for good once the third tab is
 * tapped, and the choice is stored in shared preferences. Most methods first ask PatchDispatcher
 * for a replacement keyed by two numbers. If one is registered, it gets the arguments and the
 * normal body is skipped.
 */
package com.weltarex.bus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.weltarex.bus.api2.AppConfigAsync;
import com.weltarex.bus.fragment.BusOrderListFragment;
import com.weltarex.bus.fragment.BusQueryFragment;
import com.weltarex.bus.main.PersonalCenterFragment;
import com.weltarex.bus.model.BusUpgradeModel;
import com.weltarex.bus.util.UpdateManager;
import com.zt.base.adapter.PagerFragmentAdapter;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.Config;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.AppUpgradeConfigModel;
import com.zt.base.uc.UITabBarView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DoubleClickExitHelper;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * 公共客运首页
 */

public class MainActivity extends BaseBusActivity {

    private PagerFragmentAdapter pagerAdapter;
    /**
     * Tip banner shown until the user has opened the third tab once. Its visibility comes from the
     * "bus_punch_card" preference.
     */
    private LinearLayout punchCardTip;
    private String utmSource;
    /**
     * Handles the back key so the screen needs a double press to exit. It is created in initViews,
     * so onKeyBack depends on initViews having run.
     */
    private DoubleClickExitHelper exitHelper;
    /**
     * Kept as a field so onActivityResult can pass successful results to the order list page.
     */
    private BusOrderListFragment orderListFragment;
    public View tabLine;
    protected String[] titles;
    public UITabBarView uiTabBar;
    protected ViewPager viewPager;
    /**
     * Placeholder until onCreate resolves R.color.main_color. initViews reads it for the selected
     * tab text and the order list arguments, so the color must be resolved before initViews.
     */
    private int mainColor = 0x000000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Returning after dispatch skips super.onCreate and the whole view setup, so a registered
        // patch takes over all of the creation work.
        if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 1) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Resolved before initViews because the tab bar and the order list fragment both take this
        // color.
        mainColor = AppViewUtil.getColorById(this, R.color.main_color);
        setContentView(R.layout.activity_main_bus);
        initViews();
        // Must run after initViews: before that, viewPager is null and a "position" extra would be
        // ignored by the null check.
        handleIntentExtras();
        initData();
    }

    @Override
    public void initStatusBar() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 2) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 2).dispatch(2, new Object[0], this);
            return;
        }
        // The status bar is set up with no image view and a value of 0 instead of the base
        // activity's default.
        setStatusBarForImageView(0, null);
    }

    private void initData() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 3) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 3).dispatch(3, new Object[0], this);
            return;
        }
    }

    private void handleIntentExtras() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 4) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 4).dispatch(4, new Object[0], this);
            return;
        }
        Intent intent = getIntent();
        // A missing "position" extra gives 0, the first page, which the pager already shows, so
        // only non-zero values move it.
        int position = intent.getIntExtra("position", 0);
        // Saved to the field here. initViews reads the same extra directly from the intent for the
        // query page arguments.
        utmSource = intent.getStringExtra("utmSource");

        if (position != 0 && viewPager != null) {
            viewPager.setCurrentItem(position, false);
        }
    }

    /**
     * Wires up the tab bar, the tip banner and the pager with its three fragments. The index order
     * of icons, names and fragments must match, because tab position and page position are used
     * interchangeably.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 5) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 5).dispatch(5, new Object[0], this);
            return;
        }

        String busName;
        // The first tab label depends on the client type, so a ship build shows a different word
        // for the query tab.
        if (Config.ClientType.SHIP_GJ == Config.clientType) {
            busName = "船票";
        } else {
            busName = "汽车票";
        }

        exitHelper = new DoubleClickExitHelper(this);
        titles = getResources().getStringArray(R.array.title_main);
        tabLine = findViewById(R.id.tabLine);
        uiTabBar = (UITabBarView) findViewById(R.id.uiTabBar);

        // Unselected tabs use a fixed grey, while the selected tab uses the app's main color.
        uiTabBar.setDefalultTxtColor(Color.parseColor("#666666"));
        uiTabBar.setSelectTxtColor(mainColor);

        int[] default_ico = new int[]{
                R.drawable.bus_main_ico_bus_new, R.drawable.bus_main_ico_order_new,
                R.drawable.bus_main_ico_my_new};
        int[] select_ico = new int[]{
                R.drawable.bus_main_ico_bus_new_sel, R.drawable.bus_main_ico_order_new_sel,
                R.drawable.bus_main_ico_my_new_sel};
        // Index 0, 1 and 2 line up with the query, order list and personal center fragments added
        // below.
        String[] names = new String[]{busName, "订单", "我的"};

        uiTabBar.setData(default_ico, select_ico, names);
        uiTabBar.setRadioButtonClickListener(new TabClickListener());

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // With only three pages, a limit of 3 keeps every fragment alive, so switching tabs does
        // not rebuild a page.
        viewPager.setOffscreenPageLimit(3);

        punchCardTip = (LinearLayout) findViewById(R.id.ll_punch_card_tip);
        // Absent preference defaults to false, so the tip is shown until TabClickListener stores
        // true.
        punchCardTip.setVisibility(SharedPreferencesHelper.getBoolean("bus_punch_card", false) ? View.GONE : View.VISIBLE);

        pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager());
        ArrayList<Fragment> list = new ArrayList<>();

        BusQueryFragment busQueryFragment = new BusQueryFragment();
        Bundle queryBundle = new Bundle();
        // The query page receives the raw intent extra. If the extra is missing, the key holds
        // null.
        queryBundle.putString("utmSource", getIntent().getStringExtra("utmSource"));
        busQueryFragment.setArguments(queryBundle);

        list.add(busQueryFragment);

        orderListFragment = new BusOrderListFragment();
        Bundle orderListBundle = new Bundle();
        // Lets the order list use the same accent color as the tab bar.
        orderListBundle.putInt("mMainColor", mainColor);
        orderListFragment.setArguments(orderListBundle);

        list.add(orderListFragment);
        list.add(new PersonalCenterFragment());

        pagerAdapter.setFragments(list);
        viewPager.setAdapter(pagerAdapter);
        // Syncs swipes back to the tab bar. Only onPageSelected does real work; the scroll
        // callbacks do nothing beyond the patch check.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(273, 1) != null) {
                    com.hotfix.patchdispatcher.PatchDispatcher.getPatch(273, 1).dispatch(1, new Object[]{new Integer(position)}, this);
                    return;
                }
                uiTabBar.selectItem(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(273, 2) != null) {
                    com.hotfix.patchdispatcher.PatchDispatcher.getPatch(273, 2).dispatch(2, new Object[]{new Integer(arg0), new Float(arg1), new Integer(arg2)}, this);
                    return;
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(273, 3) != null) {
                    com.hotfix.patchdispatcher.PatchDispatcher.getPatch(273, 3).dispatch(3, new Object[]{new Integer(arg0)}, this);
                    return;
                }
            }
        });
    }

    public void trainToHome() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 6) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 6).dispatch(6, new Object[0], this);
            return;
        }
        // Goes back to the query page with the default smooth scroll. onPageSelected then updates
        // the tab bar.
        viewPager.setCurrentItem(0);
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 7) != null) {
            return (boolean) com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 7).dispatch(7, new Object[]{new Integer(keyCode), event}, this);
        }
        // Only KEYCODE_BACK goes to the exit helper. Other keys fall through to the normal
        // activity key handling, and the helper's result is returned either way.
        return keyCode == KeyEvent.KEYCODE_BACK
                ? exitHelper.onKeyDown(keyCode, event)
                : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 8) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 8).dispatch(8, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are passed on. Cancelled or failed results stop at the activity's
        // default handling.
        if (resultCode == RESULT_OK && orderListFragment != null) {
            orderListFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 9) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 9).dispatch(9, new Object[0], this);
            return;
        }
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 10) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 10).dispatch(10, new Object[]{intent}, this);
            return;
        }
        // Without the extra, the pager returns to page 0, even if another page was showing. Unlike
        // handleIntentExtras, this moves to position 0 as well.
        int position = intent.getIntExtra("position", 0);
        if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
        }
    }

    private void checkUpgrade() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 11) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 11).dispatch(11, new Object[0], this);
            return;
        }
        // The listener receives the raw result as Object and casts it to ApiReturnValue before
        // handling it.
        new AppConfigAsync().fetchUpgrade(new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                handleUpgrade((ApiReturnValue) o);
            }

            public void handleUpgrade(ApiReturnValue<BusUpgradeModel> rv) {
                if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(274, 1) != null) {
                    com.hotfix.patchdispatcher.PatchDispatcher.getPatch(274, 1).dispatch(1, new Object[]{rv}, this);
                    return;
                }
                // Nothing happens when the call fails, returns null or has no model, so no upgrade
                // prompt is shown.
                if (null != rv && rv.isOk()) {
                    BusUpgradeModel busUpgradeModel = rv.getReturnValue();

                    if (null != busUpgradeModel) {
                        AppUpgradeConfigModel appUpgradeConfigModel = new AppUpgradeConfigModel();

                        appUpgradeConfigModel.setRemind(true);
                        appUpgradeConfigModel.setUpgradeTitle(busUpgradeModel.title);

                        // The type "1" means an optional update, and any other non-empty type
                        // forces it. Null or empty leaves the force flag at the model's default.
                        if (StringUtil.strIsNotEmpty(busUpgradeModel.type)) {
                            if (busUpgradeModel.type.equals("1")) {
                                appUpgradeConfigModel.setForceUpdate(false);
                            } else {
                                appUpgradeConfigModel.setForceUpdate(true);
                            }
                        }

                        appUpgradeConfigModel.setUpgradeDesc(busUpgradeModel.desc);
                        appUpgradeConfigModel.setUpgradeUrl(busUpgradeModel.url);
                        // The version code is a fixed value, not taken from the server model. Only
                        // the version name comes from the response.
                        appUpgradeConfigModel.setVersionCode(100);
                        appUpgradeConfigModel.setVersionName(busUpgradeModel.version);

                        UpdateManager updateManager = new UpdateManager(MainActivity.this, appUpgradeConfigModel);
                        updateManager.setListener(new UpdateManager.UpdateListener() {
                            @Override
                            public void onStateChanged(int state) {
                                if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(275, 1) != null) {
                                    com.hotfix.patchdispatcher.PatchDispatcher.getPatch(275, 1).dispatch(1, new Object[]{new Integer(state)}, this);
                                    return;
                                }
                                // States 1 to 4 each log one analytics event: optional prompt
                                // shown, optional prompt clicked, forced prompt shown and forced
                                // prompt clicked. Any other state logs nothing.
                                if (state == 1) {
                                    addUmentEventWatch("bus_home_update_show");
                                } else if (state == 2) {
                                    addUmentEventWatch("bus_home_update_clicked");
                                } else if (state == 3) {
                                    addUmentEventWatch("bus_home_update_forced_show");
                                } else if (state == 4) {
                                    addUmentEventWatch("bus_home_update_forced_clicked");
                                }
                            }
                        });
                        updateManager.checkUpdate();
                    }
                }
            }
        });
    }

    @Override
    protected String zxGeneratePageId() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 12) != null) {
            return (String) com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 12).dispatch(12, new Object[0], this);
        }
        // Fixed page ids that the base activity uses to tag this screen. Each of the three
        // generators returns its own constant.
        return "10320672740";
    }

    @Override
    protected String tyGeneratePageId() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 13) != null) {
            return (String) com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 13).dispatch(13, new Object[0], this);
        }
        return "10320672749";
    }

    @Override
    protected String generateBusPageId() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 14) != null) {
            return (String) com.hotfix.patchdispatcher.PatchDispatcher.getPatch(272, 14).dispatch(14, new Object[0], this);
        }
        return "10320672753";
    }

    /**
     * Handles taps on the tab bar. It switches pages without animation, logs an event for the
     * first tab and dismisses the tip for good on the third tab.
     */
    public class TabClickListener implements UITabBarView.RadioButtonClickListener {

        @Override
        public void itemClick(int position) {
            if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(276, 1) != null) {
                com.hotfix.patchdispatcher.PatchDispatcher.getPatch(276, 1).dispatch(1, new Object[]{new Integer(position)}, this);
                return;
            }
            viewPager.setCurrentItem(position, false);

            if (position == 0) {
                addUmentEventWatch("JD_0427");
            } else if (position == 2) {
                punchCardTip.setVisibility(View.GONE);

                // Stored as true so that the next initViews hides the tip from the start. It is
                // written on every tap of the third tab, and writing it again has no further
                // effect.
                SharedPreferencesHelper.setBoolean("bus_punch_card", true);
            }
        }
    }
}
