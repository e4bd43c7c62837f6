/*
 * Main bus screen routed at "/bus12308/main", showing three fragments in a ViewPager driven by a
 * bottom tab bar: ticket query, order list and personal center, in that order. The tab bar and
 * pager stay in step both ways, because a tab click moves the pager and a page change selects the
 * tab. A "position" intent extra indexes that fragment order and picks the tab, both on create and
 * on each new intent. Activity results go to the order list and query fragments, and back presses
 * go through a double-click exit helper.
 */
package com.lanlelio.myticket;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltarex.bus.BaseBusActivity;
import com.weltarex.bus.api2.AppConfigAsync;
import com.weltarex.bus.fragment.BusOrderListFragment;
import com.weltarex.bus.fragment.BusQueryFragment;
import com.weltarex.bus.main.PersonalCenterFragment;
import com.weltarex.bus.model.BusUpgradeModel;
import com.weltarex.bus.util.UpdateManager;
import com.zt.base.adapter.PagerFragmentAdapter;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.Config;
import com.zt.base.debug.DebugSettingActivity;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.AppUpgradeConfigModel;
import com.zt.base.uc.UITabBarView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DoubleClickExitHelper;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

@Route(path = "/bus12308/main")
public class BusMainActivity extends BaseBusActivity {

    public View tabLine;
    public UITabBarView uiTabBar;
    protected ViewPager viewPager;
    protected String[] titles;
    private BusQueryFragment queryFragment;
    private BusOrderListFragment orderListFragment;
    private PagerFragmentAdapter pagerAdapter;
    private int mainColor = 0;
    private LinearLayout settingsLayout;
    private DoubleClickExitHelper exitHelper;

    private LinearLayout punchCardTip;
    private String utmSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews, which uses it for the tab bar's selected text colour and passes
        // it to the order list fragment.
        mainColor = AppViewUtil.getColorById(this, R.color.main_color);

        setContentView(R.layout.activity_main_bus);
        // Also read before initViews, because the query fragment's arguments are built from
        // utmSource there.
        utmSource = getIntent().getStringExtra("utmSource");
        initViews();

        // Must follow initViews, since it moves viewPager, which initViews creates and fills.
        applyIntentExtras();
        initAdditional();
    }

    @Override
    public void initStatusBar() {
        setStatusBarForImageView(0, null);
    }

    private void initAdditional() {
    }

    private void applyIntentExtras() {
        Intent intent = getIntent();
        int position = intent.getIntExtra("position", 0);
        this.utmSource = intent.getStringExtra("utmSource");

        // Position 0 is skipped because the pager already starts on the first page; for example,
        // position 1 opens the order list tab without a scroll animation.
        if (position != 0 && this.viewPager != null) {
            this.viewPager.setCurrentItem(position, false);
        }
    }

    @SuppressLint("NewApi")
    private void initViews() {
        String firstTitle = "汽车票";
        if (Config.ClientType.SHIP_GJ.equals(Config.clientType)) {
            firstTitle = "船票";
        }

        exitHelper = new DoubleClickExitHelper(this);
        titles = this.getResources().getStringArray(R.array.title_main);

        tabLine = this.findViewById(R.id.tabLine);

        uiTabBar = (UITabBarView) this.findViewById(R.id.uiTabBar);
        // 设置默认字体颜色
        uiTabBar.setDefalultTxtColor(Color.parseColor("#666666"));
        uiTabBar.setSelectTxtColor(mainColor);
        // 底部菜单
        int[] imgId = new int[]{R.drawable.bus_main_ico_bus_new,
                R.drawable.bus_main_ico_order_new,
                R.drawable.bus_main_ico_my_new};
        int[] imgIdPressed = new int[]{R.drawable.bus_main_ico_bus_new_sel,
                R.drawable.bus_main_ico_order_new_sel,
                R.drawable.bus_main_ico_my_new_sel};
        // The two icon arrays and this text array are index-aligned with the fragment list below:
        // index 0 is query, 1 is orders, 2 is the personal center.
        String[] text = new String[]{firstTitle, "订单", "我的"};
        uiTabBar.setData(imgId, imgIdPressed, text);
        uiTabBar.setRadioButtonClickListener(new TabClickListener());

        viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        // A limit of 3 covers the two neighbours any page can have, so all three fragments stay
        // alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);

        settingsLayout = (LinearLayout) findViewById(R.id.laySettings);
        settingsLayout.setVisibility(View.GONE);
        settingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusMainActivity.this, DebugSettingActivity.class);
                BusMainActivity.this.startActivity(intent);
            }
        });
        String tag = "bus_punch_card";
        punchCardTip = (LinearLayout) findViewById(R.id.ll_punch_card_tip);
        // The punch-card tip shows until the "bus_punch_card" flag is stored true, which a click
        // on tab 2 does; after that it stays hidden on every later start.
        punchCardTip.setVisibility(SharedPreferencesHelper.getBoolean(tag, false) ? View.GONE : View.VISIBLE);

        pagerAdapter = new PagerFragmentAdapter(
                getSupportFragmentManager());

        ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
        queryFragment = new BusQueryFragment();
        Bundle queryBundle = new Bundle();
        // Carries the utmSource read in onCreate into the query fragment's arguments.
        queryBundle.putString("utmSource", utmSource);
        queryFragment.setArguments(queryBundle);
        fragmentsList.add(queryFragment);

        orderListFragment = new BusOrderListFragment();
        Bundle orderListBundle = new Bundle();
        orderListBundle.putInt("mMainColor", mainColor);
        orderListFragment.setArguments(orderListBundle);
        fragmentsList.add(orderListFragment);
        Fragment personalCenterFragment = new PersonalCenterFragment();
        fragmentsList.add(personalCenterFragment);

        pagerAdapter.setFragments(fragmentsList);
        viewPager.setAdapter(pagerAdapter);
        viewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int position) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the tab bar highlight in step when the user swipes instead of
                        // tapping.
                        uiTabBar.selectItem(position);
                    }

                });
    }

    /**
     * 返回首页
     */
    public void trainToHome() {
        // Uses the animated form of setCurrentItem, unlike the tab and intent paths, which jump
        // without animation.
        viewPager.setCurrentItem(0);
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back presses go to DoubleClickExitHelper, whose return value becomes this method's
            // result; other keys fall through to onKeyDown.
            return exitHelper.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, first to the order list, then to the query
        // fragment; other result codes stop here.
        if (resultCode == RESULT_OK) {
            if (orderListFragment != null) {
                orderListFragment.onActivityResult(requestCode, resultCode, data);
            }

            if (queryFragment != null) {
                queryFragment.onActivityResult(requestCode, resultCode, data);
            }


        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // A missing extra defaults to 0, so a new intent without "position" returns the pager to
        // the query tab.
        int position = intent.getIntExtra("position", 0);

        if (this.viewPager != null) {
            this.viewPager.setCurrentItem(position, false);
        }

    }

    private void checkUpgrade() {
        AppConfigAsync configAsync = new AppConfigAsync();
        configAsync.fetchUpgrade(new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object mApiReturnValue) {
                // The listener receives a plain Object, which is cast unchecked to an
                // ApiReturnValue of BusUpgradeModel.
                ApiReturnValue<BusUpgradeModel> upgradeApiReturnValue = (ApiReturnValue<BusUpgradeModel>) mApiReturnValue;
                handleUpgradeResponse(upgradeApiReturnValue);
            }

            public void handleUpgradeResponse(ApiReturnValue<BusUpgradeModel> upgradeApiReturnValue) {
                // A null response, a response that is not OK or a missing model ends here with no
                // prompt.
                if (upgradeApiReturnValue != null && upgradeApiReturnValue.isOk()) {
                    BusUpgradeModel upgradeModel = upgradeApiReturnValue.getReturnValue();
                    if (upgradeModel == null) {
                        return;
                    }

                    AppUpgradeConfigModel upgradeConfigModel = new AppUpgradeConfigModel();
                    upgradeConfigModel.setRemind(true);
                    upgradeConfigModel.setUpgradeTitle(upgradeModel.title);

                    // Type "1" marks an optional update and any other non-empty type forces it. An
                    // empty or null type leaves the force flag at the model's default.
                    if (StringUtil.strIsNotEmpty(upgradeModel.type)) {
                        if (upgradeModel.type.equals("1")) {
                            upgradeConfigModel.setForceUpdate(false);
                        } else {
                            upgradeConfigModel.setForceUpdate(true);
                        }
                    }
                    upgradeConfigModel.setUpgradeDesc(upgradeModel.desc);
                    upgradeConfigModel.setUpgradeUrl(upgradeModel.url);
                    upgradeConfigModel.setVersionCode(100);
                    upgradeConfigModel.setVersionName(upgradeModel.version);

                    UpdateManager updateManager = new UpdateManager(BusMainActivity.this, upgradeConfigModel);
                    updateManager.setListener(new UpdateManager.UpdateListener() {

                        @Override
                        public void onStateChanged(int state) {
                            // States 1 and 2 log the optional prompt being shown and clicked, and
                            // states 3 and 4 do the same for the forced prompt; other states log
                            // nothing.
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

        });
    }

    /**
     * Moves the pager without animation. For the query tab it logs a JD_0427 event; for the
     * personal-center tab it hides the punch-card tip and stores the flag that keeps it hidden.
     */
    public class TabClickListener implements UITabBarView.RadioButtonClickListener {

        @Override
        public void itemClick(int position) {
            viewPager.setCurrentItem(position, false);
            if (position == 0) {
                BusMainActivity.this.addUmentEventWatch("JD_0427");
            } else if (position == 2) {
                punchCardTip.setVisibility(View.GONE);
                String tag = "bus_punch_card";
                SharedPreferencesHelper.setBoolean(tag, true);
            }
        }

    }


    @Override
    protected String zxGeneratePageId() {
        return "10320672740";
    }

    @Override
    protected String tyGeneratePageId() {
        return "10320672749";
    }

    @Override
    protected String generateBusPageId() {
        return "10320672753";
    }
}
