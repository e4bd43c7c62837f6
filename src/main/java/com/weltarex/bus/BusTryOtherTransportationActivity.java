/*
 * Shows travel alternatives between two cities on one date: direct trips, transfer trips and a
 * list of connecting cities, plus a switch that chooses whether the connecting-city list is shown.
 * onCreate reads the labels, sets up the title bar, reads the route, date and initial results from
 * the Intent, finds the views, configures the date switcher and then binds the initial results.
 * Changing the date through the side buttons or the date picker updates travelDate and calls
 * loadUnionTrips, which requests the trips and then the connecting cities; each callback replaces
 * the shared lists and rebinds the adapters. Tapping a trip goes through openTrip, which picks a
 * bus, flight, train or web page by comparing the trip's line type with the localized labels.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hotfix.patchdispatcher.a;
import com.weltarex.bus.adapter.BusUnionAdapter;
import com.weltarex.bus.adapter.BusUnionTripAdapter;
import com.weltarex.bus.adapter.BusUnionTripAdapter2;
import com.weltarex.bus.api2.BusListApi;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusUnionConnectCityModel;
import com.weltarex.bus.model.BusUnionTrip;
import com.weltarex.bus.model.BusUnionTripModel;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.refresh.UIScrollViewNestListView;
import com.zt.base.uc.DateSwitchView;
import com.zt.base.uc.SwitchButton;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;

import ctrip.android.bus.Bus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every method here begins with the same guard: when a.a(251, n) returns non-null, the call and
 * its arguments are passed to that object and the method returns without running its own body.
 */
public class BusTryOtherTransportationActivity extends BaseBusActivity {
    /**
     * Read from the Intent and passed unchanged to both bus search screens that openTrip can open.
     */
    private boolean forceSearch = false;//强制搜所标识

    private TextView directTransportationLabel;
    private UIScrollViewNestListView directTripList;
    private UIScrollViewNestListView unionCityList;

    private String fromStation;
    private String fromCity;
    private String toCity;
    private Calendar travelDate;

    private DateSwitchView dateSwitchView;
    private UIScrollViewNestListView unionTripList;
    private SwitchButton busUnionSwitch;
    private BusUnionAdapter connectCityAdapter;
    private BusUnionTripAdapter2 unionTripAdapter;
    private BusUnionTripAdapter directTripAdapter;
    private BusListApi busApi = new BusListApi();

    /**
     * Owned by the direct-trip adapter; showDirectTrips refills this same list in place instead of
     * replacing it.
     */
    private ArrayList<BusUnionTrip> directTrips = new ArrayList<>();
    /**
     * Starts as the list passed in the Intent and is replaced by the list from each successful
     * network response.
     */
    private List<BusUnionTrip> unionTrips = new ArrayList<>();
    private List<BusUnionConnectCityModel> unionCityTrips = new ArrayList<>();
    private UITitleBarView titleBar;
    private TextView noDataView;
    /**
     * The bus, flight and train labels are resource strings; openTrip matches them against a
     * trip's line type, so they must use the same wording as the server.
     */
    private String busLabel;
    private String flightLabel;
    private String trainLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (a.a(251, 1) != null) {
            a.a(251, 1).a(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_try_other_transportation);

        // The labels are read before anything else because click handlers and openTrip depend on
        // them.
        busLabel = getResources().getString(R.string.bus);
        trainLabel = getResources().getString(R.string.train);
        flightLabel = getResources().getString(R.string.flight);

        // The order matters: parseIntent sets the title text, so titleBar must exist first;
        // initDateSwitcher needs travelDate from the Intent; bindInitialData needs the views and
        // lists.
        initTitleBar();
        parseIntent();
        initViews();
        initDateSwitcher();

        bindInitialData();
    }

    private void initTitleBar() {
        if (a.a(251, 2) != null) {
            a.a(251, 2).a(2, new Object[0], this);
            return;
        }
        // Starts with an empty title, which parseIntent replaces with "fromCity-toCity".
        titleBar = initTitle("");
        titleBar.setRightMargin(20);
        findViewById(R.id.titleLine).setVisibility(View.GONE);
    }

    private void parseIntent() {
        if (a.a(251, 3) != null) {
            a.a(251, 3).a(3, new Object[0], this);
            return;
        }
        Intent intent = getIntent();

        if (intent != null) {
            forceSearch = intent.getBooleanExtra("forceSearch", false);
            fromStation = intent.getStringExtra("fromStation");
            // The travel date arrives as a serialized Calendar; this object is the one later
            // edited in place by onActivityResult.
            travelDate = (Calendar) intent.getSerializableExtra("fromDate");
            fromCity = intent.getStringExtra("fromCity");
            toCity = intent.getStringExtra("toCity");

            titleBar.setTitleText(fromCity + "-" + toCity);

            // The initial results come from the screen that opened this one, so the first display
            // needs no network call.
            unionTrips = (List<BusUnionTrip>) getIntent().getSerializableExtra("unionTrips");
            unionCityTrips = (List<BusUnionConnectCityModel>) getIntent().getSerializableExtra("unionCityTrips");

        } else {
            // A missing Intent closes the screen, but onCreate still goes on to the remaining
            // setup steps.
            finish();
        }
    }

    private void initViews() {
        if (a.a(251, 4) != null) {
            a.a(251, 4).a(4, new Object[0], this);
            return;
        }
        directTransportationLabel = (TextView) findViewById(R.id.tv_direct_transportation);
        directTripList = (UIScrollViewNestListView) findViewById(R.id.direct_list);
        unionCityList = (UIScrollViewNestListView) findViewById(R.id.union_list_by_city);
        dateSwitchView = (DateSwitchView) findViewById(R.id.date_switch_view);
        unionTripList = (UIScrollViewNestListView) findViewById(R.id.unionListSelect);
        busUnionSwitch = (SwitchButton) findViewById(R.id.bus_union_switch);
        busUnionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (a.a(252, 1) != null) {
                    a.a(252, 1).a(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                addUmentEventWatch("Transit_Switch");
                // When checked, the connecting-city list is shown if it has entries; otherwise
                // only the no-data text is shown. When unchecked, the list is hidden and the
                // no-data text depends on whether any transfer trips exist.
                if (isChecked) {//切换换乘方案 - 城市联程
                    unionCityList.setVisibility(unionCityTrips.size() > 0 ? View.VISIBLE : View.GONE);
                    noDataView.setVisibility(unionCityTrips.size() > 0 ? View.GONE : View.VISIBLE);
                } else {//切换换乘方案 - 中转换乘
                    unionCityList.setVisibility(View.GONE);
                    noDataView.setVisibility(unionTrips.size() > 0 ? View.GONE : View.VISIBLE);
                }
            }
        });

        // noDataView is assigned after the switch listener is attached; this works because the
        // listener only runs later, when the user taps the switch.
        noDataView = (TextView) findViewById(R.id.tv_no_data);
    }

    private void initDateSwitcher() {
        if (a.a(251, 5) != null) {
            a.a(251, 5).a(5, new Object[0], this);
            return;
        }
        // Both limits start from server time rather than device time, so a wrong device clock does
        // not shift the allowed range.
        Calendar minCal = DateUtil.DateToCal(PubFun.getServerTime(), "");
        Calendar maxCal = DateUtil.DateToCal(PubFun.getServerTime(), "");
        // The range covers bus_period days, counting today, with 60 as the default: when the value
        // is 60, the last selectable date is today plus 59 days.
        maxCal.add(Calendar.DAY_OF_MONTH, ZTConfig.getInt("bus_period",60) - 1);
        dateSwitchView.setData(minCal, maxCal, travelDate);
        dateSwitchView.setOnDateClickListener(new DateSwitchView.OnSideBtnClickListener() {
            @Override
            public void onPreviousDateClickListener(Calendar selectedDate) {
                if (a.a(253, 1) != null) {
                    a.a(253, 1).a(1, new Object[]{selectedDate}, this);
                    return;
                }
                // The previous and next buttons store the chosen day and reload both result lists
                // for it.
                travelDate = selectedDate;
                loadUnionTrips();
            }

            @Override
            public void onNextDateClickListener(Calendar selectedDate) {
                if (a.a(253, 2) != null) {
                    a.a(253, 2).a(2, new Object[]{selectedDate}, this);
                    return;
                }
                travelDate = selectedDate;
                loadUnionTrips();
            }
        });
        dateSwitchView.setOnPopUpDateClickListener(new DateSwitchView.OnMidBtnClickListener() {
            @Override
            public void onPopUpChooseDateClick() {
                if (a.a(254, 1) != null) {
                    a.a(254, 1).a(1, new Object[0], this);
                    return;
                }
                // The current travel date is passed as "yyyy-MM-dd" so the picker opens with it
                // selected; the picked date comes back in onActivityResult.
                String selectedDate = DateUtil.formatDate(travelDate, "yyyy-MM-dd");
                BaseActivityHelper.SwitchDatePickActivity(BusTryOtherTransportationActivity.this,
                        selectedDate, 1);
            }
        });
    }

    private void bindInitialData() {
        if (a.a(251, 6) != null) {
            a.a(251, 6).a(6, new Object[0], this);
            return;
        }
        // Both trip sections are built from the same list: showDirectTrips keeps only the trips
        // with no transfers, and showUnionTrips binds the whole list.
        if (unionTrips.size() > 0) {
            showDirectTrips(unionTrips);
            showUnionTrips(unionTrips);
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }

        // The connecting-city list is bound only when it has entries; whether it is visible is
        // decided by the switch listener.
        if (unionCityTrips.size() > 0)
            showConnectCities(unionCityTrips);

    }

    /**
     * 通过网络更新
     */
    private void loadUnionTrips() {
        if (a.a(251, 7) != null) {
            a.a(251, 7).a(7, new Object[0], this);
            return;
        }
        // The loading dialog is dismissed in the response callbacks; the trip request and the
        // connecting-city request each dismiss it.
        BaseBusinessUtil.showLoadingDialog(this,"");
        busApi.loadUnionTrips(fromCity,
                toCity, fromStation,
                DateUtil.formatDate(travelDate)
                , new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object o) {
                        handleUnionTrips((ApiReturnValue<List<BusUnionTrip>>) o);
                    }

                    public void handleUnionTrips(ApiReturnValue<List<BusUnionTrip>> v) {
                        if (a.a(255, 1) != null) {
                            a.a(255, 1).a(1, new Object[]{v}, this);
                            return;
                        }
                        BaseBusinessUtil.dissmissDialog(BusTryOtherTransportationActivity.this);
                        // A null response, a failed response, a null list and an empty list all
                        // lead to the same result: the trip list is cleared, both sections are
                        // rebuilt empty and the no-data text is shown.
                        if (v == null || !v.isOk() || v.getReturnValue() == null || v.getReturnValue().size() <= 0) {
                            unionTrips.clear();
                            showDirectTrips(unionTrips);
                            showUnionTrips(unionTrips);
                            noDataView.setVisibility(View.VISIBLE);
                        } else {
                            unionTrips.clear();
                            // The response list becomes the new unionTrips, so later switch taps
                            // and rebinds see the results for the new date.
                            unionTrips = v.getReturnValue();
                            showDirectTrips(unionTrips);
                            showUnionTrips(unionTrips);
                            noDataView.setVisibility(View.GONE);
                        }
                    }
                });

        // The connecting-city request is sent right after the trip request without waiting for it,
        // so the two responses can arrive in either order.
        getAllConnectCity();

    }

    /**
     * 获取所有联程城市
     */
    public void getAllConnectCity() {
        if (a.a(251, 8) != null) {
            a.a(251, 8).a(8, new Object[0], this);
            return;
        }
        // Uses the same route, station and formatted travel date as the trip request, so both
        // lists describe the same search.
        busApi.loadUnionConnectCities(fromCity,
                toCity, fromStation,
                DateUtil.formatDate(travelDate)
                , new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                handleConnectCities((ApiReturnValue<List<BusUnionConnectCityModel>>) o);
            }

            public void handleConnectCities(ApiReturnValue<List<BusUnionConnectCityModel>> v) {
                if (a.a(256, 1) != null) {
                    a.a(256, 1).a(1, new Object[]{v}, this);
                    return;
                }
                BaseBusinessUtil.dissmissDialog(BusTryOtherTransportationActivity.this);
                // On failure or an empty result the list is cleared and rebound, so cities from a
                // previous date are not left on screen.
                if (v != null && v.isOk() && v.getReturnValue() != null && v.getReturnValue().size() > 0) {
                    unionCityTrips.clear();
                    unionCityTrips = v.getReturnValue();
                    showConnectCities(unionCityTrips);
                } else {
                    unionCityTrips.clear();
                    showConnectCities(unionCityTrips);
                }
            }
        });
    }

    private void showConnectCities(List<BusUnionConnectCityModel> cities) {
        if (a.a(251, 9) != null) {
            a.a(251, 9).a(9, new Object[]{cities}, this);
            return;
        }
        // The adapter is created once and reused; each call replaces its city list and sets it on
        // the list view again.
        if (connectCityAdapter == null) {
            connectCityAdapter = new BusUnionAdapter(this);
        }
        connectCityAdapter.setOnCityClickListener(new BusUnionAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(BusUnionConnectCityModel city) {
                if (a.a(257, 1) != null) {
                    a.a(257, 1).a(1, new Object[]{city}, this);
                    return;
                }
                if (city != null) {
                    // A tapped city opens the transfer-trip list through that city; the flight,
                    // train and bus labels are joined into one string passed with it.
                    BusIntentHelper.openBusSelectUnionList(BusTryOtherTransportationActivity.this
                            , fromCity, toCity
                            , city.getCityName(), flightLabel+""+trainLabel+""+busLabel, travelDate);
                }
            }
        });
        connectCityAdapter.setCities(cities);
        unionCityList.setAdapter(connectCityAdapter);
    }

    /**
     * 显示同城方案
     */
    private void showDirectTrips(List<BusUnionTrip> trips) {
        if (a.a(251, 10) != null) {
            a.a(251, 10).a(10, new Object[]{trips}, this);
            return;
        }
        // The list is cleared first because it is the list the adapter shows; without this, trips
        // from the previous date would remain.
        directTrips.clear();
        for (int i = 0, len = trips.size(); i < len; i++) {
            BusUnionTrip trip = trips.get(i);
            // Only trips with a transfer count of zero count as direct. For example, trips with
            // counts 0, 1 and 0 give two direct trips.
            if (trip.getTransCnt() == 0) {
                directTrips.add(trip);
            }
        }
        // The title and the list are hidden together when there are no direct trips, so no empty
        // section header is shown.
        if (directTrips.size() == 0) {
            directTransportationLabel.setVisibility(View.GONE);
            directTripList.setVisibility(View.GONE);
        } else {//有同城班次
            directTransportationLabel.setVisibility(View.VISIBLE);
            directTripList.setVisibility(View.VISIBLE);
        }
        if (directTripAdapter == null) {
            directTripAdapter = new BusUnionTripAdapter(this, directTrips);
            directTripAdapter.setOnTripClickListener(new BusUnionTripAdapter.OnTripClickListener() {
                @Override
                public void onTripClick(BusUnionTripModel trip) {
                    if (a.a(258, 1) != null) {
                        a.a(258, 1).a(1, new Object[]{trip}, this);
                        return;
                    }
                    // Direct trips are never treated as full, and isDirect is true, so bus trips
                    // open the normal bus search.
                    openTrip(trip, false, true);
                }
            });
        } else {
            directTripAdapter.setTrips(directTrips);
        }
        directTripList.setAdapter(directTripAdapter);
    }

    /**
     * 显示中转方案
     */
    private void showUnionTrips(List<BusUnionTrip> trips) {
        if (a.a(251, 11) != null) {
            a.a(251, 11).a(11, new Object[]{trips}, this);
            return;
        }
        if (unionTripAdapter == null) {
            // On later calls only the list is replaced; the click listener set here stays in
            // place.
            unionTripAdapter = new BusUnionTripAdapter2(trips, this);
            unionTripAdapter.setOnTripClickListener(new BusUnionTripAdapter2.OnTripClickListener() {
                @Override
                public void onTripClick(BusUnionTripModel trip, boolean isFull) {
                    if (a.a(259, 1) != null) {
                        a.a(259, 1).a(1, new Object[]{trip, new Byte(isFull ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    // The transfer adapter reports whether the trip is full, and that value is
                    // passed on to the bus search opened from a transfer.
                    openTrip(trip, isFull, false);
                }
            });
        } else {
            unionTripAdapter.setTrips(trips);
        }
        unionTripList.setAdapter(unionTripAdapter);
    }

    private void openTrip(BusUnionTripModel trip, boolean isFull, boolean isDirect) {
        if (a.a(251, 12) != null) {
            a.a(251, 12).a(12, new Object[]{trip, new Byte(isFull ? (byte) 1 : (byte) 0), new Byte(isDirect ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A trip without a line type is ignored, because it cannot be matched to a transport mode.
        if (trip == null || trip.getLine_type() == null) return;
        // The line type is compared ignoring case against the bus label; direct bus trips open the
        // normal search, while transfer bus trips open the transfer search and also pass isFull.
        if (trip.getLine_type().equalsIgnoreCase(busLabel)) {//点击汽车
            if (isDirect) {
                BusIntentHelper.openBusSelectWithSearch(BusTryOtherTransportationActivity.this,
                        0,
                        0,
                        trip.getSearch_from_name(),
                        trip.getSearch_to_name(),
                        trip.getFrom_point(),
                        travelDate, false, false, forceSearch);
            } else {
                BusIntentHelper.openBusSelectFromUnion(BusTryOtherTransportationActivity.this,
                        0,
                        0,
                        trip.getSearch_from_name(),
                        trip.getSearch_to_name(),
                        trip.getFrom_point(),
                        travelDate, false, false, forceSearch, isFull);
            }
        } else if (trip.getLine_type().equalsIgnoreCase(flightLabel)) {//点击飞机
            // The from and to points are passed twice, in the same order, after the context and
            // route name, followed by the search names and the date.
            Bus.callData(context, "flightbushost/showFlightQueryResult", trip.getFrom_point(), trip.getTo_point(), trip.getFrom_point(), trip.getTo_point(), trip.getSearch_from_name(), trip.getSearch_to_name(), DateUtil.formatDate(travelDate));
        } else if (trip.getLine_type().equalsIgnoreCase(trainLabel)) {//点击火车
            Bus.callData(context, "trainbushost/showTrainQueryResult", trip.getFrom_point(), trip.getTo_point(), DateUtil.formatDate(travelDate), "fromBusList");
        } else if (trip.getH5Link() != null && !trip.getH5Link().equalsIgnoreCase("")) {
            Bus.callData(context, "trainbushost/openWebView", "", trip.getH5Link(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (a.a(251, 13) != null) {
            a.a(251, 13).a(13, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == BaseActivityHelper.REQUEST_DATE_PICK) {
                // The picker returns a Date under "currentDate"; it is converted to a Calendar and
                // its time is copied into travelDate rather than replacing the object.
                Date selecteddate = (Date) data.getSerializableExtra("currentDate");
                Calendar cal = DateUtil.DateToCal(selecteddate, "yyyy-MM-dd");
                travelDate.setTimeInMillis(cal.getTimeInMillis());
                // The date switcher is told about the new date before the reload, so its display
                // matches the date being searched.
                dateSwitchView.onCurrentCalendarChanged(travelDate);
                loadUnionTrips();
            }
        }
    }


}
