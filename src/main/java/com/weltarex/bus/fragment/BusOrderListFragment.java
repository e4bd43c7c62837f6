/*
 * Shows the signed-in user's bus ticket orders in a refreshable list, filtered by a row of tabs. A
 * title dropdown jumps to other kinds of order lists, and a sign-in prompt replaces the list when
 * no user is found. onCreateView builds the view once and keeps it in rootView. onActivityCreated
 * then checks login, starts the first refresh and registers for EventBus tags; the list calls back
 * into onLoadData, whose result fills orderDetailModels and is filtered by showOrdersByTab for the
 * tab held in currentTabIndex. Actions from the adapter delete an order, open a page for it, or
 * start rebooking the reverse trip, which may return through onActivityResult with a picked date,
 * carrying the order in selectedModel. Apart from the post forwarders, each method first asks
 * PatchDispatcher for a handler under a numeric pair and, when one exists, hands its arguments
 * over and skips its own body.
 */
package com.weltarex.bus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.BusOrderListActivity;
import com.weltarex.bus.R;
import com.weltarex.bus.adapter.OrderListAdapter;
import com.weltarex.bus.api2.BusOrderApi;
import com.weltarex.bus.crn.BusQueryBuilder;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.OrderTypeModel;
import com.weltarex.bus.ordercache.LiveChatUrlBuilder;
import com.weltarex.bus.ordercache.OrderFromCache;
import com.weltarex.bus.util.DisplayUtil;
import com.weltarex.bus.util.UrlConfig;
import com.weltarex.bus.widget.OrderTypePopup;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.Config;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.WebDataModel;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.TabLayoutWidthUtil;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * 汽车票订单列表页面
 */
public class BusOrderListFragment extends BaseBusFragment implements IOnLoadDataListener {

    //主界面
    private View rootView;
    //标题栏
    private UITitleBarView titleBar;
    //标题栏文字
    private TextView titleText;
    //订单列表适配器
    private OrderListAdapter orderAdapter;
    //订单数据模型
    public ArrayList<BusOrderDetailModel> orderDetailModels;
    //未登录布局
    private ViewGroup noLoginLayout;
    //登录按钮
    private Button loginButton;
    //汽车票订单接口
    private BusOrderApi orderApi;
    //订单列表
    public UIListRefreshView listOrder;
    //当前的活动
    private FragmentActivity hostActivity;
    //订单的Tab
    private TabLayout tabLayout;
    //标题栏按钮是否已经赋过颜色
    private boolean titleColorApplied = false;
    //当前Tab位置
    private AtomicInteger currentTabIndex = new AtomicInteger(0);
    //筛选后的订单数据集合
    public ArrayList<BusOrderDetailModel> filterOrderDetailModels = new ArrayList<>();
    //是否显示标题
    private boolean showTitleBar = true;
    //主题色
    private int mainColor = 0;
    //订单的类型
    private List<OrderTypeModel> orderTypes = new ArrayList<>();
    //订单类型选择框
    OrderTypePopup orderTypePopup = null;
    //Activity 类型强转过来
    public BusOrderListActivity activity;

    /**
     * Factory that attaches the given bundle as the fragment's arguments. onCreateView and
     * initTitleBar later read mMainColor, showTitle and showBack from it, and a null bundle leaves
     * every one of those options at its default.
     */
    public static BusOrderListFragment newInstance(Bundle bundle) {
        // When PatchDispatcher returns a handler for this id pair, the call and its arguments go
        // to that handler and the rest of the method is skipped. The same guard opens the other
        // methods of this class and of its anonymous listeners, each under its own pair.
        if (PatchDispatcher.get(584, 1) != null) {
            return (BusOrderListFragment) PatchDispatcher.get(584, 1).dispatch(1, new Object[]{bundle}, null);
        }

        BusOrderListFragment fragment = new BusOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchDispatcher.get(584, 2) != null) {
            PatchDispatcher.get(584, 2).dispatch(2, new Object[]{activity}, this);
            return;
        }

        super.onAttach(activity);
        // activity stays null when the host is any other activity. In that case the back button
        // does nothing and onActivityCreated starts no first refresh.
        if (activity instanceof BusOrderListActivity) {
            this.activity = (BusOrderListActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchDispatcher.get(584, 3) != null) {
            return (View) PatchDispatcher.get(584, 3).dispatch(3, new Object[]{inflater, container, savedInstanceState}, this);
        }

        // hostActivity is assigned first because initTitleDropdown, initOrderTypes and
        // initOrderList read resources and sizes through it.
        hostActivity = getActivity();
        Bundle bundle = getArguments();
        // mainColor must be read before initOrderList, which tints the login button with it. 0
        // means no color was passed, and every later use checks for that.
        if (bundle != null) {
            mainColor = bundle.getInt("mMainColor", 0);
        }
        // The view is built only once and kept in rootView. When the fragment's view is created
        // again, the cached view's old parent has all its children removed so the same view can be
        // returned and attached anew, and the init steps are not repeated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bus_order_list, null);

            // Order matters here. initTitleBar stores showTitleBar, which initOrderList reads to
            // hide the title area. initOrderTypes fills the list the dropdown popup shows.
            // initTabs comes last because its listener uses the adapter built in initOrderList.
            initTitleBar(inflater, rootView);
            initOrderTypes();
            initOrderList(rootView);
            initTabs(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.get(584, 4) != null) {
            PatchDispatcher.get(584, 4).dispatch(4, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onActivityCreated(savedInstanceState);
        // With no user, the sign-in layout is shown and the list emptied. Otherwise the first
        // refresh starts here, but only when the host is BusOrderListActivity, and refreshing is
        // raised so refreshIfLoggedIn does not start a second load.
        if (LoginManager.safeGetUserModel() == null) {
            showLoginPrompt();
        } else {
            if (noLoginLayout != null) {
                noLoginLayout.setVisibility(View.GONE);
            }
            if (activity instanceof BusOrderListActivity) {
                if (listOrder != null) {
                    refreshing = true;
                    listOrder.startRefresh();
                }
            }
        }

        // Registering here pairs with the unregister in onDestroy. It enables the
        // UPDATE_BUS_ORDER_LIST, CHECK_LOGIN, STOP_REFRESH and SET_UN_REVIEW_ORDER_TIPS
        // subscribers below.
        EventBus.getDefault().register(this);

        // titleColorApplied limits the recolor of the right title text to once per fragment
        // instance, and only when a non-zero color was passed in the arguments.
        if (!titleColorApplied && mainColor != 0) {
            titleColorApplied = true;
            titleBar.setRightTextColor(DisplayUtil.toArgbHexColor(mainColor));
        }
    }

    /**
     * 初始化标题栏
     *
     * @param inflater 布局处理器
     * @param rootView 列表的根布局
     */
    private void initTitleBar(LayoutInflater inflater, View rootView) {
        if (PatchDispatcher.get(584, 5) != null) {
            PatchDispatcher.get(584, 5).dispatch(5, new Object[]{inflater, rootView}, this);
            return;
        }

        // showTitle defaults to true. The value is only stored here and takes effect in
        // initOrderList, where a false value hides the whole title area.
        if (getArguments() != null) {
            this.showTitleBar = getArguments().getBoolean("showTitle", true);
        }
        titleBar = initTitle(rootView, "汽车票", "在线咨询");
        // In the bus app the back button is hidden unless the arguments explicitly set showBack to
        // true. Other apps keep the back button in all cases.
        if (AppUtil.isBusApp()) {
            Bundle args = getArguments();
            if (args == null || !args.getBoolean("showBack")) {
                titleBar.hidenLeftButton();
            }
        }
        // The dropdown is wired before the button listener. It loads its drawables through
        // hostActivity, so hostActivity must already be assigned.
        initTitleDropdown(rootView);
        titleBar.setButtonClickListener(new IButtonClickListener() {
            @Override
            public void right(View title_right_btn) {
                if (PatchDispatcher.get(585, 1) != null) {
                    PatchDispatcher.get(585, 1).dispatch(1, new Object[]{title_right_btn}, this);
                    return;
                }

                super.right(title_right_btn);
                addUmentEventWatch("bus_busorderlist_refresh");
                // The right title button logs an event and then opens the online consult page in
                // the web view.
                openOnlineConsult();
            }

            @Override
            public boolean left(View v) {
                if (PatchDispatcher.get(585, 2) != null) {
                    return (boolean) PatchDispatcher.get(585, 2).dispatch(2, new Object[]{v}, this);
                }
                // Finishing goes through the attached BusOrderListActivity. The method returns
                // true whether or not such an activity is attached.
                if (null != activity)
                    activity.finishActivity();
                return true;
            }
        });
    }

    /**
     * 初始化Tab事件
     *
     * @param rootView 列表的根布局
     */
    private void initTabs(View rootView) {
        if (PatchDispatcher.get(584, 6) != null) {
            PatchDispatcher.get(584, 6).dispatch(6, new Object[]{rootView}, this);
            return;
        }

        tabLayout = (TabLayout) rootView.findViewById(R.id.orderlist_tab);
        // The indicator setup is posted to the tab layout's message queue rather than called at
        // once, so it runs after onCreateView has returned the view.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.get(587, 1) != null) {
                    PatchDispatcher.get(587, 1).dispatch(1, new Object[0], this);
                    return;
                }

                new TabLayoutWidthUtil().setIndicator(tabLayout, 10, 10);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchDispatcher.get(588, 1) != null) {
                    PatchDispatcher.get(588, 1).dispatch(1, new Object[]{tab}, this);
                    return;
                }

                // Selecting a tab only re-filters orders that are already loaded. false is passed
                // as the adapter flag here, whereas onLoadData passes its own isRefresh value.
                showOrdersByTab(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (PatchDispatcher.get(588, 2) != null) {
                    PatchDispatcher.get(588, 2).dispatch(2, new Object[]{tab}, this);
                    return;
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (PatchDispatcher.get(588, 3) != null) {
                    PatchDispatcher.get(588, 3).dispatch(3, new Object[]{tab}, this);
                    return;
                }

            }
        });
    }

    /**
     * Guards the asynchronous paths into filtering. It reports false once the fragment is no
     * longer added or has lost its activity.
     */
    private boolean isViewAttached() {
        if (PatchDispatcher.get(584, 7) != null) {
            return (boolean) PatchDispatcher.get(584, 7).dispatch(7, new Object[0], this);
        }

        if (!this.isAdded() || this.getActivity() == null) {
            return false;
        }
        return true;
    }

    /**
     * 按 Tab 位置筛选并显示订单
     *
     * @param tabIndex       Tab 位置
     * @param needReqNetwork 传给适配器的标志
     */
    private void showOrdersByTab(int tabIndex, boolean needReqNetwork) {
        if (PatchDispatcher.get(584, 8) != null) {
            PatchDispatcher.get(584, 8).dispatch(8, new Object[]{tabIndex, new Byte(needReqNetwork ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // When detached, the method returns before currentTabIndex is updated. The tab that was
        // last chosen while attached is therefore the one reapplied after the next load.
        if (!isViewAttached())
            return;
        currentTabIndex.set(tabIndex);
        // Nothing is shown before the first successful load, while orderDetailModels is still
        // null. An index outside 0 to 3 leaves the adapter contents unchanged and only notifies
        // it.
        if (orderDetailModels != null) {
            // Tab 0 shows every loaded order. Tabs 1 to 3 rebuild the reused
            // filterOrderDetailModels list and show only that list.
            if (tabIndex == 0) {
                orderAdapter.clear();
                orderAdapter.addOrders(orderDetailModels, needReqNetwork, itemCallback);
            } else if (tabIndex == 1 || tabIndex == 2 || tabIndex == 3) {
                filterOrderDetailModels.clear();
                if (tabIndex == 1) {
                    // Tab 1 keeps completed orders whose departure is still ahead. The ticket date
                    // and departure time are joined with a space and compared as strings against
                    // now in the same pattern. The comparison is lexical, so it matches time order
                    // only when both strings use zero-padded fields in this layout. A departure
                    // within the current minute gives equal strings and is excluded, because the
                    // test is strictly greater.
                    Date date = new Date();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String nowDate = df.format(date);
                    for (BusOrderDetailModel item : orderDetailModels) {
                        String orderDate = item.getTicketDate() + " " + item.getTicketFromTime();
                        if ("已成交".equals(item.getOrderState()) && orderDate.compareTo(nowDate) > 0) {
                            filterOrderDetailModels.add(item);
                        }
                    }
                } else if (tabIndex == 2) {
                    filterOrderDetailModels.clear();
                    for (BusOrderDetailModel item : orderDetailModels) {
                        // Tab 2 keeps only orders in the awaiting-payment state.
                        if ("待支付".equals(item.getOrderState())) {
                            filterOrderDetailModels.add(item);
                        }
                    }
                } else {
                    filterOrderDetailModels.clear();
                    for (BusOrderDetailModel item : orderDetailModels) {
                        // Tab 3 keeps orders in either of the two ticket-purchase-in-progress
                        // states.
                        if ("购票中".equals(item.getOrderState()) || "等待购票".equals(item.getOrderState())) {
                            filterOrderDetailModels.add(item);
                        }
                    }
                }
                // The adapter is cleared before adding, so orders shown for a previous tab do not
                // remain in the list.
                orderAdapter.clear();
                orderAdapter.addOrders(filterOrderDetailModels, needReqNetwork, itemCallback);
            }

            // A single notify covers every tab branch, including an index that matched none of
            // them.
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 打开在线咨询
     */
    private void openOnlineConsult() {
        if (PatchDispatcher.get(584, 9) != null) {
            PatchDispatcher.get(584, 9).dispatch(9, new Object[0], this);
            return;
        }

        // The consult address comes from the LiveChatUrlBuilder singleton. The page opens in the
        // web view under the same title as the button.
        final String url = LiveChatUrlBuilder.getInstance().getServiceUrl();
        WebDataModel webInfo = new WebDataModel("在线咨询", url);
        BusIntentHelper.openWebBrowserModel(context, webInfo);
    }

    /**
     * 获取订单的类型
     */
    private void initOrderTypes() {
        if (PatchDispatcher.get(584, 10) != null) {
            PatchDispatcher.get(584, 10).dispatch(10, new Object[0], this);
            return;
        }

        // Builds the dropdown entries in display order. onItemClick maps the clicked position
        // straight back into this list, so entries must be added in the order the popup shows
        // them. Every entry uses the same gray normal color and orange selected color.
        Resources res = hostActivity.getResources();
        OrderTypeModel bus = new OrderTypeModel();
        bus.setType(OrderTypeModel.OrderType.BUS);
        bus.setName("汽车票");
        // Bus is the only entry marked selected and the only one given a selected image, which
        // marks the current page in the popup.
        bus.setSelected(true);
        bus.setNormalColor(res.getColor(R.color.gray_9));
        bus.setSelColor(res.getColor(R.color.orange));
        bus.setSelImg(R.drawable.bus_order_type_bus_sel);
        orderTypes.add(bus);

        OrderTypeModel train = new OrderTypeModel();
        train.setType(OrderTypeModel.OrderType.TRAIN);
        train.setName("火车票");
        train.setNormalColor(res.getColor(R.color.gray_9));
        train.setSelColor(res.getColor(R.color.orange));
        train.setNormalImg(R.drawable.bus_order_type_train);
        // The train entry is built in every app but added only in the bus app. Leaving it out
        // shifts the position of each later entry by one.
        if (AppUtil.isBusApp()) {
            orderTypes.add(train);
        }

        OrderTypeModel secene = new OrderTypeModel();
        secene.setType(OrderTypeModel.OrderType.SECENE);
        secene.setName("景区直达");
        secene.setNormalColor(res.getColor(R.color.gray_9));
        secene.setSelColor(res.getColor(R.color.orange));
        secene.setNormalImg(R.drawable.bus_order_type_jingqu);
        orderTypes.add(secene);

        OrderTypeModel ariBus = new OrderTypeModel();
        ariBus.setType(OrderTypeModel.OrderType.AIR_BUS);
        ariBus.setName("机场巴士");
        ariBus.setNormalColor(res.getColor(R.color.gray_9));
        ariBus.setSelColor(res.getColor(R.color.orange));
        ariBus.setNormalImg(R.drawable.bus_order_type_flight);
        orderTypes.add(ariBus);

        OrderTypeModel ship = new OrderTypeModel();
        ship.setType(OrderTypeModel.OrderType.SHIP);
        ship.setName("船票");
        ship.setNormalColor(res.getColor(R.color.gray_9));
        ship.setSelColor(res.getColor(R.color.orange));
        ship.setNormalImg(R.drawable.bus_order_type_ship);
        orderTypes.add(ship);

        OrderTypeModel train_liancheng = new OrderTypeModel();
        train_liancheng.setType(OrderTypeModel.OrderType.TRAIN_LIANCHENG);
        train_liancheng.setName("中转火车票");
        train_liancheng.setNormalColor(res.getColor(R.color.gray_9));
        train_liancheng.setSelColor(res.getColor(R.color.orange));
        train_liancheng.setNormalImg(R.drawable.bus_order_type_train);
        orderTypes.add(train_liancheng);

        OrderTypeModel bus_liancheng = new OrderTypeModel();
        bus_liancheng.setType(OrderTypeModel.OrderType.BUS_LIANCHENG);
        bus_liancheng.setName("中转汽车票");
        bus_liancheng.setNormalColor(res.getColor(R.color.gray_9));
        bus_liancheng.setSelColor(res.getColor(R.color.orange));
        bus_liancheng.setNormalImg(R.drawable.bus_order_type_normal);
        orderTypes.add(bus_liancheng);

        OrderTypeModel flight = new OrderTypeModel();
        flight.setType(OrderTypeModel.OrderType.FLIGHT);
        flight.setName("飞机票");
        flight.setNormalColor(res.getColor(R.color.gray_9));
        flight.setSelColor(res.getColor(R.color.orange));
        flight.setNormalImg(R.drawable.bus_order_type_air);
        orderTypes.add(flight);

        OrderTypeModel hotel = new OrderTypeModel();
        hotel.setType(OrderTypeModel.OrderType.HOTEL);
        hotel.setName("酒店");
        hotel.setNormalColor(res.getColor(R.color.gray_9));
        hotel.setSelColor(res.getColor(R.color.orange));
        hotel.setNormalImg(R.drawable.bus_order_type_hotel);
        orderTypes.add(hotel);

        OrderTypeModel car = new OrderTypeModel();
        car.setType(OrderTypeModel.OrderType.CAR);
        car.setName("用车");
        car.setNormalColor(res.getColor(R.color.gray_9));
        car.setSelColor(res.getColor(R.color.orange));
        car.setNormalImg(R.drawable.bus_order_type_car);
        orderTypes.add(car);

        // The last two entries have type NONE. Clicking either of them only closes the popup.
        OrderTypeModel carFooter = new OrderTypeModel();
        carFooter.setType(OrderTypeModel.OrderType.NONE);
        carFooter.setName("用车");
        carFooter.setNormalColor(res.getColor(R.color.gray_9));
        carFooter.setSelColor(res.getColor(R.color.orange));
        carFooter.setNormalImg(R.drawable.bus_home_tab_car);
        orderTypes.add(carFooter);

        OrderTypeModel freeWalk = new OrderTypeModel();
        freeWalk.setType(OrderTypeModel.OrderType.NONE);
        freeWalk.setName("用车");
        freeWalk.setNormalColor(res.getColor(R.color.gray_9));
        freeWalk.setSelColor(res.getColor(R.color.orange));
        freeWalk.setNormalImg(R.drawable.bus_home_tab_car);
        orderTypes.add(freeWalk);
    }

    /**
     * 初始化标题下拉选择
     *
     * @param rootView 列表的根布局
     */
    private void initTitleDropdown(View rootView) {
        if (PatchDispatcher.get(584, 11) != null) {
            PatchDispatcher.get(584, 11).dispatch(11, new Object[]{rootView}, this);
            return;
        }

        titleText = (TextView) rootView.findViewById(R.id.tvTitleName);
        // Both arrow drawables are loaded once and captured by the listeners below. setBounds is
        // required because setCompoundDrawables uses each drawable's bounds as given, unlike the
        // WithIntrinsicBounds variant.
        final Drawable down = hostActivity.getResources().getDrawable(R.drawable.bus_order_type_arrow_down);
        final Drawable up = hostActivity.getResources().getDrawable(R.drawable.bus_order_type_arrow_up);
        down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
        up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
        titleText.setCompoundDrawables(null, null, down, null);
        // The view tag records the arrow state as down or up. Each click toggles it, and the
        // popup's dismiss listener sets it back to down.
        titleText.setTag("down");
        // The 6dp gap is converted to pixels once and reapplied after each drawable swap on the
        // title text.
        final int padding = PubFun.dip2px(hostActivity, 6.0F);
        titleText.setCompoundDrawablePadding(padding);

        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.get(589, 1) != null) {
                    PatchDispatcher.get(589, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                if ("down".equals(titleText.getTag())) {
                    titleText.setTag("up");
                    titleText.setCompoundDrawables(null, null, up, null);
                    titleText.setCompoundDrawablePadding(padding);
                } else {
                    titleText.setTag("down");
                    titleText.setCompoundDrawables(null, null, down, null);
                    titleText.setCompoundDrawablePadding(padding);
                }
                // A new popup is built on every click, holding orderTypes and the two listeners.
                // It is stored in orderTypePopup so the item listener can close it.
                orderTypePopup = new OrderTypePopup(hostActivity, orderTypes,
                        new AdapterView.OnItemClickListener() {
                            /**
                             * 根据订单类型跳转到订单列表页
                             * @param title 标题
                             * @param type 订单类型
                             */
                            private void openOrderType(String title, OrderTypeModel.OrderType type) {
                                if (PatchDispatcher.get(590, 1) != null) {
                                    PatchDispatcher.get(590, 1).dispatch(1, new Object[]{title, type}, this);
                                    return;
                                }

                                // Each type onItemClick can send here has its own branch, so url
                                // is set for every entry in orderTypes. Scenic and transfer-bus
                                // share one list page, and airport bus and car pass the same key
                                // to UrlConfig.buildUrl.
                                String url = "";
                                if (OrderTypeModel.OrderType.SECENE.equals(type) || OrderTypeModel.OrderType.BUS_LIANCHENG.equals(type)) {
                                    url = UrlConfig.buildUrl("http://m.ctrip.com/webapp/myctrip/orders/busorderlist?goback=close&utmSource=", "key_jingqu");
                                } else if (OrderTypeModel.OrderType.AIR_BUS.equals(type)) {
                                    url = UrlConfig.buildUrl("http://m.ctrip.com/webapp/myctrip/orders/airportbusorderlist?goback=close&utmSource=", "key_bashi");
                                } else if (OrderTypeModel.OrderType.SHIP.equals(type)) {
                                    url = UrlConfig.buildUrl("http://m.ctrip.com/webapp/myctrip/orders/shiporderlist?goback=close&autoawaken=close&popup=close&utmSource=","key_ship");
                                } else if (OrderTypeModel.OrderType.TRAIN_LIANCHENG.equals(type)) {
                                    // The transfer-train address is used exactly as written and is
                                    // not passed through UrlConfig.buildUrl.
                                    url = "http://m.ctrip.com/webapp/myctrip/orders/trainorderlist?goback=close&utmSource=example_app";
                                } else if (OrderTypeModel.OrderType.CAR.equals(type)) {
                                    url = UrlConfig.buildUrl("https://m.ctrip.com/webapp/myctrip/orders/carunionorderlist?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID","key_bashi");
                                }

                                // The page title is the entry name with the order suffix that
                                // onItemClick appends.
                                WebDataModel webInfo = new WebDataModel(title, url);
                                BusIntentHelper.openWebBrowserModel(context, webInfo);
                            }

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (PatchDispatcher.get(590, 2) != null) {
                                    PatchDispatcher.get(590, 2).dispatch(2, new Object[]{parent, view, position, id}, this);
                                    return;
                                }

                                OrderTypeModel model = orderTypes.get(position);
                                // The popup is closed before any routing happens, including for
                                // NONE entries and for the bus entry.
                                orderTypePopup.dismiss();

                                if (model == null || OrderTypeModel.OrderType.NONE.equals(model.getType())) {
                                    return;
                                }

                                // Ship, train, flight and hotel lists open through Bus.callData
                                // with a host path. The bus entry matches no branch and does
                                // nothing, since this page is already the bus list. The remaining
                                // types open a web list through openOrderType, titled with the
                                // entry name plus 订单.
                                if (model.getType().equals(OrderTypeModel.OrderType.SHIP)) {
                                    Bus.callData(context, "shipbushost/showShipOrderList");
                                } else if (model.getType().equals(OrderTypeModel.OrderType.TRAIN)) {
                                    Bus.callData(context, "trainbushost/showTrainOrderList");
                                } else if (model.getType().equals(OrderTypeModel.OrderType.FLIGHT)) {
                                    Bus.callData(context, "flightbushost/showFlightOrderList");
                                } else if (model.getType().equals(OrderTypeModel.OrderType.HOTEL)) {
                                    Bus.callData(context, "hotelbushost/showHotelOrderList");
                                } else if (!model.getType().equals(OrderTypeModel.OrderType.BUS)) {
                                    openOrderType(model.getName() + "订单", model.getType());
                                }
                            }
                        }, new OrderTypePopup.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (PatchDispatcher.get(591, 1) != null) {
                            PatchDispatcher.get(591, 1).dispatch(1, new Object[0], this);
                            return;
                        }

                        titleText.setTag("down");
                        titleText.setCompoundDrawables(null, null, down, null);
                    }
                });

                // The popup anchors to titleView, which is looked up on the host activity rather
                // than in rootView.
                View titleView = hostActivity.findViewById(R.id.titleView);
                orderTypePopup.show(titleView);
            }
        });
    }

    /**
     * 初始化订单列表
     *
     * @param rootView 列表的根布局
     */
    private void initOrderList(View rootView) {
        if (PatchDispatcher.get(584, 12) != null) {
            PatchDispatcher.get(584, 12).dispatch(12, new Object[]{rootView}, this);
            return;
        }

        noLoginLayout = (ViewGroup) rootView.findViewById(R.id.layNoLogin);
        loginButton = (Button) rootView.findViewById(R.id.btnLoginTY);

        // Outside the TY client, the login button gets its own label and, when a main color was
        // passed, that text color. The TY client keeps the layout's defaults for both.
        if (Config.clientType != Config.ClientType.TY) {
            if (mainColor != 0) {
                loginButton.setTextColor(mainColor);
            }
            loginButton.setText("登录我的账号");
        }

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.get(592, 1) != null) {
                    PatchDispatcher.get(592, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // onActivityResult answers REQUEST_LOGIN with a login check and refresh.
                BaseActivityHelper.switchToLoginTyActivity(null, BusOrderListFragment.this, BaseActivityHelper.REQUEST_LOGIN);
            }
        });

        // This single BusOrderApi instance serves both the list loads in onLoadData and the
        // request made in deleteOrder.
        orderApi = new BusOrderApi();
        listOrder = (UIListRefreshView) rootView.findViewById(R.id.listOrder);
        listOrder.setEmptyMessage("\n暂无内容");
        listOrder.setEmptyDrawableId(R.drawable.bus_order_empty_drawable);
        // The fragment is the list's load listener, so starting a refresh on listOrder leads to
        // onLoadData. Load-more is turned off, so the list is only ever reloaded as a whole.
        listOrder.setOnLoadDataListener(this);
        listOrder.setEnableLoadMore(false);
        listOrder.getRefreshListView().setHeader_hint_loading("正在刷新");

        // The list is given a wrapper built around orderAdapter, not orderAdapter itself. Data
        // changes still go through orderAdapter, and the click handler reads items from it by
        // position.
        orderAdapter = new OrderListAdapter(hostActivity);
        com.haarman.listviewanimations.a.a.c animatorHelper = new com.haarman.listviewanimations.a.a.c(orderAdapter);
        animatorHelper.a(listOrder.getRefreshListView());
        listOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchDispatcher.get(593, 1) != null) {
                    PatchDispatcher.get(593, 1).dispatch(1, new Object[]{parent, view, position, id}, this);
                    return;
                }

                BusOrderDetailModel orderDetailModel = orderAdapter.getItem(position);
                if (orderDetailModel != null) {
                    // Orders with book type 4 open the native detail page. All other orders open
                    // the CRN bus detail page, with the order number in its query string.
                    if ("4".equals(orderDetailModel.getBookType())) {
                        BusIntentHelper.openOrderDetail(hostActivity, orderDetailModel.getOrderNumber(), false, false);
                    } else {
                        CRNUtil.openCRNPage(hostActivity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=OrderDetail&orderNumber=" + orderDetailModel.getOrderNumber(), null);
                    }
                }
            }
        });

        //动画
        listOrder.setAdapter(animatorHelper);

        // The title area is forced to 75dp tall. The cast requires the title area's parent in the
        // layout to be a LinearLayout.
        FrameLayout titleLayout = (FrameLayout) rootView.findViewById(R.id.titleView);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        params.height = PubFun.dip2px(hostActivity, 75.0F);
        titleLayout.setLayoutParams(params);

        if (!showTitleBar) {
            titleLayout.setVisibility(View.GONE);
        }
    }




    /*-----------------------------------------------EventBus 对应的 tag         --------------------------------------------*/
    /**
     * 刷新订单列表
     */
    @Subcriber(tag = "UPDATE_BUS_ORDER_LIST")
    private void onUpdateOrderList(boolean isRefresh) {
        if (PatchDispatcher.get(584, 13) != null) {
            PatchDispatcher.get(584, 13).dispatch(13, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // The isRefresh payload is ignored. The refresh starts on the inner list view directly and
        // does not raise refreshing.
        if (listOrder != null) {
            listOrder.getRefreshListView().startRefresh();
        }
    }

    /**
     * 显示未登录界面
     */
    private void showLoginPrompt() {
        if (PatchDispatcher.get(584, 14) != null) {
            PatchDispatcher.get(584, 14).dispatch(14, new Object[0], this);
            return;
        }

        // Runs whenever no user is found. It shows the sign-in layout and empties the visible list
        // while leaving orderDetailModels untouched. It also clears refreshing, so a later check
        // that finds a user can refresh again.
        if (noLoginLayout != null) {
            noLoginLayout.setVisibility(View.VISIBLE);
        }
        if (orderAdapter != null) {
            orderAdapter.clear();
            orderAdapter.notifyDataSetChanged();
        }
        refreshing = false;
    }

    /**
     * 检查用户登录情况并执行刷新
     */
    private boolean checkLoginAndRefresh() {
        if (PatchDispatcher.get(584, 15) != null) {
            return (boolean) PatchDispatcher.get(584, 15).dispatch(15, new Object[0], this);
        }

        // Returns whether a user was found, but both callers ignore the value.
        if (LoginManager.safeGetUserModel() == null) {
            showLoginPrompt();
            return false;
        } else {
            if (noLoginLayout != null) {
                noLoginLayout.setVisibility(View.GONE);
            }
            if (listOrder != null) {
                refreshing = true;
                listOrder.startRefresh();
            }
            return true;
        }
    }

    /**
     * 检查登录情况
     */
    @Subcriber(tag = "CHECK_LOGIN")
    private void onCheckLoginEvent(Boolean isRefresh) {
        if (PatchDispatcher.get(584, 16) != null) {
            PatchDispatcher.get(584, 16).dispatch(16, new Object[]{isRefresh}, this);
            return;
        }

        // The Boolean payload is not used. Any CHECK_LOGIN post reruns the login check and, when a
        // user is found, starts a refresh.
        checkLoginAndRefresh();
    }

    //订单条目操作回调
    private OrderListAdapter.OrderActionListener itemCallback = new OrderListAdapter.OrderActionListener() {
        @Override
        public void onBackClick(BusOrderDetailModel orderDetailModel) {
            if (PatchDispatcher.get(595, 1) != null) {
                PatchDispatcher.get(595, 1).dispatch(1, new Object[]{orderDetailModel}, this);
                return;
            }

            // Exceptions from the event log are swallowed, so logging can never stop the rebooking
            // step.
            try {
                addUmentEventWatch("home_detail_backtracking");
            } catch (Exception ex) {
            }
            // The order is kept in selectedModel so that a date returned later to onActivityResult
            // can still reach the order's cities.
            selectedModel = orderDetailModel;
            rebookReturnTrip(orderDetailModel);
        }

        @Override
        public void onDeleteClick(final BusOrderDetailModel item) {
            if (PatchDispatcher.get(595, 2) != null) {
                PatchDispatcher.get(595, 2).dispatch(2, new Object[]{item}, this);
                return;
            }

            // Asks for confirmation with the button labels 删除 and then 取消. deleteOrder runs on the
            // branch where onSelect reports false.
            BaseBusinessUtil.selectDialog(hostActivity, new OnSelectDialogListener() {
                @Override
                public void onSelect(boolean isOk) {
                    if (PatchDispatcher.get(596, 1) != null) {
                        PatchDispatcher.get(596, 1).dispatch(1, new Object[]{new Byte(isOk ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }

                    if (!isOk) {
                        deleteOrder(item.getOrderNumber());
                    }
                }
            }, "删除订单", "确认删除吗？删除后不可恢复", "删除", "取消");
        }

        @Override
        public void onPunchCardClick(final BusOrderDetailModel item) {
            if (PatchDispatcher.get(595, 3) != null) {
                PatchDispatcher.get(595, 3).dispatch(3, new Object[]{item}, this);
                return;
            }

            // Opens the MileClock page of the CRN bus bundle for this order, passing the order
            // number in the query string.
            CRNUtil.openCRNPage(hostActivity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=MileClock&orderNumber=" + item.getOrderNumber(), null);
        }
    };

    // 是否已开始刷新订单列表
    private boolean refreshing = false;

    /**
     * 刷新的步骤，有用户才刷新
     */
    private void refreshIfLoggedIn() {
        if (PatchDispatcher.get(584, 27) != null) {
            PatchDispatcher.get(584, 27).dispatch(27, new Object[0], this);
            return;
        }

        // Without a user, nothing happens. With one, a refresh starts only if none was started
        // before. refreshing is set by onActivityCreated, checkLoginAndRefresh and this method,
        // and is cleared only in showLoginPrompt, so becoming visible again after a load does not
        // reload the list.
        if (LoginManager.safeGetUserModel() == null) {
            return;
        }
        if (!refreshing) {
            refreshing = true;
            if (listOrder != null) {
                listOrder.startRefresh();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchDispatcher.get(584, 25) != null) {
            PatchDispatcher.get(584, 25).dispatch(25, new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible, it logs order_tab and may refresh. Apart from visibility,
        // a missing user always shows the sign-in prompt. This can run before the view exists,
        // while noLoginLayout and orderAdapter are still null and are skipped.
        if (isVisibleToUser) {
            addUmentEventWatch("order_tab");
            refreshIfLoggedIn();
        }
        if (LoginManager.safeGetUserModel() == null) {
            showLoginPrompt();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.get(584, 19) != null) {
            PatchDispatcher.get(584, 19).dispatch(19, new Object[]{requestCode, resultCode, data}, this);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. A login result rechecks the user and starts a
        // refresh.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == BaseActivityHelper.REQUEST_LOGIN) {
                checkLoginAndRefresh();
                return;
            }

            // A picked date continues the return-trip flow started by onBackClick. Without
            // selectedModel there are no cities to use, so the method stops. The cities are
            // swapped, so the order's destination becomes the new origin.
            if (requestCode == BaseActivityHelper.REQUEST_DATE_PICK) {
                if (selectedModel == null) {
                    return;
                }
                // currentDate must be present as a Date in the result intent. It is turned into a
                // Calendar before the return search opens.
                Date tDate = (Date) data.getSerializableExtra("currentDate");
                Calendar calendar = DateUtil.DateToCal(tDate, "yyyy-MM-dd");
                BusIntentHelper.openBusSelectReturn(hostActivity,0,0, selectedModel.getToCityName(), selectedModel.getFromCityName(), calendar, true);
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.get(584, 26) != null) {
            PatchDispatcher.get(584, 26).dispatch(26, new Object[0], this);
            return;
        }

        super.onResume();
    }

    /**
     * Holds the order whose return trip is being booked. It is set in onBackClick, cleared when
     * the return lookup fails or returns null, and read in onActivityResult.
     */
    private BusOrderDetailModel selectedModel = null;

    /**
     * Called by listOrder for each refresh. The request takes no paging or tab arguments;
     * filtering by tab happens locally once the result arrives.
     */
    @Override
    public void onLoadData(final boolean isRefresh) {
        if (PatchDispatcher.get(584, 17) != null) {
            PatchDispatcher.get(584, 17).dispatch(17, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        orderApi.loadOrderList(new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                // Casts the raw object to ApiReturnValue and forwards it to the typed onResult
                // below.
                onResult((ApiReturnValue) o);
            }

            public void onResult(ApiReturnValue<ArrayList<BusOrderDetailModel>> result) {
                if (PatchDispatcher.get(594, 1) != null) {
                    PatchDispatcher.get(594, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }

                if (result != null && result.isOk()) {
                    // A successful but empty response leaves an empty list and clears the
                    // adapter; on failure the previous list, or null before any load, is kept and
                    // handed to stopRefresh.
                    orderDetailModels = new ArrayList<BusOrderDetailModel>();
                    // With orders present, the loaded list replaces orderDetailModels, is filtered
                    // for the current tab with isRefresh passed as the adapter flag, and is saved
                    // to OrderFromCache.
                    if (null != result.getReturnValue() && result.getReturnValue().size() > 0) {
                        if (isRefresh) {
                            // On a refresh the adapter is cleared here first. showOrdersByTab
                            // clears it again for each tab it handles.
                            orderAdapter.clear();
                        }
                        orderDetailModels = result.getReturnValue();
                        showOrdersByTab(currentTabIndex.get(), isRefresh);
                        OrderFromCache.getInstance().saveOrderDetails(orderDetailModels);
                    } else {
                        orderAdapter.clear();
                        orderAdapter.notifyDataSetChanged();
                    }
                }
                // stopRefresh is called on every outcome, including a null or failed result, so
                // the list is always told the load has finished.
                listOrder.stopRefresh(orderDetailModels);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.get(584, 18) != null) {
            PatchDispatcher.get(584, 18).dispatch(18, new Object[0], this);
            return;
        }

        super.onDestroy();
        // This unregister matches the register in onActivityCreated. Without it, tagged events
        // could still be delivered to the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subcriber(tag = "STOP_REFRESH")
    private void onStopRefreshEvent(int requestCode) {
        if (PatchDispatcher.get(584, 20) != null) {
            PatchDispatcher.get(584, 20).dispatch(20, new Object[]{requestCode}, this);
            return;
        }

        // Only the code -1 stops the refresh, passing null as the loaded data. All other codes are
        // ignored.
        if (requestCode == -1) {
            if (listOrder != null) {
                listOrder.stopRefresh(null);
            }
        }
    }

    //删除订单
    private void deleteOrder(String orderNumber) {
        if (PatchDispatcher.get(584, 21) != null) {
            PatchDispatcher.get(584, 21).dispatch(21, new Object[]{orderNumber}, this);
            return;
        }

        // A loading dialog covers the request and is dismissed first in the callback, whatever the
        // result. A success reloads the whole list from the server instead of removing the row
        // locally.
        BaseBusinessUtil.showLoadingDialog(hostActivity, "正在删除订单...");
        orderApi.loadOrderText(orderNumber, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                onResult((ApiReturnValue) o);
            }

            public void onResult(ApiReturnValue<String> result) {
                if (PatchDispatcher.get(597, 1) != null) {
                    PatchDispatcher.get(597, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }

                BaseBusinessUtil.dissmissDialog(hostActivity);
                if (result != null && result.isOk()) {
                    showToast("操作成功");
                    listOrder.startRefresh();
                } else {
                    showToast("删除订单失败");
                }
            }
        });
    }

    private void refreshOrderAdapter() {
        if (PatchDispatcher.get(584, 22) != null) {
            PatchDispatcher.get(584, 22).dispatch(22, new Object[0], this);
            return;
        }

        // Rebuilds the adapter from the full orderDetailModels with the flag set to true, without
        // the current tab's filter. It does nothing before a load or when the list is empty, and
        // it calls no notify itself.
        if (orderAdapter == null || PubFun.isEmpty(orderDetailModels)) {
            return;
        }
        orderAdapter.clear();
        orderAdapter.addOrders(orderDetailModels, true, itemCallback);
    }

    @Subcriber(tag = "SET_UN_REVIEW_ORDER_TIPS")
    private void onSetUnReviewTips(String orderNumber) {
        if (PatchDispatcher.get(584, 23) != null) {
            PatchDispatcher.get(584, 23).dispatch(23, new Object[]{orderNumber}, this);
            return;
        }

        // Sets canReview to 0 on the first order whose number matches the posted one, then
        // rebuilds the adapter. An empty number or no loaded orders makes the method a no-op. The
        // adapter is rebuilt even when no order matches.
        if (PubFun.isEmpty(orderDetailModels) || StringUtil.strIsEmpty(orderNumber)) {
            return;
        }
        for (BusOrderDetailModel orderDetailModel : orderDetailModels) {
            if (orderNumber.equals(orderDetailModel.getOrderNumber())) {
                orderDetailModel.setCanReview(0);
                break;
            }
        }
        refreshOrderAdapter();
    }

    /**
     * 返程车票选择
     *
     * @param orderDetailModel 订单详情数据模型
     */
    private void rebookReturnTrip(final BusOrderDetailModel orderDetailModel) {
        if (PatchDispatcher.get(584, 24) != null) {
            PatchDispatcher.get(584, 24).dispatch(24, new Object[]{orderDetailModel}, this);
            return;
        }

        // Checks the reversed route: the order's destination city is passed first and its origin
        // city second.
        BaseBusinessUtil.showLoadingDialog(hostActivity, "正在查询可预订的返程票...");
        BusOrderApi api = new BusOrderApi();
        api.submitOrderRemark(orderDetailModel.getToCityName(), orderDetailModel.getFromCityName(), new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                onResult((ApiReturnValue) o);
            }

            public void onResult(ApiReturnValue<String> result) {
                if (PatchDispatcher.get(586, 1) != null) {
                    PatchDispatcher.get(586, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }

                // The loading dialog closes before any branch runs, so it never stays open after a
                // reply.
                BaseBusinessUtil.dissmissDialog(hostActivity);
                if (result != null) {
                    if (result.isOk()) {
                        try {
                            // On success, the CRN bus list opens with origin and destination
                            // swapped and the original ticket date. The parameter JSON is
                            // URL-encoded as UTF-8 into searchParams.
                            JSONObject publicParams = BusQueryBuilder.buildQueryParams(orderDetailModel.getToCityName(), orderDetailModel.getFromCityName(), "", orderDetailModel.getTicketDate(), 0, 0, "12308_bus_home_buy_return");
                            CRNUtil.openCRNPage(hostActivity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=SelfBusList&searchParams=" + URLEncoder.encode(publicParams.toString(), "UTF-8"), null);
                        } catch (Exception ex) {
                            // 否则跳转到日历
                            Calendar cal = DateUtil.strToCalendar(orderDetailModel.getTicketDate());
                            // If building or encoding the search throws, the date picker opens
                            // instead, starting one day after the ticket date. Calendar.add rolls
                            // the month and year, so the last day of a month moves to the first
                            // day of the next.
                            cal.add(Calendar.DATE, 1);
                            BaseActivityHelper.SwitchDatePickActivity(hostActivity, DateUtil.formatDate(cal, "yyyy-MM-dd"), 1);
                        }

                    } else {
                        // A failed lookup clears selectedModel and tells the user that no return
                        // tickets are available. A null result clears it without any message.
                        selectedModel = null;
                        Toast.makeText(hostActivity, "没有提供可购买返程的票", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    selectedModel = null;
                }
            }
        });
    }
}
