/*
 * Routes string-named actions to bus screens, fragments and data updates. doDataJob takes a
 * business name from the action with getBiz, compares it case-insensitively against fixed names,
 * and casts the loose args array into the types each helper expects. The helpers open native
 * activities, ARouter routes or CRN pages. Each method other than the constructor first asks
 * ASMUtils.getInterface for a handler under key 736 (737 in the booking listener); if one exists,
 * it passes its arguments to that handler instead of running its own body. Booking chains book, an
 * asynchronous BusListApi load and switchOrderInputActivity, which picks a native or CRN
 * order-input screen.
 */
package com.weltarex.bus.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.BusCouponActivity;
import com.weltarex.bus.BusTrainQueryActivity;
import com.weltarex.bus.api2.BusListApi;
import com.weltarex.bus.fragment.BusQueryFragment;
import com.weltarex.bus.fragment.TrafficBusQueryResultFragment;
import com.weltarex.bus.model.BusModel;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.Config;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.BaseBusObject;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.RegularUtil;

import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class BusBusObject extends BaseBusObject {
    public BusBusObject() {
        // Passes the host name busbushost to BaseBusObject.
        super("busbushost");
    }

    /**
     * Returns a Fragment only for the two fragment actions. Every other action returns null, as do
     * unknown actions and fragment calls whose arguments fail the checks; when a handler exists,
     * its dispatch result is returned instead.
     */
    @Override
    public Object doDataJob(Context context, String action, Object... args) {
        if (ASMUtils.getInterface(736, 1) != null) {
            return ASMUtils.getInterface(736, 1).dispatch(1, new Object[]{context, action, args}, this);
        }
        String biz = getBiz(action);
        if ("getBusQueryFragment".equalsIgnoreCase(biz)) {
            return getBusQueryFragment(context);
        }
        // The order-list and coupon-list actions open CRN pages whose paths differ only in the
        // initialPage parameter.
        if ("showBusOrderList".equalsIgnoreCase(biz)) {
            CRNUtil.openCRNPage(context, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=OrderList");
        } else if ("showBusCouponList".equalsIgnoreCase(biz)) {
            CRNUtil.openCRNPage(context, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=CouponList");
        } else if ("showBusList".equalsIgnoreCase(biz)) {
            // showBusList needs exactly four String arguments, in the order from city, to city,
            // station and date. Any other count is silently ignored.
            if (args != null && args.length == 4) {
                showBusListActivity(context, (String) args[0], (String) args[1], (String) args[2], (String) args[3]);
            }
        } else if ("showHome".equalsIgnoreCase(biz)) {
            // The first argument must be an Integer position. With two arguments the second is the
            // utm source; with any other count an empty source is passed.
            if (args.length == 2) {
                SwitchHomeActivity(context, ((Integer) args[0]).intValue(), (String) args[1]);
            } else {
                SwitchHomeActivity(context, ((Integer) args[0]).intValue(), "");
            }
        } else if ("showBusMileage".equalsIgnoreCase(biz)) {
            showBusMileageActivity(context);
        } else if ("getTrafficBusQueryResultFragment".equalsIgnoreCase(biz)) {
            if (isValidArgs(1, args)) {
                return getTrafficBusQueryResultFragment((Bundle) args[0]);
            }
        } else if ("showBusSelect".equalsIgnoreCase(biz)) {
            // Arguments are a TrafficModel, the Calendar date and an Integer select type, in that
            // order.
            if (isValidArgs(3, args)) {
                switchBusSelectActivity(context, (TrafficModel) args[0], (Calendar) args[1], ((Integer) args[2]).intValue());
            }
        } else if ("bookBus".equalsIgnoreCase(biz)) {
            // Booking needs an Activity, because it shows a loading dialog and opens the order
            // screen from it. With any other Context the action does nothing.
            if (isValidArgs(2, args) && (context instanceof Activity)) {
                book((Activity) context, (TrafficModel) args[0], (Calendar) args[1]);
            }
        } else if ("updateTraffic".equalsIgnoreCase(biz)) {
            // Arguments are the TrafficModel to fill, the BusModel to copy from, and a date string
            // that becomes the start of the departure time.
            if (isValidArgs(3, args)) {
                updateTraffic((TrafficModel) args[0], (BusModel) args[1], (String) args[2]);
            }
        } else if ("updateIMMsg".equalsIgnoreCase(biz)) {
            // Only an Integer first argument is posted on the default EventBus under the tag
            // UPDATE_BUS_IM_MSG; anything else is dropped.
            if (isValidArgs(1, args) && (args[0] instanceof Integer)) {
                EventBus.getDefault().post(args[0], "UPDATE_BUS_IM_MSG");
            }
        } else if ("updateIMMenuPic".equalsIgnoreCase(biz)) {
            // Only a String first argument is posted, under the tag UPDATE_BUS_LeftMenu_IM_PIC.
            if (isValidArgs(1, args) && (args[0] instanceof String)) {
                EventBus.getDefault().post(args[0], "UPDATE_BUS_LeftMenu_IM_PIC");
            }
        } else if (!"showTrainMainPage".equalsIgnoreCase(biz) || context == null) {
            return null;
        } else {
            Intent intent = new Intent(context, BusTrainQueryActivity.class);
            // An existing instance is brought forward and the activities above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        return null;
    }

    public Fragment getBusQueryFragment(Context context) {
        // Without a handler, each call returns a new BusQueryFragment. The context is used only
        // when it is passed to the handler.
        return ASMUtils.getInterface(736, 2) != null ? (Fragment) ASMUtils.getInterface(736, 2).dispatch(2, new Object[]{context}, this) : new BusQueryFragment();
    }

    public void goBusOrderList(Context context) {
        if (ASMUtils.getInterface(736, 3) != null) {
            ASMUtils.getInterface(736, 3).dispatch(3, new Object[]{context}, this);
        } else {
            BusIntentHelper.openOrderList(context);
        }
    }

    public void showBusCouponListActivity(Context context) {
        if (ASMUtils.getInterface(736, 4) != null) {
            ASMUtils.getInterface(736, 4).dispatch(4, new Object[]{context}, this);
        } else {
            context.startActivity(new Intent(context, BusCouponActivity.class));
        }
    }

    public void showBusListActivity(Context context, String fromCity, String toCity, String station, String date) {
        if (ASMUtils.getInterface(736, 5) != null) {
            ASMUtils.getInterface(736, 5).dispatch(5, new Object[]{context, fromCity, toCity, station, date}, this);
        } else {
            // The date string is turned into a Calendar with DateUtil.strToCalendar. Note that the
            // helper takes the station after the date, unlike this method.
            BusIntentHelper.openBusSelectFromContext(context, fromCity, toCity, DateUtil.strToCalendar(date), station);
        }
    }

    public void SwitchHomeActivity(Context context, int position, String utmSource) {
        if (ASMUtils.getInterface(736, 6) != null) {
            ASMUtils.getInterface(736, 6).dispatch(6, new Object[]{context, new Integer(position), utmSource}, this);
        } else if (AppUtil.isBusKeYunApp()) {
            ARouter.getInstance().build("/app12308/main").withInt("position", position).withString("utmSource", utmSource).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context);
        } else {
            // The two bus client types checked in Config share one main route; any other client
            // type goes to /shipman/main. FLAG_ACTIVITY_CLEAR_TOP closes the screens above an
            // existing main instance.
            ARouter.getInstance().build(Config.ClientType.BUS_12308 == Config.clientType || Config.ClientType.BUS == Config.clientType ? "/bus12308/main" : "/shipman/main").withInt("position", 0).withString("utmSource", utmSource).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context);
        }
    }

    public void showBusMileageActivity(Context context) {
        if (ASMUtils.getInterface(736, 7) != null) {
            ASMUtils.getInterface(736, 7).dispatch(7, new Object[]{context}, this);
        } else {
            BusIntentHelper.openMileage(context);
        }
    }

    private Fragment getTrafficBusQueryResultFragment(Bundle bundle) {
        // Builds the result fragment from the caller's Bundle through
        // TrafficBusQueryResultFragment.newInstance.
        return ASMUtils.getInterface(736, 8) != null ? (Fragment) ASMUtils.getInterface(736, 8).dispatch(8, new Object[]{bundle}, this) : TrafficBusQueryResultFragment.newInstance(bundle);
    }

    private void switchBusSelectActivity(Context context, TrafficModel trafficModel, Calendar calendar, int selectType) {
        if (ASMUtils.getInterface(736, 9) != null) {
            ASMUtils.getInterface(736, 9).dispatch(9, new Object[]{context, trafficModel, calendar, new Integer(selectType)}, this);
        } else if (context instanceof Activity) {
            BusIntentHelper.openZxBusSelect((Activity) context, trafficModel.getDepartureCity(), trafficModel.getArrivalCity(), trafficModel.getDepartureStation(), calendar, selectType);
        }
    }

    private void book(final Activity activity, TrafficModel trafficModel, final Calendar calendar) {
        if (ASMUtils.getInterface(736, 10) != null) {
            ASMUtils.getInterface(736, 10).dispatch(10, new Object[]{activity, trafficModel, calendar}, this);
            return;
        }
        // Departure time is split on a single space into date and time; for example, a value of
        // the form yyyy-MM-dd HH:mm gives two parts. If the value is empty or does not give
        // exactly two parts, both stay empty strings.
        String date = "";
        String time = date;
        if (!TextUtils.isEmpty(trafficModel.getDepartureTime())) {
            String[] parts = trafficModel.getDepartureTime().split(" ");
            if (parts != null && parts.length == 2) {
                date = parts[0];
                time = parts[1];
            }
        }
        // The dialog is shown before the request and dismissed as the first step in the listener,
        // so it closes for both good and failed results.
        BaseBusinessUtil.showLoadingDialog(activity, "请稍后...");
        // The request is built from cities, stations, bus number, date and time taken from the
        // TrafficModel; the trailing argument is always an empty string.
        new BusListApi().loadBus(trafficModel.getDepartureCity(), trafficModel.getArrivalCity(), trafficModel.getDepartureStation(), trafficModel.getArrivalStation(), trafficModel.getNumber(), date, time, "", new BaseApiImpl.IPostListener<ApiReturnValue<BusModel>>() {

            public void post(ApiReturnValue<BusModel> apiReturnValue) {
                if (ASMUtils.getInterface(737, 1) != null) {
                    ASMUtils.getInterface(737, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                    return;
                }
                BaseBusinessUtil.dissmissDialog(activity);
                // A failed result shows its message as a toast. A good result with a null BusModel
                // only closes the dialog.
                if (!apiReturnValue.isOk()) {
                    ToastView.showToast(apiReturnValue.getMessage(), activity);
                } else if (apiReturnValue.getReturnValue() != null) {
                    switchOrderInputActivity(activity, apiReturnValue.getReturnValue(), calendar);
                }
            }
        });
    }

    /**
     * Chooses the order-input screen for a loaded bus. A null BusModel is ignored.
     */
    private void switchOrderInputActivity(Activity activity, BusModel busModel, Calendar calendar) {
        if (ASMUtils.getInterface(736, 11) != null) {
            ASMUtils.getInterface(736, 11).dispatch(11, new Object[]{activity, busModel, calendar}, this);
        } else if (busModel != null) {
            // Front-order flag values 1 and 2 go to the native ZL order input. Every other value
            // goes to the CRN order-input page.
            if (busModel.getFrontOrderFlag() == 1 || busModel.getFrontOrderFlag() == 2) {
                BusIntentHelper.openZlOrderInput(activity, busModel, calendar, false, false, -1);
                return;
            }
            JSONObject jsonObject = JsonUtil.toJsonObject(busModel);
            // passProps carries the query date as yyyy-MM-dd, the bus as JSON, three false flags
            // and packageType -1. It is URL-encoded as UTF-8 into the passprops query parameter.
            JSONObject passProps = new JSONObject();
            try {
                JSONObject queryObject = new JSONObject();
                queryObject.put("date", DateUtil.formatDate(calendar, "yyyy-MM-dd"));
                passProps.put("query", queryObject);
                passProps.put("bus", jsonObject);
                passProps.put("isReturnTicket", false);
                passProps.put("isFromTrainList", false);
                passProps.put("isFromBusUnion", false);
                passProps.put("packageType", -1);
                CRNUtil.openCRNPage(activity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=OrderInput&passprops=" + URLEncoder.encode(passProps.toString(), "utf-8"), null);
            } catch (Exception e) {
                // If building the JSON or encoding it throws, the native order input opens
                // instead, with the same false flags and -1.
                BusIntentHelper.openOrderInput(activity, busModel, calendar, false, false, false, -1);
            }
        }
    }

    /**
     * Overwrites the TrafficModel's route, bus number, duration, price and ticket fields from the
     * BusModel, then sets departure and arrival times from the date.
     */
    private void updateTraffic(TrafficModel trafficModel, BusModel busModel, String date) {
        if (ASMUtils.getInterface(736, 12) != null) {
            ASMUtils.getInterface(736, 12).dispatch(12, new Object[]{trafficModel, busModel, date}, this);
            return;
        }
        trafficModel.setDepartureCity(busModel.getFromCityName());
        trafficModel.setArrivalCity(busModel.getToCityName());
        trafficModel.setDepartureStation(busModel.getFromStationName());
        trafficModel.setArrivalStation(busModel.getToStationName());
        trafficModel.setUseTime(Integer.toString(busModel.getUse_minutes()));
        trafficModel.setNumber(busModel.getBusNumber());
        // Zero use minutes is treated as an unknown duration: use time here, and arrival time
        // below, are stored as empty strings.
        if (busModel.getUse_minutes() == 0) {
            trafficModel.setUseTime("");
        } else {
            trafficModel.setUseTime(Integer.toString(busModel.getUse_minutes()));
        }
        // A full price that is null or not a number throws inside the try and falls back to 0.0.
        try {
            trafficModel.setPrice(Double.parseDouble(busModel.getFullPrice()));
        } catch (Exception e) {
            trafficModel.setPrice(0.0d);
        }
        // The count comes from RegularUtil.matchFirstDouble on the ticket text, cast to int so any
        // fraction is dropped. The full text is kept as the description.
        trafficModel.setLeftTicketCount((int) RegularUtil.matchFirstDouble(busModel.getShowTicketInfo()));
        trafficModel.setLeftTicketDesc(busModel.getShowTicketInfo());
        // Departure time is the date string, a space, and the bus's from time, such as a date
        // followed by 08:30. The arrival step below parses this back with yyyy-MM-dd HH:mm, so
        // both parts must follow that form.
        trafficModel.setDepartureTime(date + " " + busModel.getFromTime());
        if (busModel.getUse_minutes() == 0) {
            trafficModel.setArrivalTime("");
            return;
        }
        // Arrival is departure plus use minutes. For example,
        // 23:10 plus 90 minutes gives 00:40 on the following day. If the departure time cannot be
        // parsed, the arrival time is left unchanged.
        Calendar arrivalCalendar = DateUtil.strToCalendar(trafficModel.getDepartureTime(), "yyyy-MM-dd HH:mm");
        if (arrivalCalendar != null) {
            arrivalCalendar.add(Calendar.MINUTE, busModel.getUse_minutes());
            trafficModel.setArrivalTime(DateUtil.formatDate(arrivalCalendar, "yyyy-MM-dd HH:mm"));
        }
    }
}
