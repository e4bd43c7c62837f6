/*
 * Shows a coupon center whose list is filled by two chained requests and split across three tabs.
 * Each refresh first loads the coupon list, then loads the mileage data and turns its entries into
 * coupon models that are put at the front of allCoupons. filterByTab then rebuilds shownCoupons
 * for the current tab, hands it to the adapter and shows a tip when it is empty. selectedTab is
 * shared by the tab listener and the load callback, so a reload keeps the tab the user was on.
 */
package com.weltarex.bus;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.a;
import com.weltarex.bus.adapter.BusCouponAdapter;
import com.weltarex.bus.api2.BusApi;
import com.weltarex.bus.api2.BusCouponApi;
import com.weltarex.bus.model.BusCouponModel;
import com.weltarex.bus.model.BusMileageModel;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.TabLayoutWidthUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.simple.eventbus.Subcriber;

/**
 * 优惠券中心界面
 *
 */
public class BusAndShipCouponListActivity extends BaseBusActivity implements
        BusCouponAdapter.CouponClickListener, IOnLoadDataListener {

    private UIListRefreshView couponListView;

    private BusCouponAdapter couponAdapter;

    private BusCouponApi couponApi;

    private BusApi mileageApi;

    /**
     * Holds the last tab index so the load callback can re-apply it; it starts at 0, the
     * all-coupons tab.
     */
    private AtomicInteger selectedTab = new AtomicInteger(0);

    private TabLayout couponTabLayout;

    /**
     * Read once in onCreate and passed to the adapter as its price color.
     */
    private int themeColor;

    private LinearLayout tipLayout;
    private TextView tipText;


    /**
     * 所有的优惠券列表
     */
    private List<BusCouponModel> allCoupons = new ArrayList<>();

    /**
     * 当前显示的优惠券列表
     */
    private List<BusCouponModel> shownCoupons = new ArrayList<>();

    /**
     * 当前里程券
     */
    private ArrayList<BusCouponModel> mileageCoupons = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (a.a(13, 1) != null) {
            a.a(13, 1).a(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_ship_coupon_list);

        themeColor = AppViewUtil.getColorById(this, R.color.main_color);
        setupTitle();

        // initViews has to run before initTabs because filterByTab, which the tab listener calls,
        // uses the adapter and tip views created there.
        initViews();
        initTabs();

        addUmentEventWatch("bus_page_coupon_center");

    }

    /**
     * 设置标题
     */
    private void setupTitle() {

        if (a.a(13, 2) != null) {
            a.a(13, 2).a(2, new Object[0], this);
            return;
        }
        String title = "优惠券中心";
        initTitle(title);
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {

        if (a.a(13, 3) != null) {
            a.a(13, 3).a(3, new Object[0], this);
            return;
        }
        couponApi = new BusCouponApi();
        mileageApi = new BusApi();

        tipLayout = (LinearLayout) findViewById(R.id.linear_tip_con);
        tipText = (TextView) findViewById(R.id.tip_tv);

        couponListView = (UIListRefreshView) findViewById(R.id.listCoupon_all);
        // The view is inflated without a parent and handed to the list, which shows it when there
        // are no rows.
        View empty = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.uilist_refreshview_empty_view, null);
        couponListView.setEmptyView(empty);

        couponAdapter = new BusCouponAdapter(this, true, true);
        couponAdapter.setActivity(this);
        couponAdapter.setPriceColor(themeColor);
        couponAdapter.setCouponClickListener(this);

        couponListView.setOnLoadDataListener(this);
        couponListView.setAdapter(couponAdapter);
        // Starting the refresh leads to onLoadData, which makes the first network load.
        couponListView.startRefresh();
    }

    /**
     * 初始化导航Tab
     */
    private void initTabs() {

        if (a.a(13, 4) != null) {
            a.a(13, 4).a(4, new Object[0], this);
            return;
        }
        couponTabLayout = (TabLayout) findViewById(R.id.coupon_tab);
        // Setting the indicator is posted to the view's queue so it runs after the current work,
        // once the tabs have been laid out.
        couponTabLayout.post(new Runnable() {
            @Override
            public void run() {

                if (a.a(14, 1) != null) {
                    a.a(14, 1).a(1, new Object[0], this);
                    return;
                }
                new TabLayoutWidthUtil().setIndicator(couponTabLayout, 10, 10);
            }
        });
        couponTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (a.a(15, 1) != null) {
                    a.a(15, 1).a(1, new Object[]{tab}, this);
                    return;
                }
                filterByTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                if (a.a(15, 2) != null) {
                    a.a(15, 2).a(2, new Object[]{tab}, this);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                if (a.a(15, 3) != null) {
                    a.a(15, 3).a(3, new Object[]{tab}, this);
                }
            }
        });
    }

    /**
     * 按照选择的Tab过滤数据
     */
    private void filterByTab(int tabIndex) {

        if (a.a(13, 5) != null) {
            a.a(13, 5).a(5, new Object[]{new Integer(tabIndex)}, this);
            return;
        }
        // The index is stored first, so a load that finishes later filters for this tab and not an
        // older one.
        selectedTab.set(tabIndex);

        // If allCoupons is null, nothing here runs, and the adapter and tip keep whatever they
        // showed before.
        if (allCoupons != null) {

            shownCoupons.clear();

            // Example: with mileage entry M, two bus coupons and one ship coupon, tab 0 shows 4
            // rows (M was put at the front of allCoupons), tab 1 shows 3 (M and then the two bus
            // coupons), and tab 2 shows 1.
            if (tabIndex == 0) {
                shownCoupons.addAll(allCoupons);
                if (shownCoupons.size() == 0) {
                    tipText.setText("您还没有优惠券哦");
                }
            } else if (tabIndex == 1) {

                shownCoupons.clear();
                shownCoupons.addAll(mileageCoupons);//里程券
                // Mileage models are built here without a CouponType, so this loop adds only
                // entries from the server whose CouponType is exactly "bus".
                for (BusCouponModel coupon : allCoupons) {
                    if (StringUtil.strIsNotEmpty(coupon.CouponType) && coupon.CouponType.equals("bus")) {
                        shownCoupons.add(coupon);
                    }
                }

                if(shownCoupons.size() == 0){
                    tipText.setText("您还没有汽车票优惠券");
                }
            } else if (tabIndex == 2) {

                shownCoupons.clear();

                for (BusCouponModel coupon : allCoupons) {
                    if (StringUtil.strIsNotEmpty(coupon.CouponType) && coupon.CouponType.equals("ship")) {
                        shownCoupons.add(coupon);
                    }
                }

                if(shownCoupons.size() == 0){
                    tipText.setText("您还没有船票优惠券");
                }
            }

            //如果空，显示提示文案
            if(shownCoupons.size() == 0){
                tipLayout.setVisibility(View.VISIBLE);
            }else{
                tipLayout.setVisibility(View.GONE);
            }

            couponAdapter.addCoupons(shownCoupons, true);
        }
    }

    @Override
    public void onCouponClick(BusCouponModel coupon) {

        if (a.a(13, 6) != null) {
            a.a(13, 6).a(6, new Object[]{coupon}, this);
            return;
        }
        // Records the click event and then closes the coupon center.
        addUmentEventWatch("bus_page_coupon_center_coupon_buy_clicked");
        finish();
    }

    @Override
    public void onLoadData(boolean isLoadMore) {

        if (a.a(13, 7) != null) {
            a.a(13, 7).a(7, new Object[]{new Byte(isLoadMore ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // isLoadMore is not used, so every call requests the whole list again.
        couponApi.loadCouponList(new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {

                onCouponsResult((ApiReturnValue) o);
            }

            public void onCouponsResult(ApiReturnValue<ArrayList<BusCouponModel>> result) {

                if (a.a(16, 1) != null) {
                    a.a(16, 1).a(1, new Object[]{result}, this);
                    return;
                }
                // A failed or null result is turned into an empty list, so the mileage step and
                // the filtering still run.
                if (result != null && result.isOk()) {
                    allCoupons = result.getReturnValue();
                } else {
                    allCoupons = new ArrayList<>();
                }
                // The mileage request starts only after the coupon list has arrived, so its
                // entries can be put at the front of the new list.
                loadMileageCoupons();
            }
        });
    }


    private void loadMileageCoupons() {

        if (a.a(13, 8) != null) {
            a.a(13, 8).a(8, new Object[0], this);
            return;
        }

        mileageApi.loadMileage(new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                onMileageResult((ApiReturnValue) o);
            }

            public void onMileageResult(ApiReturnValue<BusMileageModel> result) {

                if (a.a(17, 1) != null) {
                    a.a(17, 1).a(1, new Object[]{result}, this);
                    return;
                }
                if (result != null && result.isOk()) {

                    // A new list is made only for an OK result; if the result fails,
                    // mileageCoupons keeps its earlier contents, and tab 1 still shows them.
                    mileageCoupons = new ArrayList<>();
                    BusMileageModel mileageModel = result.getReturnValue();

                    if (mileageModel != null && !PubFun.isEmpty(mileageModel.getCouponList())) {
                        for (BusMileageModel.CouponListBean item : mileageModel.getCouponList()) {//优惠券
                            BusCouponModel model = new BusCouponModel();
                            model.setDisplayName(item.getCouponTitle());
                            model.setRemark(item.getCouponDesc());
                            // Only the title, description and date are copied from each mileage
                            // item.
                            model.setDisplayCouponEndDate(item.getCouponDate());
                            mileageCoupons.add(model);
                        }
                    }

                    if (mileageCoupons.size() > 0 && allCoupons != null) {
                        // Inserting at index 0 puts mileage coupons first in the all-coupons tab.
                        allCoupons.addAll(0, mileageCoupons);
                    }
                }

                // Filtering runs whether or not the mileage request succeeded, so the coupon list
                // is still shown when only that request fails.
                filterByTab(selectedTab.get());
                // The refresh is stopped after filtering, so the list it gets is the one the
                // adapter now holds.
                couponListView.stopRefresh(couponAdapter.getCoupons());
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (a.a(13, 9) != null) {
            a.a(13, 9).a(9, new Object[]{v}, this);
            return;
        }
        super.onClick(v);
    }


    @Subcriber(tag = "STOP_REFRESH")
    private void onStopRefreshEvent(int status) {

        if (a.a(13, 10) != null) {
            a.a(13, 10).a(10, new Object[]{new Integer(status)}, this);
            return;
        }
        // Only status -1 stops the refresh, and no list is passed. The null check covers an event
        // that arrives before initViews has run.
        if (status == -1 && couponListView != null) {
            couponListView.stopRefresh(null);
        }
    }
}
