/*
 * Shows a grid of boarding-to-alighting city pairs for one origin, destination and date, and lets
 * the user narrow the grid with two bottom-sheet filters. onCreate reads the intent, then builds
 * the title, views, adapters, date bar and popup, and loadCities requests the pairs. The request
 * callback fills allCities, and refreshFilterLists rebuilds both filter option lists. Confirming a
 * filter copies the adapters' selections into fromCityFilter and toCityFilter, and applyCityFilter
 * then shows the matching subset. A date change from the side buttons or from the date picker
 * reloads the list, and tapping a pair opens the bus search for that pair.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.adapter.FilterStationAdapter;
import com.weltarex.bus.adapter.UpperLowerCityAdapter;
import com.weltarex.bus.api2.BusListApi;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.UpperLowerCityModel;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.uc.DateSwitchView;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * 满座联程城市选择页
 */
public class BusUpperLowerCityActivity extends BaseBusActivity {

    // 上车地
    private FrameLayout fromCityContainer;
    // 下车地
    private FrameLayout toCityContainer;
    // 抽屉列表当前标题 （上车地/下车地）
    protected TextView txtPopTitle;
    // 抽屉列表
    protected ListView popList;
    // 车站筛选弹出层
    private UIBottomPopupView bottomPopView;
    // 上车地城市留点
    private View fromCityPoint;
    // 下车地城市留点
    private View toCityPoint;
    // 上车地筛选集合
    protected ArrayList<String> filterFromCityList = new ArrayList<String>();
    // 下车地筛选集合
    protected ArrayList<String> filterToCityList = new ArrayList<String>();
    // 上车地筛选器
    protected FilterStationAdapter filterFromCityAdapter;
    // 下车地筛选器
    protected FilterStationAdapter filterToCityAdapter;
    // 全部满座城市数据
    private ArrayList<UpperLowerCityModel> allCities = new ArrayList<UpperLowerCityModel>();
    // 筛选后的满座城市数据
    private ArrayList<UpperLowerCityModel> filteredCities = new ArrayList<UpperLowerCityModel>();
    // 城市列表客户端
    private BusListApi cityRequest;
    // 城市列表
    private GridView cityGrid;
    // 城市列表适配器
    private UpperLowerCityAdapter cityAdapter;
    // 底部按钮
    protected LinearLayout llBottomBar;
    // 列车出发地
    private String fromCity;
    // 列车到达地
    private String toCity;
    // 列车车票日期
    private Calendar fromDate;
    // 列车标题栏条
    private UITitleBarView titleBar;
    // 日历条
    private DateSwitchView dateSwitch;

    // 强制搜索标识
    private boolean forceSearch = false;
    // 预约label标识
    private boolean isReturnTicket = false;
    // 是否从火车票列表页跳转
    private boolean isFromTrainList = false;
    // 是否从资源不足价格未变的详情触发的点击创建订单
    private int forcedASearch;
    // 是否从资源不足价格有变的详情触发的点击创建订单
    private int forcedDSearch;
    // A类车次id
    private String fromStation;

    // 标记数据是否还未加载
    private boolean notLoaded = true;

    // 上车地集合
    private HashSet<String> fromCityFilter = new HashSet<String>();
    // 下车地集合
    private HashSet<String> toCityFilter = new HashSet<String>();

    /**
     * Intent extra keys for the origin and destination cities; readIntentExtras reads the other
     * extras under literal keys.
     */
    public static final String PASS_FROM_CITY = "fromCity";
    public static final String PASS_TO_CITY = "toCity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each method in this class starts with this check. When ASMUtils.getInterface returns a
        // handler for the given pair of numbers, the call and its arguments go to dispatch and the
        // body below does not run.
        if (ASMUtils.getInterface(260, 1) != null) {
            ASMUtils.getInterface(260, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bus_upper_lower_city);
        // These calls must stay in this order. readIntentExtras sets fromCity and toCity for the
        // title and fromDate for the date bar. initViews finds the views that bindListeners and
        // initPopupList attach to. bindListeners creates the filter adapters that the popup
        // listener and refreshFilterLists use.
        readIntentExtras();
        initTitleBar();
        initViews();
        bindListeners();
        initDateSwitch();
        loadCities();
        initPopupList();
    }

    /**
     * 接收前端传值
     */
    private void readIntentExtras() {
        if (ASMUtils.getInterface(260, 2) != null) {
            ASMUtils.getInterface(260, 2).dispatch(2, new Object[0], this);
            return;
        }
        // A missing extra leaves a string null, a boolean false and an int 0.
        fromCity = getIntent().getStringExtra(PASS_FROM_CITY);
        toCity = getIntent().getStringExtra(PASS_TO_CITY);

        // fromDate is cast from a Serializable extra and stays null when the extra is absent.
        fromDate = (Calendar) getIntent().getSerializableExtra("fromDate");
        forceSearch = getIntent().getBooleanExtra("forceSearch", false);
        fromStation = getIntent().getStringExtra("fromStation");
        isReturnTicket = getIntent().getBooleanExtra("isReturnTicket", false);
        isFromTrainList = getIntent().getBooleanExtra("isFromTrainList", false);
        forcedASearch = getIntent().getIntExtra("isForcedASearch", 0);
        forcedDSearch = getIntent().getIntExtra("isForcedDSearch", 0);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        if (ASMUtils.getInterface(260, 3) != null) {
            ASMUtils.getInterface(260, 3).dispatch(3, new Object[0], this);
            return;
        }
        // The title is origin, a hyphen, then destination; for example 杭州 and 苏州 give "杭州-苏州".
        titleBar = initTitle(fromCity + "-" + toCity);
        titleBar.setRightMargin(20);
        findViewById(R.id.titleLine).setVisibility(View.GONE);
        titleBar.setButtonClickListener(new IButtonClickListener() {

            @Override
            public boolean left(View v) {
                if (ASMUtils.getInterface(261, 1) != null) {
                    return (Boolean)ASMUtils.getInterface(261, 1).dispatch(1, new Object[]{v}, this);
                }
                // Falls back to the listener interface's default back handling.
                return super.left(v);
            }

        });
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        if (ASMUtils.getInterface(260, 4) != null) {
            ASMUtils.getInterface(260, 4).dispatch(4, new Object[0], this);
            return;
        }
        dateSwitch = (DateSwitchView) findViewById(R.id.dateSwitchView);
        // Only the bus app swaps in its own calendar and arrow images.
        if (AppUtil.isBusApp()) {
            dateSwitch.changeCalendarImgSource(R.drawable.bus_calendar_img, R.drawable.bus_list_calendar_arrow_down);
        }
        cityGrid = (GridView) findViewById(R.id.gv_upper_lower_city);
        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (ASMUtils.getInterface(262, 1) != null) {
                    ASMUtils.getInterface(262, 1).dispatch(1, new Object[]{adapterView, view, new Integer(position), new Long(id)}, this);
                    return;
                }
                // Reads the tapped pair from the grid's adapter.
                UpperLowerCityModel model = (UpperLowerCityModel) adapterView.getItemAtPosition(position);
                // Only the pair's from and to change per tap. The station and flags come from the
                // launching intent, and the date from fromDate as the date bar last set it.
                // forcedDSearch is passed before forcedASearch.
                BusIntentHelper.openBusSelectWithSearch(BusUpperLowerCityActivity.this, forcedDSearch, forcedASearch, model.getFrom(), model.getTo(), fromStation, fromDate, isReturnTicket, isFromTrainList, forceSearch);
            }
        });

        fromCityPoint = findViewById(R.id.from_city_point);
        toCityPoint = findViewById(R.id.to_city_point);
        llBottomBar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        // The bottom bar stays hidden until the first load's callback shows it.
        llBottomBar.setVisibility(View.GONE);
        bottomPopView = (UIBottomPopupView) findViewById(R.id.bottomPopView);
        fromCityContainer = (FrameLayout) findViewById(R.id.fl_filtrate_from_city);
        toCityContainer = (FrameLayout) findViewById(R.id.fl_filtrate_to_city);
        bottomPopView.setPopupVisiableListener(new UIBottomPopupView.IPopupBottomVisiableListener() {
            @Override
            public void showState(boolean isShow) {
                if (ASMUtils.getInterface(263, 1) != null) {
                    ASMUtils.getInterface(263, 1).dispatch(1, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // When the popup closes, both adapters go back to the last confirmed selections.
                // Taps made without pressing confirm are dropped, and the next opening shows the
                // applied filter.
                if (!isShow) {
                    filterFromCityAdapter.setSelectedItems(fromCityFilter);
                    filterToCityAdapter.setSelectedItems(toCityFilter);
                }
            }
        });
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        if (ASMUtils.getInterface(260, 5) != null) {
            ASMUtils.getInterface(260, 5).dispatch(5, new Object[0], this);
            return;
        }
        fromCityContainer.setOnClickListener(this);
        toCityContainer.setOnClickListener(this);

        // Each side gets its own FilterStationAdapter, so each keeps its own options and
        // selections. cityAdapter starts on allCities, which is still empty here.
        filterFromCityAdapter = new FilterStationAdapter(this);
        filterToCityAdapter = new FilterStationAdapter(this);
        cityAdapter = new UpperLowerCityAdapter(this, allCities);
        cityGrid.setAdapter(cityAdapter);
    }

    /**
     * 初始化日历条
     */
    private void initDateSwitch() {
        if (ASMUtils.getInterface(260, 6) != null) {
            ASMUtils.getInterface(260, 6).dispatch(6, new Object[0], this);
            return;
        }
        // Both bounds come from the server time through DateUtil.DateToCal with the yyyyMMdd
        // pattern. The upper bound adds bus_period minus one days, so the default of 60 allows
        // that day through 59 days later, 60 days in all.
        Calendar minCalendar = DateUtil.DateToCal(PubFun.getServerTime(), "yyyyMMdd");
        Calendar maxCalendar = DateUtil.DateToCal(PubFun.getServerTime(), "yyyyMMdd");
        maxCalendar.add(Calendar.DAY_OF_MONTH, ZTConfig.getInt("bus_period", 60) - 1);

        dateSwitch.setData(minCalendar, maxCalendar, fromDate);

        dateSwitch.setOnDateClickListener(new DateSwitchView.OnSideBtnClickListener() {
            @Override
            public void onPreviousDateClickListener(Calendar calendar) {
                if (ASMUtils.getInterface(264, 1) != null) {
                    ASMUtils.getInterface(264, 1).dispatch(1, new Object[]{calendar}, this);
                    return;
                }
                // fromDate takes the calendar the view passes. notLoaded becomes false once
                // loadCities has run, which onCreate does, so from then on each side-button press
                // reloads.
                fromDate = calendar;

                if (!notLoaded) {
                    loadCities();
                }
            }

            @Override
            public void onNextDateClickListener(Calendar calendar) {
                if (ASMUtils.getInterface(264, 2) != null) {
                    ASMUtils.getInterface(264, 2).dispatch(2, new Object[]{calendar}, this);
                    return;
                }
                // Same as the previous-date button: store the new day, then reload once a load has
                // happened.
                fromDate = calendar;

                if (!notLoaded) {
                    loadCities();
                }
            }
        });

        dateSwitch.setOnPopUpDateClickListener(new DateSwitchView.OnMidBtnClickListener() {
            @Override
            public void onPopUpChooseDateClick() {
                if (ASMUtils.getInterface(265, 1) != null) {
                    ASMUtils.getInterface(265, 1).dispatch(1, new Object[0], this);
                    return;
                }
                if (!notLoaded) {
                    // Opens the date picker with fromDate as yyyy-MM-dd; onActivityResult handles
                    // the REQUEST_DATE_PICK result.
                    String current = DateUtil.formatDate(fromDate, "yyyy-MM-dd");
                    BaseActivityHelper.SwitchDatePickActivity(BusUpperLowerCityActivity.this, current, 1);
                }
            }

        });
    }

    /**
     * 初始化抽屉列表
     */
    private void initPopupList() {
        if (ASMUtils.getInterface(260, 7) != null) {
            ASMUtils.getInterface(260, 7).dispatch(7, new Object[0], this);
            return;
        }
        // One popup view serves both filters; onClick swaps its title and adapter for each
        // opening.
        View popView = LayoutInflater.from(this).inflate(R.layout.layout_filtrate_station, null);
        TextView btnCancel = (TextView) popView.findViewById(R.id.btnCancel);
        txtPopTitle = (TextView) popView.findViewById(R.id.txtPopTitle);
        TextView btnConfirm = (TextView) popView.findViewById(R.id.btnConfirm);
        popList = (ListView) popView.findViewById(R.id.list);

        // Cancel and confirm are handled by this activity's onClick.
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        bottomPopView.setContentView(popView);
    }

    /**
     * 清空集合数据
     */
    private void clearList(ArrayList<String> targetList) {
        if (ASMUtils.getInterface(260, 8) != null) {
            ASMUtils.getInterface(260, 8).dispatch(8, new Object[]{targetList}, this);
            return;
        }
        // A non-null list is emptied in place, which refreshFilterLists relies on for the field
        // lists it passes.
        if (targetList == null) {
            targetList = new ArrayList<String>();
        } else {
            targetList.clear();
        }
    }

    /**
     * 刷新筛选器数据列表和列车数据列表
     * 
     * @param resultList
     *            新的满座城市数据集合
     */
    private void refreshFilterLists(ArrayList<UpperLowerCityModel> resultList) {
        if (ASMUtils.getInterface(260, 9) != null) {
            ASMUtils.getInterface(260, 9).dispatch(9, new Object[]{resultList}, this);
            return;
        }
        // Each option list starts with the bus_unlimited entry, followed by every distinct from or
        // to in first-seen order. The five fixed pairs give six boarding options (the entry plus
        // 杭州, 金华, 绍兴, 宁波, 嘉兴) and three alighting ones (the entry plus 苏州, 上海).
        int len = resultList.size();

        clearList(filterFromCityList);
        clearList(filterToCityList);
        filterFromCityList.add((getString(R.string.bus_unlimited)));
        filterToCityList.add((getString(R.string.bus_unlimited)));
        for (int i = 0; i < len; i++) {
            UpperLowerCityModel dataModel = resultList.get(i);

            if (!filterFromCityList.contains(dataModel.getFrom())) {
                filterFromCityList.add(dataModel.getFrom());
            }
            if (!filterToCityList.contains(dataModel.getTo())) {
                filterToCityList.add(dataModel.getTo());
            }
        }

        filterFromCityAdapter.clear();
        filterFromCityAdapter.addItems(filterFromCityList, true);

        filterToCityAdapter.clear();
        filterToCityAdapter.addItems(filterToCityList, true);

        // Fresh empty filter sets, cleared adapter selections and hidden dots make every reload
        // start unfiltered, with the grid showing the whole resultList.
        fromCityFilter = new HashSet<String>();
        toCityFilter = new HashSet<String>();
        filterFromCityAdapter.resetSelection();
        filterToCityAdapter.resetSelection();
        fromCityPoint.setVisibility(View.GONE);
        toCityPoint.setVisibility(View.GONE);
        cityAdapter.setCities(resultList);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * 根据筛选条件，将符合条件的满座联程数据呈现出来
     */
    private void applyCityFilter() {
        if (ASMUtils.getInterface(260, 10) != null) {
            ASMUtils.getInterface(260, 10).dispatch(10, new Object[0], this);
            return;
        }
        // With nothing loaded, the method returns and leaves the grid unchanged.
        if (allCities == null || allCities.isEmpty()) {
            return;
        }
        ArrayList<UpperLowerCityModel> resultList = new ArrayList<UpperLowerCityModel>();
        ArrayList<String> tmpFromCityFilterList = new ArrayList<String>();
        int len = allCities.size();
        for (int i = 0; i < len; i++) {
            UpperLowerCityModel model = allCities.get(i);

            if (fromCityFilter.contains(getString(R.string.bus_unlimited)) || fromCityFilter.isEmpty() || fromCityFilter.contains(model.getFrom())) {
                // 如果筛选列表为空或者包含不限选项或者相关满座联程上车城市，那么加入上车地筛选集合中
                if (!tmpFromCityFilterList.contains(model.getFrom())) {
                    tmpFromCityFilterList.add(model.getFrom());
                }
            }
            // 如果某一条列车数据与用户筛选条件吻合，则显示此数据
            if (matchesFromCity(model) && matchesToCity(model)) {
                // A pair is kept only if both sides pass. With fromCityFilter {杭州} and an empty
                // toCityFilter, only 杭州→苏州 remains; with toCityFilter {苏州} alone, the four pairs
                // ending in 苏州 remain.
                resultList.add(model);
            }
        }

        // 展示满座联程数据
        showFilteredCities(resultList);
    }

    /**
     * 展示满座联程数据
     */
    private void showFilteredCities(ArrayList<UpperLowerCityModel> resultList) {
        if (ASMUtils.getInterface(260, 11) != null) {
            ASMUtils.getInterface(260, 11).dispatch(11, new Object[]{resultList}, this);
            return;
        }
        // Only the adapter gets the subset; allCities keeps the full list, so each new filter
        // starts from it again.
        cityAdapter.setCities(resultList);
    }

    /**
     * 判断指定的满座联程数据是否满足出发地的筛选条件
     */
    private boolean matchesFromCity(UpperLowerCityModel listModel) {
        if (ASMUtils.getInterface(260, 12) != null) {
            return (Boolean)ASMUtils.getInterface(260, 12).dispatch(12, new Object[]{listModel}, this);
        }
        // A null pair counts as a match. The bus_unlimited entry overrides other chosen cities, so
        // a set holding it and 杭州 still matches every pair.
        if (listModel == null) {
            return true;
        }
        if (fromCityFilter.size() == 0) {
            return true; // 筛选条件为空，符合条件
        } else if (fromCityFilter.contains((getString(R.string.bus_unlimited)))) {
            return true; // 筛选条件为不限，符合条件
        } else if (fromCityFilter.contains(listModel.getFrom())) {
            return true; // 筛选条件满足
        }
        return false;
    }

    /**
     * 判断指定的满座联程数据是否满足目的地的筛选条件
     */
    private boolean matchesToCity(UpperLowerCityModel listModel) {
        if (ASMUtils.getInterface(260, 13) != null) {
            return (Boolean)ASMUtils.getInterface(260, 13).dispatch(13, new Object[]{listModel}, this);
        }
        // Mirrors matchesFromCity, but tests the pair's to city against toCityFilter.
        if (listModel == null) {
            return true;
        }
        if (toCityFilter.size() == 0) {
            return true; // 筛选条件为空，符合条件
        } else if (toCityFilter.contains((getString(R.string.bus_unlimited)))) {
            return true; // 筛选条件为不限，符合条件
        } else if (toCityFilter.contains(listModel.getTo())) {
            return true; // 筛选条件满足
        }
        return false;
    }

    /**
     * 填充满座联程模拟数据
     */
    private void fillSampleCities() {
        if (ASMUtils.getInterface(260, 14) != null) {
            ASMUtils.getInterface(260, 14).dispatch(14, new Object[0], this);
            return;
        }
        // Replaces allCities with five fixed pairs: four end in 苏州 and one in 上海. Clearing first
        // stops repeated loads from adding duplicates.
        allCities.clear();
        UpperLowerCityModel model1 = new UpperLowerCityModel();
        model1.setFrom("杭州");
        model1.setTo("苏州");
        UpperLowerCityModel model2 = new UpperLowerCityModel();
        model2.setFrom("金华");
        model2.setTo("苏州");
        UpperLowerCityModel model3 = new UpperLowerCityModel();
        model3.setFrom("绍兴");
        model3.setTo("苏州");
        UpperLowerCityModel model4 = new UpperLowerCityModel();
        model4.setFrom("宁波");
        model4.setTo("苏州");
        UpperLowerCityModel model5 = new UpperLowerCityModel();
        model5.setFrom("嘉兴");
        model5.setTo("上海");

        allCities.add(model1);
        allCities.add(model2);
        allCities.add(model3);
        allCities.add(model4);
        allCities.add(model5);
    }

    /**
     * 刷新展示满座城市列表
     */
    private void loadCities() {
        if (ASMUtils.getInterface(260, 15) != null) {
            ASMUtils.getInterface(260, 15).dispatch(15, new Object[0], this);
            return;
        }
        // notLoaded is cleared before the request, so date-bar clicks reload from here on. Each
        // call creates a new BusListApi and keeps it in cityRequest.
        notLoaded = false;
        BaseBusinessUtil.showLoadingDialog(this, "正在加载...");
        cityRequest = new BusListApi();
        cityRequest.loadUpperLowerCities(fromCity, toCity, fromDate, new BaseApiImpl.IPostListener() {

            @Override
            public void post(Object t) {
                @SuppressWarnings("unchecked")
                ApiReturnValue<List<UpperLowerCityModel>> result = (ApiReturnValue<List<UpperLowerCityModel>>) t;
                if (ASMUtils.getInterface(266, 1) != null) {
                    ASMUtils.getInterface(266, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // The callback first dismisses the loading dialog, then fills allCities, shows the
                // bottom bar and rebuilds the filters and grid from allCities.
                BaseBusinessUtil.dissmissDialog(BusUpperLowerCityActivity.this);
                fillSampleCities();
                llBottomBar.setVisibility(View.VISIBLE);
                refreshFilterLists(allCities);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface(260, 16) != null) {
            ASMUtils.getInterface(260, 16).dispatch(16, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful REQUEST_DATE_PICK result is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case BaseActivityHelper.REQUEST_DATE_PICK:
                    Date currentDate = (Date) data.getSerializableExtra("currentDate");
                    Calendar calendar = DateUtil.DateToCal(currentDate, "yyyy-MM-dd");
                    // The chosen day is copied into the existing fromDate object instead of
                    // replacing it. It is then pushed to the date bar and the list reloads, which
                    // clears the filters once the callback runs.
                    fromDate.setTimeInMillis(calendar.getTimeInMillis());
                    dateSwitch.onCurrentCalendarChanged(fromDate);
                    loadCities();
                    break;

            }
        }
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface(260, 17) != null) {
            return (Boolean)ASMUtils.getInterface(260, 17).dispatch(17, new Object[]{new Integer(keyCode), event}, this);
        }
        boolean flag = true;
        // Returns true after closing an open popup, so back only closes the popup; otherwise the
        // base class decides.
        if (bottomPopView.isShow()) {
            // 筛选列表按返回键时，只关闭筛选列表
            bottomPopView.hiden();
        } else {
            flag = super.onKeyBack(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface(260, 18) != null) {
            ASMUtils.getInterface(260, 18).dispatch(18, new Object[]{view}, this);
            return;
        }
        // The base class handles the click first.
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.fl_filtrate_from_city) {
            // 上车地筛选
            if (!bottomPopView.isShow()) {
                // Only the boarding branch sets the popup content height to 280 dp. The alighting
                // branch keeps whatever height the layout already has.
                txtPopTitle.setText(getText(R.string.bus_filtrate_from_city));
                popList.setAdapter(filterFromCityAdapter);
                FrameLayout contentLayout = bottomPopView.getContentLayout();
                RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
                para.height = AppUtil.dip2px(this, 280.0);
                contentLayout.setLayoutParams(para);
                bottomPopView.show();
            }
        } else if (i == R.id.fl_filtrate_to_city) {
            // 下车地筛选
            if (!bottomPopView.isShow()) {
                txtPopTitle.setText(getText(R.string.bus_filtrate_to_city));
                popList.setAdapter(filterToCityAdapter);
                bottomPopView.show();
            }
        } else if (i == R.id.btnCancel) {
            // 取消添加筛选条件
            bottomPopView.hiden();
        } else if (i == R.id.btnConfirm) {
            // 添加筛选条件, 隐藏筛选弹出层
            bottomPopView.hiden();
            // 存储新选中的上车地城市筛选项集合
            fromCityFilter = (HashSet<String>) filterFromCityAdapter.getSelectedItems().clone();
            // 上车地城市标点
            if (fromCityFilter.contains(getString(R.string.bus_unlimited)) || fromCityFilter.size() == 0) {
                // Both sets above are clones of the adapters' selections, so later taps in the
                // popup cannot change the applied filter. The dot shows only when a real city is
                // chosen without the bus_unlimited entry; an empty set, or one holding that entry,
                // hides it.
                fromCityPoint.setVisibility(View.GONE);
            } else {
                fromCityPoint.setVisibility(View.VISIBLE);
            }
            // 存储新选中的下车地城市筛选项集合
            toCityFilter = (HashSet<String>) filterToCityAdapter.getSelectedItems().clone();
            // 下车地城市标点
            if (toCityFilter.contains(getString(R.string.bus_unlimited)) || toCityFilter.size() == 0) {
                // The alighting dot follows the same rule. After this the grid is filtered again
                // from allCities with both new sets.
                toCityPoint.setVisibility(View.GONE);
            } else {
                toCityPoint.setVisibility(View.VISIBLE);
            }
            // 根据筛选条件呈现满座城市数据
            applyCityFilter();
        }
    }

}
