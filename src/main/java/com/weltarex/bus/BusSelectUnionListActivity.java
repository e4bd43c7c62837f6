/*
 * Shows a list of combined multi-leg trips between two cities via a connecting city, lets the user
 * filter by bus, train and flight, sort by duration or price, and change the travel date. Search
 * parameters come from the launching Intent, and loadTrips fetches trips for them through
 * BusListApi. The result is stored in allTrips and passed to filterAndShowTrips, which builds
 * filteredTrips from the checked boxes. The filtered list is posted as a copy to resultHandler,
 * which fills the adapter on the handler's looper. Clicking a sort header reorders filteredTrips
 * in place and posts another copy, and clicking a trip opens a bus, flight, train or web screen
 * for it.
 */
package com.weltarex.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.adapter.BusUnionTripAdapter2;
import com.weltarex.bus.api2.BusListApi;
import com.weltarex.bus.comparator.BusUnionTripDurationComparator;
import com.weltarex.bus.comparator.BusUnionTripPriceComparator;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusUnionTrip;
import com.weltarex.bus.model.BusUnionTripModel;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.uc.DateSwitchView;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;

import ctrip.android.bus.Bus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 联程搜索列表
 */
public class BusSelectUnionListActivity extends BaseBusActivity implements View.OnClickListener {

    private final int listUpdateWhat = 1;

    private UITitleBarView titleBar;
    private ListView listView;

    private View sortByTimeLayout;
    private View sortByPriceLayout;

    private ImageView timeUpIcon;
    private ImageView sortByTimeDownIcon;
    private ImageView priceUpIcon;
    private ImageView priceDownIcon;

    private TextView priceSortText;
    private TextView timeSortText;

    private int selectedColor;
    private int normalColor;

    /**
     * Last successful search result; it is replaced only when the response is ok, so a failed
     * reload keeps the previous trips on screen.
     */
    private ArrayList<BusUnionTrip> allTrips;

    private CheckBox flightCheckBox;
    private CheckBox trainCheckBox;
    private CheckBox busCheckBox;
    /**
     * Subset of allTrips that passes the type check boxes; sorting works on this list in place,
     * and the adapter only ever receives shallow copies of it.
     */
    private ArrayList<BusUnionTrip> filteredTrips;

    private BusListApi tripApi;
    private BusUnionTripAdapter2 tripAdapter;
    /**
     * Built in initHandler on the thread that runs onCreate; it stays null until then, and
     * filterAndShowTrips and onClick skip posting while it is null.
     */
    private Handler resultHandler;

    private String connectCity;
    private String connectType;
    private String fromCity;
    private String toCity;
    /**
     * Date sent with each search; the date switch callbacks replace it, and onActivityResult
     * changes the existing Calendar in place.
     */
    private Calendar travelDate;
    private DateSwitchView dateSwitchView;

    private BusUnionTripPriceComparator priceComparator;
    private BusUnionTripDurationComparator timeComparator;
    /**
     * Together with sortAscending this holds the current sort; both start false, so the screen
     * begins as duration-descending for the toggle logic in onClick.
     */
    private boolean sortByPrice;
    private boolean sortAscending;

    /**
     * Localized labels for the three trip types, loaded in onCreate; they are matched against trip
     * line types case-insensitively and found by substring in trip type lists.
     */
    private String busLineType;
    private String trainLineType;
    private String flightLineType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Methods in this class begin with this check: if PatchDispatcher returns a patch for the
        // id pair, the call is handed to it with the arguments and the normal body is skipped.
        if (PatchDispatcher.getPatch(221, 1) != null) {
            PatchDispatcher.getPatch(221, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_select_unionlist);
        tripApi = new BusListApi();
        busLineType = getResources().getString(R.string.bus);
        trainLineType = getResources().getString(R.string.train);
        flightLineType = getResources().getString(R.string.flight);
        priceComparator = new BusUnionTripPriceComparator();
        timeComparator = new BusUnionTripDurationComparator();
        selectedColor = this.getResources().getColor(R.color.orange);
        normalColor = this.getResources().getColor(R.color.gray_6);
        // Order matters: the title bar must exist before readIntentExtras sets its text, views and
        // the handler before loadTrips delivers results, and travelDate must be read before
        // initDateSwitch uses it.
        initTitleBar();
        findViews();
        readIntentExtras();
        initHandler();
        loadTrips();
        initDateSwitch();
    }

    private void initHandler() {

        if (PatchDispatcher.getPatch(221, 2) != null) {
            PatchDispatcher.getPatch(221, 2).dispatch(2, new Object[0], this);
            return;
        }
        resultHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (PatchDispatcher.getPatch(222, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(222, 1).dispatch(1, new Object[]{msg}, this);
                }

                if (msg == null)
                    return false;
                // Only what == 1 is handled; filterAndShowTrips and both sort branches in onClick
                // post with that value.
                if (msg.what == 1) {
                    List<BusUnionTrip> list = null;
                    // Any obj that is not a List, including null, is treated as an empty list, so
                    // the adapter then shows no rows rather than failing.
                    if (msg.obj != null && msg.obj instanceof List ) {
                        list = (List<BusUnionTrip>) msg.obj;
                    }
                    if (list == null)
                        list = new ArrayList<BusUnionTrip>();
                    // The adapter and its click listener are created only for the first result;
                    // later results just swap the adapter's trips.
                    if (tripAdapter == null) {
                        tripAdapter = new BusUnionTripAdapter2(list, BusSelectUnionListActivity.this);

                        tripAdapter.setOnTripClickListener(new BusUnionTripAdapter2.OnTripClickListener() {
                            @Override
                            public void onTripClick(BusUnionTripModel tripModel, boolean isReturn) {

                                if (PatchDispatcher.getPatch(223, 1) != null) {
                                    // The boolean isReturn is passed to the patch boxed as a Byte,
                                    // 1 for true and 0 for false.
                                    PatchDispatcher.getPatch(223, 1).dispatch(1, new Object[]{tripModel, new Byte(isReturn ? (byte) 1 : (byte) 0)}, this);
                                    return;
                                }

                                if (tripModel != null) {
                                    // The trip's line type chooses the destination: bus opens the
                                    // bus selection screen, flight and train go through
                                    // Bus.callData routes with the trip's points and the formatted
                                    // travel date, and any other type opens its H5 link in a web
                                    // view.
                                    if (tripModel.getLine_type().equalsIgnoreCase(busLineType)){
                                        BusIntentHelper.openBusSelectFromUnion(BusSelectUnionListActivity.this, 0 , 0, tripModel.getSearch_from_name(), tripModel.getSearch_to_name(), tripModel.getFrom_point(), travelDate, false, false, false, isReturn ? true: false);
                                    }else if(tripModel.getLine_type().equalsIgnoreCase(flightLineType)){
                                        Bus.callData(context, "flightbushost/showFlightQueryResult", tripModel.getFrom_point(),  tripModel.getTo_point(),  tripModel.getFrom_point(),  tripModel.getTo_point(),tripModel.getSearch_from_name(), tripModel.getSearch_to_name(), DateUtil.formatDate(travelDate));

                                    }else if(tripModel.getLine_type().equalsIgnoreCase(trainLineType)){

                                        Bus.callData(context, "trainbushost/showTrainQueryResult", tripModel.getFrom_point(),  tripModel.getTo_point(), DateUtil.formatDate(travelDate), "fromBusList");
                                    } else {
                                        // A null or empty H5 link makes the click do nothing.
                                        if(tripModel.getH5Link() != null && !tripModel.getH5Link().equalsIgnoreCase("")){
                                            Bus.callData(context, "trainbushost/openWebView", "", tripModel.getH5Link(), 0);
                                        }
                                    }
                                }

                            }
                        });
                    } else {
                        tripAdapter.setTrips(list);
                    }
                    // The adapter is set again after each update.
                    listView.setAdapter(tripAdapter);
                }
                return false;
            }
        });
    }

    private void readIntentExtras() {

        if (PatchDispatcher.getPatch(221, 3) != null) {
            PatchDispatcher.getPatch(221, 3).dispatch(3, new Object[0], this);
            return;
        }
        Intent intent = getIntent();
        // With no Intent the activity is finished, and the search fields stay null.
        if (intent == null) {
            finish();
        } else {
            connectCity = intent.getStringExtra("connectCity");
            connectType = intent.getStringExtra("connectType");
            travelDate = (Calendar) intent.getSerializableExtra("fromDate");
            fromCity = intent.getStringExtra("fromCity");
            toCity = intent.getStringExtra("toCity");
            // Replaces the generic title set in initTitleBar with the route, for example "A-B" for
            // fromCity A and toCity B.
            titleBar.setTitleText(fromCity + "-" + toCity);
        }
    }

    private void initTitleBar() {

        if (PatchDispatcher.getPatch(221, 4) != null) {
            PatchDispatcher.getPatch(221, 4).dispatch(4, new Object[0], this);
            return;
        }
        titleBar = this.initTitle("搜索列表");
        titleBar.setRightMargin(20);
        // The line below the title takes no space.
        findViewById(R.id.titleLine).setVisibility(View.GONE);
    }

    private void loadTrips() {

        if (PatchDispatcher.getPatch(221, 5) != null) {
            PatchDispatcher.getPatch(221, 5).dispatch(5, new Object[0], this);
            return;
        }
        // The matching dismiss is in handleTrips, which runs whether the request succeeded or not.
        BaseBusinessUtil.showLoadingDialog(this, "正在加载...");
        tripApi.loadUnionTripsByDate(fromCity, toCity, travelDate, connectCity, connectType, new BaseApiImpl.IPostListener() {

            @Override
            public void post(Object retObject) {
                // The listener hands back an untyped object; it is cast to the ApiReturnValue
                // wrapper that handleTrips expects.
                handleTrips((ApiReturnValue<List<BusUnionTrip>>) retObject);
            }

            public void handleTrips(ApiReturnValue<List<BusUnionTrip>> returnValue) {

                if (PatchDispatcher.getPatch(224, 1) != null) {
                    PatchDispatcher.getPatch(224, 1).dispatch(1, new Object[]{returnValue}, this);
                    return;
                }

                BaseBusinessUtil.dissmissDialog(BusSelectUnionListActivity.this);

                // A null or failed response leaves allTrips unchanged, and the list is still
                // refiltered and reposted.
                if (returnValue != null && returnValue.isOk()) {
                    allTrips = (ArrayList<BusUnionTrip>) returnValue.getReturnValue();
                }
                filterAndShowTrips();
            }

        });
    }

    private void initDateSwitch() {

        if (PatchDispatcher.getPatch(221, 6) != null) {
            PatchDispatcher.getPatch(221, 6).dispatch(6, new Object[0], this);
            return;
        }
        // Both ends of the selectable range start from server time rather than the device clock.
        Calendar startCalendar = DateUtil.DateToCal(PubFun.getServerTime(), "yyyyMMdd");
        Calendar endCalendar = DateUtil.DateToCal(PubFun.getServerTime(), "yyyyMMdd");
        // The window covers bus_period days counting today, default 60: start on day 0 and end on
        // day 59.
        endCalendar.add(Calendar.DAY_OF_MONTH, ZTConfig.getInt("bus_period", 60) - 1);
        dateSwitchView.setData(startCalendar, endCalendar, travelDate);
        dateSwitchView.setOnDateClickListener(new DateSwitchView.OnSideBtnClickListener() {

            @Override
            public void onPreviousDateClickListener(Calendar currentDate) {

                if (PatchDispatcher.getPatch(225, 1) != null) {
                    PatchDispatcher.getPatch(225, 1).dispatch(1, new Object[]{currentDate}, this);
                    return;
                }

                // Switching dates replaces travelDate with the Calendar from the view and runs a
                // fresh search for it.
                travelDate = currentDate;
                BaseBusinessUtil.showLoadingDialog(BusSelectUnionListActivity.this, "正在加载...");
                loadTrips();
            }

            @Override
            public void onNextDateClickListener(Calendar currentDate) {

                if (PatchDispatcher.getPatch(225, 2) != null) {
                    PatchDispatcher.getPatch(225, 2).dispatch(2, new Object[]{currentDate}, this);
                    return;
                }

                travelDate = currentDate;
                BaseBusinessUtil.showLoadingDialog(BusSelectUnionListActivity.this, "正在加载...");
                loadTrips();
            }

        });

        dateSwitchView.setOnPopUpDateClickListener(new DateSwitchView.OnMidBtnClickListener() {
            @Override
            public void onPopUpChooseDateClick() {

                if (PatchDispatcher.getPatch(226, 1) != null) {
                    PatchDispatcher.getPatch(226, 1).dispatch(1, new Object[0], this);
                    return;
                }

                // The picker receives the date as yyyy-MM-dd, and onActivityResult parses the
                // returned date with the same pattern.
                String travelDateStr = DateUtil.formatDate(travelDate, "yyyy-MM-dd");
                BaseActivityHelper.SwitchDatePickActivity(BusSelectUnionListActivity.this, travelDateStr, 1);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (PatchDispatcher.getPatch(221, 7) != null) {
            PatchDispatcher.getPatch(221, 7).dispatch(7, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed date pick is handled; other results and cancellations leave the date
        // and list alone.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == BaseActivityHelper.REQUEST_DATE_PICK) {
                Date selectDate = (Date) data.getSerializableExtra("currentDate");
                Calendar cal = DateUtil.DateToCal(selectDate, "yyyy-MM-dd");
                // The existing travelDate object is updated in place, then the date view is told
                // about the change before the new search starts.
                travelDate.setTimeInMillis(cal.getTimeInMillis());
                dateSwitchView.onCurrentCalendarChanged(travelDate);
                BaseBusinessUtil.showLoadingDialog(this, "正在加载...");
                loadTrips();
            }
        }

    }

    private void findViews() {

        if (PatchDispatcher.getPatch(221, 8) != null) {
            PatchDispatcher.getPatch(221, 8).dispatch(8, new Object[0], this);
            return;
        }
        listView = (ListView) findViewById(R.id.list_union);
        dateSwitchView = (DateSwitchView) findViewById(R.id.date_switch_view);
        // The bus app uses its own calendar and arrow images in the date view.
        if (AppUtil.isBusApp()) {
            dateSwitchView.changeCalendarImgSource(R.drawable.bus_calendar_img, R.drawable.bus_list_calendar_arrow_down);
        }
        flightCheckBox = (CheckBox) findViewById(R.id.check_flight);
        trainCheckBox = (CheckBox) findViewById(R.id.check_train);
        busCheckBox = (CheckBox) findViewById(R.id.check_bus);

        // One listener serves all three boxes; any check change reruns the filter over allTrips.
        CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (PatchDispatcher.getPatch(227, 1) != null) {
                    PatchDispatcher.getPatch(227, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                filterAndShowTrips();
            }
        };

        flightCheckBox.setOnCheckedChangeListener(checkListener);
        trainCheckBox.setOnCheckedChangeListener(checkListener);
        busCheckBox.setOnCheckedChangeListener(checkListener);

        sortByTimeLayout = findViewById(R.id.lay_sort_by_time);
        sortByTimeLayout.setOnClickListener(this);
        sortByPriceLayout = findViewById(R.id.lay_sort_by_price);
        sortByPriceLayout.setOnClickListener(this);

        priceSortText = (TextView) findViewById(R.id.tv_sort_by_price);
        timeSortText = (TextView) findViewById(R.id.tv_sort_by_time);
        priceUpIcon = (ImageView) findViewById(R.id.iv_sort_by_price_up);
        priceDownIcon = (ImageView) findViewById(R.id.iv_sort_by_price_down);
        timeUpIcon = (ImageView) findViewById(R.id.iv_sort_by_time_up);
        sortByTimeDownIcon = (ImageView) findViewById(R.id.iv_sort_by_time_down);

        // Tapping the whole row around a box toggles it through onClick, which in turn fires the
        // check listener.
        this.findViewById(R.id.lay_check_bus).setOnClickListener(this);
        this.findViewById(R.id.lay_check_flight).setOnClickListener(this);
        this.findViewById(R.id.lay_check_train).setOnClickListener(this);
    }

    private void filterAndShowTrips() {

        if (PatchDispatcher.getPatch(221, 9) != null) {
            PatchDispatcher.getPatch(221, 9).dispatch(9, new Object[0], this);
            return;
        }
        boolean hasBus = busCheckBox.isChecked();
        boolean hasTrain = trainCheckBox.isChecked();
        boolean hasFlight = flightCheckBox.isChecked();
        // A new list is built from allTrips on each run, so it follows allTrips order and an
        // earlier sort is not reapplied here.
        filteredTrips = new ArrayList<BusUnionTrip>();
        if (allTrips != null) {
            int tripsSize = allTrips.size();
            BusUnionTrip trip;
            for (int i = 0; i < tripsSize; i++) {
                trip = allTrips.get(i);
                // Null trips and trips with no types are always dropped.
                if (trip != null && trip.getTypes() != null) {
                    // A trip is dropped when its types text contains the label of any unchecked
                    // type; a trip with both bus and train labels disappears when train is
                    // unchecked, even if bus stays checked.
                    if (!hasBus && trip.getTypes().toString().contains(busLineType)) {
                        continue;
                    }
                    if (!hasTrain && trip.getTypes().toString().contains(trainLineType)) {
                        continue;
                    }
                    if (!hasFlight && trip.getTypes().toString().contains(flightLineType)) {
                        continue;
                    }
                    filteredTrips.add(trip);
                }
            }
        }

        if (resultHandler != null) {
            Message msg = resultHandler.obtainMessage();
            msg.what = 1;
            // A shallow copy is posted, so later in-place sorts of filteredTrips do not reorder
            // the list the adapter holds.
            msg.obj = filteredTrips.clone();
            resultHandler.sendMessage(msg);
        }
    }

    @Override
    public void onResume() {

        if (PatchDispatcher.getPatch(221, 10) != null) {
            PatchDispatcher.getPatch(221, 10).dispatch(10, new Object[0], this);
            return;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        if (PatchDispatcher.getPatch(221, 11) != null) {
            PatchDispatcher.getPatch(221, 11).dispatch(11, new Object[0], this);
            return;
        }
        // Pending list updates are removed, and nulling the handler makes any late search callback
        // skip posting after destroy.
        if (resultHandler != null) {
            resultHandler.removeCallbacksAndMessages(null);
            resultHandler = null;
        }
        if (filteredTrips != null) {
            filteredTrips.clear();
            filteredTrips = null;
        }
        if (allTrips != null) {
            allTrips.clear();
            allTrips = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        if (PatchDispatcher.getPatch(221, 13) != null) {
            PatchDispatcher.getPatch(221, 13).dispatch(13, new Object[]{v}, this);
            return;
        }
        int i = v.getId();
        if (i == R.id.lay_sort_by_time) {
            // Time toggles only while already sorting by time: from the initial false/false state
            // the first tap gives ascending, the next descending, and so on; coming from a price
            // sort it always starts descending.
            sortAscending = !sortAscending && !sortByPrice;
            sortByPrice = false;
            updateSortArrows();
            // With no filtered list yet the arrows still update, but the method returns early and
            // super.onClick is not reached.
            if (filteredTrips == null)
                return;
            timeComparator.setAscending(sortAscending);
            Collections.sort(filteredTrips, timeComparator);

            if (resultHandler != null) {
                Message msg = resultHandler.obtainMessage();
                msg.what = 1;
                msg.obj = filteredTrips.clone();
                resultHandler.sendMessage(msg);
            }

        } else if (i == R.id.lay_sort_by_price) {
            // Price toggles only while already sorting by price; coming from a time sort the first
            // tap gives descending, and a second tap gives ascending.
            sortAscending = !sortAscending && sortByPrice;
            sortByPrice = true;
            updateSortArrows();
            if (filteredTrips == null)
                return;
            priceComparator.setAscending(sortAscending);
            Collections.sort(filteredTrips, priceComparator);

            if (resultHandler != null) {
                Message msg = resultHandler.obtainMessage();
                msg.what = 1;
                msg.obj = filteredTrips.clone();
                resultHandler.sendMessage(msg);
            }

        } else if (i == R.id.lay_check_bus) {
            // Flipping the state always changes it, so the check listener fires and the list is
            // refiltered.
            busCheckBox.setChecked(!busCheckBox.isChecked());

        } else if (i == R.id.lay_check_flight) {
            flightCheckBox.setChecked(!flightCheckBox.isChecked());

        } else if (i == R.id.lay_check_train) {
            trainCheckBox.setChecked(!trainCheckBox.isChecked());

        }
        // Runs for every click id, after any handling above.
        super.onClick(v);
    }

    /**
     * Resets both headers to gray text and gray arrows, then highlights the active header and the
     * single red arrow that matches sortByPrice and sortAscending.
     */
    private void updateSortArrows() {

        if (PatchDispatcher.getPatch(221, 12) != null) {
            PatchDispatcher.getPatch(221, 12).dispatch(12, new Object[0], this);
            return;
        }
        timeSortText.setTextColor(normalColor);
        priceSortText.setTextColor(normalColor);
        sortByTimeDownIcon.setImageResource(R.drawable.bus_arrow_g_d);
        timeUpIcon.setImageResource(R.drawable.bus_arrow_g_u);
        priceDownIcon.setImageResource(R.drawable.bus_arrow_g_d);
        priceUpIcon.setImageResource(R.drawable.bus_arrow_g_u);

        if (sortByPrice) {
            priceSortText.setTextColor(selectedColor);
            if (sortAscending) {
                priceUpIcon.setImageResource(R.drawable.bus_arrow_r_u);
            } else {
                priceDownIcon.setImageResource(R.drawable.bus_arrow_r_d);
            }
        } else {
            timeSortText.setTextColor(selectedColor);
            if (sortAscending) {
                timeUpIcon.setImageResource(R.drawable.bus_arrow_r_u);
            } else {
                sortByTimeDownIcon.setImageResource(R.drawable.bus_arrow_r_d);
            }
        }
    }

}
