/*
 * Builds and starts explicit Intents for the pages of the bus booking flow, from the ticket list
 * through order input, passenger picking, order detail, coupons, web pages and invoices. Each
 * method creates an Intent for one target page and fills its extras under string keys. It then
 * starts the page from an Activity, a Fragment or a plain Context, sometimes for a result using
 * one of the request codes declared at the top. Each method first checks a dispatcher lookup keyed
 * by 735 and its own index. When that lookup returns an object, the arguments are handed to it,
 * and in all but dispatchBusModel the method returns without building anything. Several openers
 * only delegate. The bus-list overloads fill one default per layer until openBusSelectWithSearch
 * builds the Intent, and every bus-list opener that has an A/B switch picks its target class from
 * getAbTestValue. No state is kept between calls; the class holds only constants.
 */
package com.weltarex.bus.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.weltarex.bus.AppCommendListActivity;
import com.weltarex.bus.BaseBusBrowserActivity;
import com.weltarex.bus.BusAndShipCouponListActivity;
import com.weltarex.bus.BusCityChooseActivity;
import com.weltarex.bus.BusCouponActivity;
import com.weltarex.bus.BusDeliveryTicketActivity;
import com.weltarex.bus.BusHome2CodeActivity;
import com.weltarex.bus.BusInvoiceActivity;
import com.weltarex.bus.BusMileageActivity;
import com.weltarex.bus.BusMyPassengerActivity;
import com.weltarex.bus.BusMyPassengerEditActivity;
import com.weltarex.bus.BusOrderDetailActivity;
import com.weltarex.bus.BusOrderInputActivity;
import com.weltarex.bus.BusOrderListActivity;
import com.weltarex.bus.BusPassengerEditActivity;
import com.weltarex.bus.BusPunchCardActivity;
import com.weltarex.bus.BusSelectActivity;
import com.weltarex.bus.BusSelectActivityVersionB;
import com.weltarex.bus.BusSelectInsureActivity;
import com.weltarex.bus.BusSelectPassengerActivity;
import com.weltarex.bus.BusSelectUnionListActivity;
import com.weltarex.bus.BusStationChooseActivity;
import com.weltarex.bus.BusTicketTakeChildActivity;
import com.weltarex.bus.BusTryOtherTransportationActivity;
import com.weltarex.bus.InvitationCodeActivity;
import com.weltarex.bus.MapActivity;
import com.weltarex.bus.PositionShareActivity;
import com.weltarex.bus.im.BusConversationListActivity;
import com.weltarex.bus.model.AreaModel;
import com.weltarex.bus.model.BusInvoiceModel;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.BusUnionConnectCityModel;
import com.weltarex.bus.model.BusUnionTrip;
import com.weltarex.bus.model.ServiceModel;
import com.weltarex.bus.zl.activity.BusZLOrderDetailActivity;
import com.weltarex.bus.zl.activity.BusZLOrderInputActivity;
import com.weltarex.bus.zl.activity.BusZLSelectPassengerActivity;
import com.weltarex.bus.zl.model.AccountModel;
import com.weltarex.bus.zl.model.InitialBusInfoModel;
import com.weltarex.bus.zl.model.ZLBaseInfo;
import com.weltarex.bus.hotel.ZXBusSelectActivity;
import com.zt.base.BaseWebActivity;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.WebDataModel;
import com.zt.base.utils.StringUtil;

import ctrip.android.service.abtest.CtripABTestingManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 *
 *  业务相关的跳转都写在这里，需要跳转到哪个页面，都在这里找方法
 *
 */
public class BusIntentHelper {

    /**
     * Extra key set on the Intents for BusOrderDetailActivity, BusZLOrderDetailActivity and
     * BusOrderListActivity. The detail openers write ACTIVITY_TYPE_VALUE under it only when
     * isShowPay is true, except openOrderDetailWithActions, which always writes it.
     * openOrderListWithType writes whatever type its caller passes, and that is 0 when it is
     * reached through openOrderList.
     */
    public static final String ACTIVITY_TYPE_KEY = "opten_activity_type";
    /**
     * This is the only non-zero type the detail openers write. When isShowPay is false they omit
     * the key entirely rather than writing 0, so on detail pages the marker is either present with
     * this value or absent.
     */
    public static final int ACTIVITY_TYPE_VALUE = 100001001;

    /**
     * Base for every request code below: 0x1000 = 4096. The offsets mix decimal and hex. +5 to +9
     * give 4101 to 4105, then +0x10 jumps to 4112, so 4106 to 4111 and 4115 (0x13) are not taken
     * by any constant here. Every resulting code stays under 0x10000, which is within the 16-bit
     * range the support FragmentActivity accepts for a requestCode.
     */
    public static final int REQUEST_CODE_DEFAULT = 0x1000;

    //快递
    public static final int REQUEST_DELIVERY_TICKET = REQUEST_CODE_DEFAULT + 5;
    //城市选择
    public static final int REQUEST_CITY_CHOOSE = REQUEST_CODE_DEFAULT + 6;
    //编辑常用乘车人
    public static final int REQUEST_PASSENGER_EDIT = REQUEST_CODE_DEFAULT + 7;
    //搭公交地图列表
    public static final int REQUEST_MAP = REQUEST_CODE_DEFAULT + 8;
    //订单填写页面选择乘车人
    public static final int REQUEST_SELECT_PASSENGER = REQUEST_CODE_DEFAULT + 9;
    //保险选择页面
    public static final int REQUEST_INSURE_SELECT = REQUEST_CODE_DEFAULT + 0x10;
    /**
     * 0x1000 + 0x11 = 4113, the value right after REQUEST_INSURE_SELECT (4112).
     */
    public static final int REQUEST_CODE_EXTRA_1 = REQUEST_CODE_DEFAULT + 0x11;
    /**
     * 0x1000 + 0x12 = 4114. It sits directly before REQUEST_COUPON (4116), with 4115 left
     * unassigned between them.
     */
    public static final int REQUEST_CODE_EXTRA_2 = REQUEST_CODE_DEFAULT + 0x12;
    //打开优惠券页
    public static final int REQUEST_COUPON = REQUEST_CODE_DEFAULT + 0x14;
    //打开童票处理页
    public static final int REQUEST_TICKET_TAKE_CHILD = REQUEST_CODE_DEFAULT + 0x15;
    //发票填写页
    public static final int REQUEST_INVOICE = REQUEST_CODE_DEFAULT + 0x16;
    //行程分享页面
    public static final int REQUEST_POSITION_SHARE = REQUEST_CODE_DEFAULT + 0x17;
    /**
     * 0x1000 + 0x18 = 4120. It sits between REQUEST_POSITION_SHARE (4119) and
     * REQUEST_STATION_CHOOSE (4121), so all three codes are consecutive.
     */
    public static final int REQUEST_CODE_EXTRA_3 = REQUEST_CODE_DEFAULT + 0x18;
    //站点选择
    public static final int REQUEST_STATION_CHOOSE = REQUEST_CODE_DEFAULT + 0x19;
    //船票城市选择
    public static final int REQUEST_SHIP_CITY = REQUEST_CODE_DEFAULT + 0x1A;
    //车站选择 (mainbushost/TrafficStationSelect)
    public static final int REQUEST_TRAFFIC_STATION_SELECT = REQUEST_CODE_DEFAULT + 0x1B;


    /**
     * 获取AB test
     * @param param
     */
    private static String getAbTestValue(String param) {
        // When the lookup keyed by 735 and index 2 yields an object, param is forwarded in an
        // Object array, and that call's result, cast to String, is returned instead of the A/B
        // lookup below. Every method in the class opens with this same guard under its own index.
        if (com.hotfix.patchdispatcher.a.a(735, 2) != null) {
            return (String) com.hotfix.patchdispatcher.a.a(735, 2).a(2, new Object[]{param}, null);
        }
        // The empty string is the fallback. Every caller compares the result with
        // "B".equalsIgnoreCase, so an empty result, whether from a missing model or from a model
        // whose state flag is false, always selects the non-B page.
        String abTestValue = "";
        // No entries are ever added to this map before it is passed as the exclusion argument of
        // the lookup.
        HashMap<String, Object> excluded = new HashMap<>();
        CtripABTestingManager.CtripABTestResultModel resultModel = CtripABTestingManager.getInstance().getABTestResultModelByExpCode(param, excluded);
        // expVersion is used only when a result model exists and its state is true. If expVersion
        // is null it is returned as is, and "B".equalsIgnoreCase(null) is false, so callers still
        // pick BusSelectActivity. For example, an expVersion of "b" makes equalsIgnoreCase return
        // true, and the caller then targets BusSelectActivityVersionB.
        if (resultModel != null && resultModel.state) {
            abTestValue = resultModel.expVersion;
        }

        return abTestValue;
    }

    /**
     * 打开消息中心
     * @param activity
     */
    public static void openConversationList(@NonNull Activity activity) {
        // Uses index 1. Unlike getAbTestValue, the forwarded call's result is discarded and the
        // method simply returns, and the void openers below all follow this shape.
        if (com.hotfix.patchdispatcher.a.a(735, 1) != null) {
            com.hotfix.patchdispatcher.a.a(735, 1).a(1, new Object[]{activity}, null);
            return;
        }
        // An explicit Intent with no extras, started on the Activity itself. It stays in the
        // caller's task and needs no new-task flag.
        Intent intent = new Intent();
        intent.setClass(activity, BusConversationListActivity.class);
        activity.startActivity(intent);
    }


    /**
     * 选择城市
     * @param fragment
     * @param cityName
     */
    public static void openCityChooseFromFragment(@NonNull Fragment fragment, @NonNull String cityName) {
        if (com.hotfix.patchdispatcher.a.a(735, 3) != null) {
            com.hotfix.patchdispatcher.a.a(735, 3).a(3, new Object[]{fragment, cityName}, null);
            return;
        }
        // fragment.getActivity() supplies the Context for the explicit Intent. The fragment must
        // be attached when this runs, because a detached support Fragment returns null here and
        // the Intent cannot be built against a null context.
        Intent intent = new Intent(fragment.getActivity(), BusCityChooseActivity.class);
        // TextUtils.isEmpty treats both null and "" as empty, so in those cases the "from_city"
        // extra is simply left off instead of being set to an empty value.
        if (!TextUtils.isEmpty(cityName))
            intent.putExtra("from_city", cityName);
        // The page is started from the Fragment rather than its Activity, so the result is routed
        // to this fragment's onActivityResult under REQUEST_CITY_CHOOSE (0x1000 + 6 = 4102).
        fragment.startActivityForResult(intent, REQUEST_CITY_CHOOSE);
    }

    /**
     * 选择城市
     * @param activity
     * @param cityName
     * @param requestCode
     */
    public static void openCityChooseForResult(@NonNull Activity activity, @NonNull String cityName, int requestCode) {
        if (com.hotfix.patchdispatcher.a.a(735, 4) != null) {
            com.hotfix.patchdispatcher.a.a(735, 4).a(4, new Object[]{activity, cityName, requestCode}, null);
            return;
        }
        // Builds the same Intent and "from_city" rule as openCityChooseFromFragment, but the
        // caller picks the request code. A screen with two city pickers can therefore pass two
        // different codes and tell the results apart on return.
        Intent intent = new Intent(activity, BusCityChooseActivity.class);
        if (!TextUtils.isEmpty(cityName))
            intent.putExtra("from_city", cityName);
        // If a caller passes REQUEST_CITY_CHOOSE here, its results look identical to those of the
        // fragment variant, so the chosen code is the only thing that tells different pickers
        // apart.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     *  选择是打开车票list
     * @param fromActivity
     * @param isForcedDSearch
     * @param isForcedASearch
     * @param fromCityName
     * @param toCityName
     * @param fromCalendar
     */
    public static void openBusSelect(@NonNull Activity fromActivity, int isForcedDSearch, int isForcedASearch, @NonNull String fromCityName,
                                     @NonNull String toCityName, @Nullable Calendar fromCalendar) {
        if (com.hotfix.patchdispatcher.a.a(735, 5) != null) {
            com.hotfix.patchdispatcher.a.a(735, 5).a(5, new Object[]{fromActivity, isForcedDSearch, isForcedASearch, fromCityName, toCityName, fromCalendar}, null);
            return;
        }
        // This starts a delegation chain. openBusSelect fixes isReturnTicket to false,
        // openBusSelectReturn fixes isFromTrainList to false, openBusSelectTrainList fixes the
        // station to "", and openBusSelectWithStation fixes forceSearch to false before
        // openBusSelectWithSearch builds the Intent. Each layer runs its own dispatcher check
        // first, so a non-null lookup at any level stops the chain there.
        openBusSelectReturn(fromActivity, isForcedDSearch, isForcedASearch, fromCityName, toCityName, fromCalendar, false);
    }


    /**
     * 打开返程车票list
     * @param fromActivity
     * @param isForcedDSearch
     * @param isForcedASearch
     * @param fromCityName
     * @param toCityName
     * @param fromCalendar
     * @param isReturnTicket
     */
    public static void openBusSelectReturn(@NonNull Activity fromActivity, int isForcedDSearch, int isForcedASearch, @NonNull String fromCityName,
                                           @NonNull String toCityName, @Nullable Calendar fromCalendar, boolean isReturnTicket) {
        if (com.hotfix.patchdispatcher.a.a(735, 6) != null) {
            // Booleans travel in the forwarded argument array as bytes 1 or 0, not as Boolean
            // objects. A handler receiving this array has to read that slot as a byte.
            com.hotfix.patchdispatcher.a.a(735, 6).a(6, new Object[]{fromActivity, isForcedDSearch, isForcedASearch, fromCityName, toCityName, fromCalendar, (byte) (isReturnTicket ? 1 : 0)}, null);
            return;
        }
        // Adds isFromTrainList = false and keeps the caller's isReturnTicket. For example,
        // openBusSelectReturn(a, 1, 1, "X", "Y", null, true) reaches openBusSelectWithSearch with
        // isReturnTicket true, isFromTrainList false, station "" and forceSearch false.
        openBusSelectTrainList(fromActivity, isForcedDSearch, isForcedASearch, fromCityName, toCityName, fromCalendar, isReturnTicket, false);
    }

    /**
     *  看车次 -> 看汽车list
     * @param fromActivity
     * @param isForcedDSearch
     * @param isForcedASearch
     * @param fromCityName
     * @param toCityName
     * @param fromCalendar
     * @param isReturnTicket
     * @param isFromTrainList
     */
    public static void openBusSelectTrainList(@NonNull Activity fromActivity, int isForcedDSearch, int isForcedASearch, @NonNull String fromCityName,
                                              @NonNull String toCityName, @Nullable Calendar fromCalendar, boolean isReturnTicket, boolean isFromTrainList) {
        if (com.hotfix.patchdispatcher.a.a(735, 7) != null) {
            com.hotfix.patchdispatcher.a.a(735, 7).a(7, new Object[]{fromActivity, isForcedDSearch, isForcedASearch, fromCityName, toCityName, fromCalendar, (byte) (isReturnTicket ? 1 : 0), (byte) (isFromTrainList ? 1 : 0)}, null);
            return;
        }
        // An empty station string is passed, so the list page receives a "fromStation" key that is
        // present but empty, rather than missing.
        openBusSelectWithStation(fromActivity, isForcedDSearch, isForcedASearch, fromCityName, toCityName, "", fromCalendar, isReturnTicket, isFromTrainList);
    }

    /**
     * 打开车票list
     * @param fromActivity
     * @param isForcedDSearch
     * @param isForcedASearch
     * @param fromCityName
     * @param toCityName
     * @param fromStationName
     * @param fromCalendar
     * @param isReturnTicket
     * @param isFromTrainList
     */
    public static void openBusSelectWithStation(@NonNull Activity fromActivity, int isForcedDSearch, int isForcedASearch,
                                                @NonNull String fromCityName, @NonNull String toCityName,
                                                @NonNull String fromStationName, @Nullable Calendar fromCalendar,
                                                boolean isReturnTicket, boolean isFromTrainList) {
        if (com.hotfix.patchdispatcher.a.a(735, 8) != null) {
            com.hotfix.patchdispatcher.a.a(735, 8).a(8, new Object[]{fromActivity, isForcedDSearch, isForcedASearch, fromCityName, toCityName, fromStationName, fromCalendar, (byte) (isReturnTicket ? 1 : 0), (byte) (isFromTrainList ? 1 : 0)}, null);
            return;
        }
        // forceSearch is fixed to false here. Only callers that go straight to
        // openBusSelectWithSearch, startBusSelectWithUtm, openBusSelectFromUnion or
        // openTryOtherTransportation can send true.
        openBusSelectWithSearch(fromActivity, isForcedDSearch, isForcedASearch, fromCityName, toCityName, fromStationName, fromCalendar, isReturnTicket, isFromTrainList, false);
    }

    /**
     * 打开车票list
     * @param fromActivity
     * @param isForcedDSearch
     * @param isForcedASearch
     * @param fromCityName
     * @param toCityName
     * @param fromStationName
     * @param fromCalendar
     * @param isReturnTicket
     * @param isFromTrainList
     * @param forceSearch
     */
    public static void openBusSelectWithSearch(@NonNull Activity fromActivity, int isForcedDSearch, int isForcedASearch,
                                               @NonNull String fromCityName, @NonNull String toCityName,
                                               @NonNull String fromStationName, @Nullable Calendar fromCalendar,
                                               boolean isReturnTicket, boolean isFromTrainList, boolean forceSearch) {
        if (com.hotfix.patchdispatcher.a.a(735, 9) != null) {
            com.hotfix.patchdispatcher.a.a(735, 9).a(9, new Object[]{fromActivity, isForcedDSearch, isForcedASearch, fromCityName, toCityName, fromStationName, fromCalendar, (byte) (isReturnTicket ? 1 : 0), (byte) (isFromTrainList ? 1 : 0), (byte) (forceSearch ? 1 : 0)}, null);
            return;
        }
        Intent intent = new Intent();
        // The target class is chosen per launch from one experiment's result, so a changed result
        // applies on the next call. Only "B" in either letter case selects
        // BusSelectActivityVersionB; anything else, including the empty fallback, selects
        // BusSelectActivity.
        if ("B".equalsIgnoreCase(getAbTestValue("180615_dlbus_alby"))) {
            intent.setClass(fromActivity, BusSelectActivityVersionB.class);
        } else {
            intent.setClass(fromActivity, BusSelectActivity.class);
        }
        // Both candidate classes receive the same bundle, so every key written below has to make
        // sense to whichever page the A/B switch chose.
        Bundle bundle = new Bundle();
        bundle.putString("fromCity", fromCityName);
        bundle.putString("fromStation", fromStationName);
        bundle.putString("toCity", toCityName);

        // The two forced-search values are ints, not booleans, so the page receives exactly the
        // numbers passed in. openZxBusSelect always writes 1 for both.
        bundle.putInt("isForcedDSearch", isForcedDSearch);
        bundle.putInt("isForcedASearch", isForcedASearch);
        bundle.putBoolean("isReturnTicket", isReturnTicket);
        bundle.putBoolean("isFromTrainList", isFromTrainList);
        // fromCalendar is @Nullable. A null is stored as a null mapping under "fromDate", so the
        // key exists even when no date was given.
        bundle.putSerializable("fromDate", fromCalendar);
        bundle.putBoolean("forceSearch", forceSearch);
        // The bundle's mappings are merged into the Intent's extras in one step, just before
        // launch. This is a plain startActivity, so the list page returns no result to the caller.
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }
    /**
     * 打开ZX车票list
     * @param fromActivity
     * @param fromCityId
     * @param toCityId
     * @param fromCityName
     * @param fromCalendar
     */
    public static void openZxBusSelect(@NonNull Activity fromActivity, @NonNull String fromCityId,
                                       @NonNull String toCityId, @Nullable String fromCityName, @Nullable Calendar fromCalendar, int requestCode) {
        if (com.hotfix.patchdispatcher.a.a(735, 10) != null) {
            com.hotfix.patchdispatcher.a.a(735, 10).a(10, new Object[]{fromActivity, fromCityId, toCityId, fromCityName, fromCalendar, requestCode}, null);
            return;
        }
        Intent intent = new Intent();
        // There is no A/B switch on this path: it always targets ZXBusSelectActivity.
        intent.setClass(fromActivity, ZXBusSelectActivity.class);
        Bundle bundle = new Bundle();
        // City ids, not names, go under "fromCity" and "toCity", and the nullable fromCityName
        // goes under "fromStation". The same key names therefore carry different content here than
        // in openBusSelectWithSearch.
        bundle.putString("fromCity", fromCityId);
        bundle.putString("fromStation", fromCityName);
        bundle.putString("toCity", toCityId);

        // Both forced-search values are fixed to 1 whatever the caller wants. No isReturnTicket,
        // isFromTrainList or forceSearch keys are written, so those keys are absent on this page.
        bundle.putInt("isForcedDSearch", 1);
        bundle.putInt("isForcedASearch", 1);
        bundle.putSerializable("fromDate", fromCalendar);
        intent.putExtras(bundle);
        // Started for a result with the caller's own requestCode; none of the constants declared
        // above is used here.
        fromActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开搜索车票list
     * @param fromActivity
     * @param isForcedDSearch
     * @param isForcedASearch
     * @param fromCityName
     * @param toCityName
     * @param fromStationName
     * @param fromCalendar
     * @param isReturnTicket
     * @param isFromTrainList
     * @param forceSearch
     * @param referenceCode
     * @param isOfSearchPage
     */
    public static void openBusSelectWithUtm(@NonNull Activity fromActivity, int isForcedDSearch, int isForcedASearch,
                                            @NonNull String fromCityName, @NonNull String toCityName,
                                            @NonNull String fromStationName, @Nullable Calendar fromCalendar,
                                            boolean isReturnTicket, boolean isFromTrainList, boolean forceSearch,
                                            String referenceCode, boolean isOfSearchPage) {
        if (com.hotfix.patchdispatcher.a.a(735, 11) != null) {
            com.hotfix.patchdispatcher.a.a(735, 11).a(11, new Object[]{fromActivity, isForcedDSearch, isForcedASearch, fromCityName, toCityName, fromStationName, fromCalendar, (byte) (isReturnTicket ? 1 : 0), (byte) (isFromTrainList ? 1 : 0), (byte) (forceSearch ? 1 : 0), referenceCode, (byte) (isOfSearchPage ? 1 : 0)}, null);
            return;
        }
        // A pure pass-through: referenceCode becomes utmSource in startBusSelectWithUtm and every
        // other argument is unchanged. Only the dispatcher index differs between the two entry
        // points.
        startBusSelectWithUtm(fromActivity, isForcedDSearch, isForcedASearch, fromCityName, toCityName, fromStationName, fromCalendar, isReturnTicket, isFromTrainList, forceSearch, referenceCode, isOfSearchPage);
    }

    /**
     * Writes the same bundle as openBusSelectWithSearch plus "utmSource" and
     * "isFromSearchEntrance". Because utmSource is not checked, a null value is stored under its
     * key as a null mapping.
     */
    public static void startBusSelectWithUtm(@NonNull Activity fromActivity, int isForcedDSearch, int isForcedASearch,
                                             @NonNull String fromCityName, @NonNull String toCityName,
                                             @NonNull String fromStationName, @Nullable Calendar fromCalendar,
                                             boolean isReturnTicket, boolean isFromTrainList, boolean forceSearch,
                                             String utmSource, boolean isOfSearchPage) {
        if (com.hotfix.patchdispatcher.a.a(735, 12) != null) {
            com.hotfix.patchdispatcher.a.a(735, 12).a(12, new Object[]{fromActivity, isForcedDSearch, isForcedASearch, fromCityName, toCityName, fromStationName, fromCalendar, (byte) (isReturnTicket ? 1 : 0), (byte) (isFromTrainList ? 1 : 0), (byte) (forceSearch ? 1 : 0), utmSource, (byte) (isOfSearchPage ? 1 : 0)}, null);
            return;
        }
        Intent intent = new Intent();
        // The same A/B switch as openBusSelectWithSearch, evaluated again for this launch; both
        // paths read the same experiment code.
        if ("B".equalsIgnoreCase(getAbTestValue("180615_dlbus_alby"))) {
            intent.setClass(fromActivity, BusSelectActivityVersionB.class);
        } else {
            intent.setClass(fromActivity, BusSelectActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putString("fromCity", fromCityName);
        bundle.putString("fromStation", fromStationName);
        bundle.putString("toCity", toCityName);

        bundle.putInt("isForcedDSearch", isForcedDSearch);
        bundle.putInt("isForcedASearch", isForcedASearch);
        bundle.putBoolean("isReturnTicket", isReturnTicket);
        bundle.putBoolean("isFromTrainList", isFromTrainList);
        bundle.putSerializable("fromDate", fromCalendar);
        bundle.putBoolean("forceSearch", forceSearch);
        // The string parameter is written under "utmSource", the key that openBusSelectFromContext
        // and openBusSelectFromActivity also fill.
        bundle.putString("utmSource", utmSource);
        // isOfSearchPage is stored under "isFromSearchEntrance", the same key openOrderInputFull
        // uses when it passes the entrance flag to the order input page.
        bundle.putBoolean("isFromSearchEntrance", isOfSearchPage);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }
    /*
     *从联程入口打开车票list
     */
    public static void openBusSelectFromUnion(@NonNull Activity fromActivity, int isForcedDSearch, int isForcedASearch,
                                              @NonNull String fromCityName, @NonNull String toCityName,
                                              @NonNull String fromStationName, @Nullable Calendar fromCalendar,
                                              boolean isReturnTicket, boolean isFromTrainList, boolean forceSearch,boolean isFromBusUnion) {
        if (com.hotfix.patchdispatcher.a.a(735, 15) != null) {
            com.hotfix.patchdispatcher.a.a(735, 15).a(15, new Object[]{fromActivity, isForcedDSearch, isForcedASearch, fromCityName, toCityName, fromStationName, fromCalendar, (byte) (isReturnTicket ? 1 : 0), (byte) (isFromTrainList ? 1 : 0), (byte) (forceSearch ? 1 : 0), (byte) (isFromBusUnion ? 1 : 0)}, null);
            return;
        }
        Intent intent = new Intent();
        // Uses the same A/B switch as the other list openers, so union launches follow the
        // experiment too.
        if ("B".equalsIgnoreCase(getAbTestValue("180615_dlbus_alby"))) {
            intent.setClass(fromActivity, BusSelectActivityVersionB.class);
        } else {
            intent.setClass(fromActivity, BusSelectActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putString("fromCity", fromCityName);
        bundle.putString("fromStation", fromStationName);
        bundle.putString("toCity", toCityName);

        bundle.putInt("isForcedDSearch", isForcedDSearch);
        bundle.putInt("isForcedASearch", isForcedASearch);
        bundle.putBoolean("isReturnTicket", isReturnTicket);
        bundle.putBoolean("isFromTrainList", isFromTrainList);
        bundle.putSerializable("fromDate", fromCalendar);
        bundle.putBoolean("forceSearch", forceSearch);
        // This is the only extra beyond the openBusSelectWithSearch set. The key name
        // "isFromBusUnion" is also used by openZlOrderInput, openOrderInput and
        // openOrderDetailWithDate.
        bundle.putBoolean("isFromBusUnion", isFromBusUnion);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    /**
     * Accepts any Context, such as an Application or a Service. It writes only the two cities, the
     * date and utmSource, so the station, forced-search, return, train-list and force keys are
     * absent from this bundle.
     */
    public static void openBusSelectFromContext(@NonNull Context context,
                                                @NonNull String fromCityName, @NonNull String toCityName,
                                                @Nullable Calendar fromCalendar,@NonNull String utmSource) {
        if (com.hotfix.patchdispatcher.a.a(735, 13) != null) {
            com.hotfix.patchdispatcher.a.a(735, 13).a(13, new Object[]{context, fromCityName, toCityName, fromCalendar,utmSource,}, null);
            return;
        }
        Intent intent = new Intent();
        if ("B".equalsIgnoreCase(getAbTestValue("180615_dlbus_alby"))) {
            intent.setClass(context, BusSelectActivityVersionB.class);
        } else {
            intent.setClass(context, BusSelectActivity.class);
        }
        // A non-Activity context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed for
        // startActivity to work from it. An Activity context keeps the list in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString("fromCity", fromCityName);
        bundle.putString("toCity", toCityName);
        bundle.putSerializable("fromDate", fromCalendar);
        // utmSource goes in through putSerializable. A String is Serializable, so the value is
        // stored unchanged under the same key that startBusSelectWithUtm fills with putString.
        bundle.putSerializable("utmSource", utmSource);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * The Activity-only twin of openBusSelectFromContext. It writes the same four extras and skips
     * the flag check, because an Activity can always start another activity in its own task.
     */
    public static void openBusSelectFromActivity(@NonNull Activity activity,
                                                 @NonNull String fromCityName, @NonNull String toCityName,
                                                 @Nullable Calendar fromCalendar,@NonNull String utmSource) {
        if (com.hotfix.patchdispatcher.a.a(735, 14) != null) {
            com.hotfix.patchdispatcher.a.a(735, 14).a(14, new Object[]{activity, fromCityName, toCityName, fromCalendar,utmSource,}, null);
            return;
        }
        Intent intent = new Intent();
        // The same A/B switch again; it runs on every call, not once per process.
        if ("B".equalsIgnoreCase(getAbTestValue("180615_dlbus_alby"))) {
            intent.setClass(activity, BusSelectActivityVersionB.class);
        } else {
            intent.setClass(activity, BusSelectActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putString("fromCity", fromCityName);
        bundle.putString("toCity", toCityName);
        bundle.putSerializable("fromDate", fromCalendar);
        bundle.putSerializable("utmSource", utmSource);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * 跳转直达和联程切换页面
     * @param context
     * @param fromCityName
     * @param toCityName
     * @param connectCityName
     * @param connectCityId
     * @param fromCalendar
     */
    public static void openBusSelectUnionList(@NonNull Context context, @NonNull String fromCityName, @NonNull String toCityName,
                                              @NonNull String connectCityName, @NonNull String connectCityId, @Nullable Calendar fromCalendar) {
        if (com.hotfix.patchdispatcher.a.a(735, 16) != null) {
            com.hotfix.patchdispatcher.a.a(735, 16).a(16, new Object[]{context, fromCityName, toCityName, connectCityName, connectCityId, fromCalendar}, null);
            return;
        }
        Intent intent = new Intent();
        // This page has no A/B variant; it always targets BusSelectUnionListActivity.
        intent.setClass(context, BusSelectUnionListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fromCity", fromCityName);
        bundle.putString("connectCity", connectCityName);
        bundle.putString("toCity", toCityName);
        // connectCityId is stored under "connectType", while the connecting city's name goes under
        // "connectCity".
        bundle.putString("connectType", connectCityId);
        bundle.putSerializable("fromDate", fromCalendar);
        intent.putExtras(bundle);
        // No new-task flag is added here, unlike openBusSelectFromContext, so this launch relies
        // on the Context being an Activity.
        context.startActivity(intent);
    }

    /**
     * 其他交通工具的页面
     */
    public static void openTryOtherTransportation(@NonNull Context context, boolean forceSeatch, @NonNull String fromCityName,
                                                  @NonNull String fromStationName, @NonNull String toCityName,
                                                  @Nullable Calendar fromCalendar,
                                                  ArrayList<BusUnionTrip> unionTrips,
                                                  ArrayList<BusUnionConnectCityModel> unionCityTrips) {
        if (com.hotfix.patchdispatcher.a.a(735, 17) != null) {
            com.hotfix.patchdispatcher.a.a(735, 17).a(17, new Object[]{context, (byte) (forceSeatch ? 1 : 0), fromCityName, fromStationName, toCityName, fromCalendar, unionTrips,
                    unionCityTrips}, null);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, BusTryOtherTransportationActivity.class);
        Bundle bundle = new Bundle();
        // The forceSeatch parameter is written under "forceSearch", the same key the list openers
        // use.
        bundle.putBoolean("forceSearch", forceSeatch);
        bundle.putString("fromCity", fromCityName);
        bundle.putString("fromStation", fromStationName);
        bundle.putString("toCity", toCityName);
        bundle.putSerializable("fromDate", fromCalendar);
        // The bundle is merged first, and the two lists are then set directly on the Intent. The
        // keys do not overlap, so the order of these calls does not change the result.
        intent.putExtras(bundle);
        // The ArrayLists go through putExtra's Serializable overload, so every element must be
        // serializable when the Intent is marshalled. A null list is stored as a null mapping.
        intent.putExtra("unionTrips", unionTrips);
        intent.putExtra("unionCityTrips", unionCityTrips);
        context.startActivity(intent);
    }

    /**
     * 打开搭公交地图列表
     * @param activity
     * @param model
     */
    public static void openMapStations(@NonNull Activity activity, @NonNull ArrayList<BusModel> model) {
        if (com.hotfix.patchdispatcher.a.a(735, 18) != null) {
            com.hotfix.patchdispatcher.a.a(735, 18).a(18, new Object[]{activity, model}, null);
            return;
        }
        // The default map path: it delegates with showNavigation false.
        openMapStationsNavigation(activity, model, false);
    }

    public static void openMapStationsNavigation(@NonNull Activity activity, @NonNull ArrayList<BusModel> model, boolean showNavigation) {
        if (com.hotfix.patchdispatcher.a.a(735, 19) != null) {
            com.hotfix.patchdispatcher.a.a(735, 19).a(19, new Object[]{activity, model, (byte) (showNavigation ? 1 : 0)}, null);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, MapActivity.class);
        // The whole station list is handed over under "stationList" through the Serializable
        // overload.
        intent.putExtra("stationList", model);
        intent.putExtra("showNavigation", showNavigation);
        // The result returns under REQUEST_MAP (0x1000 + 8 = 4104), whichever of the two map
        // openers started the page.
        activity.startActivityForResult(intent, REQUEST_MAP);
    }


    /**
     * 打开中联订单填写，页面
     * @param activity
     * @param model
     */
    public static void openZlOrderInput(@NonNull Activity activity, @NonNull BusModel model, @NonNull Calendar fromCalendar,
                                        @NonNull boolean isReturnTicket, boolean isFromBusUnion, int packageType) {
        if (com.hotfix.patchdispatcher.a.a(735, 20) != null) {
            com.hotfix.patchdispatcher.a.a(735, 20).a(20, new Object[]{activity, model, fromCalendar, (byte) (isReturnTicket ? 1 : 0), (byte) (isFromBusUnion ? 1 : 0), packageType}, null);
            return;
        }
        // Targets the ZL input page, which gets no "isFromTrainList" key, unlike openOrderInput.
        // The date goes under "fromCalendar", not under the "fromDate" key that the list pages
        // use.
        Intent intent = new Intent(activity, BusZLOrderInputActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BusModel", model);
        bundle.putSerializable("fromCalendar", fromCalendar);
        bundle.putBoolean("isReturnTicket", isReturnTicket);
        bundle.putBoolean("isFromBusUnion", isFromBusUnion);
        // packageType is passed through unchanged as an int, with no range check.
        bundle.putInt("packageType", packageType);
        intent.putExtras(bundle);
        // A plain startActivity, so the input page sends nothing back to this caller through
        // onActivityResult.
        activity.startActivity(intent);
    }

    /**
     * 打开普通订单填写，页面
     * @param activity
     * @param model
     */
    public static void openOrderInputFull(@NonNull Activity activity, @NonNull BusModel model, @NonNull Calendar fromCalendar,
                                          @NonNull boolean isReturnTicket,boolean isFromTrainList, boolean isFromBusUnion, int packageType,
                                          @NonNull boolean isFromSearchEntrance,@NonNull boolean isFromBusListEntrance) {
        if (com.hotfix.patchdispatcher.a.a(735, 21) != null) {
            com.hotfix.patchdispatcher.a.a(735, 21).a(21, new Object[]{activity, model, fromCalendar, (byte) (isReturnTicket ? 1 : 0), (byte) (isFromTrainList ? 1 : 0),
                    (byte) (isFromBusUnion ? 1 : 0), packageType, (byte) (isFromSearchEntrance ? 1 : 0), (byte) (isFromBusListEntrance ? 1 : 0)}, null);
            return;
        }
        // Writes the same extras as openOrderInput plus the two entrance flags, all into a single
        // bundle.
        Intent intent = new Intent(activity, BusOrderInputActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BusModel", model);
        bundle.putSerializable("fromCalendar", fromCalendar);
        bundle.putBoolean("isReturnTicket", isReturnTicket);
        bundle.putBoolean("isFromTrainList", isFromTrainList);
        bundle.putBoolean("isFromBusUnion", isFromBusUnion);
        bundle.putInt("packageType", packageType);
        // These two keys are the only difference from openOrderInput. The shorter method leaves
        // both absent from its bundle.
        bundle.putBoolean("isFromSearchEntrance", isFromSearchEntrance);
        bundle.putBoolean("isFromBusListEntrance", isFromBusListEntrance);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 打开普通订单填写，页面
     * @param activity
     * @param model
     */
    public static void openOrderInput(@NonNull Activity activity, @NonNull BusModel model, @NonNull Calendar fromCalendar,
                                      @NonNull boolean isReturnTicket,boolean isFromTrainList, boolean isFromBusUnion, int packageType) {
        if (com.hotfix.patchdispatcher.a.a(735, 22) != null) {
            com.hotfix.patchdispatcher.a.a(735, 22).a(22, new Object[]{activity, model, fromCalendar, (byte) (isReturnTicket ? 1 : 0), (byte) (isFromTrainList ? 1 : 0), (byte) (isFromBusUnion ? 1 : 0), packageType}, null);
            return;
        }
        // Same target and keys as openOrderInputFull minus "isFromSearchEntrance" and
        // "isFromBusListEntrance".
        Intent intent = new Intent(activity, BusOrderInputActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BusModel", model);
        bundle.putSerializable("fromCalendar", fromCalendar);
        bundle.putBoolean("isReturnTicket", isReturnTicket);
        bundle.putBoolean("isFromTrainList", isFromTrainList);
        bundle.putBoolean("isFromBusUnion", isFromBusUnion);
        bundle.putInt("packageType", packageType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 打开打卡页面
     * @param activity
     * @param busOrderDetailModel
     */
    public static void openPunchCard(@NonNull Activity activity, BusOrderDetailModel busOrderDetailModel) {
        if (com.hotfix.patchdispatcher.a.a(735, 23) != null) {
            com.hotfix.patchdispatcher.a.a(735, 23).a(23, new Object[]{activity, busOrderDetailModel}, null);
            return;
        }
        Intent intent = new Intent(activity, BusPunchCardActivity.class);
        // The whole detail model is handed over under "orderDetailModel". A null model, which the
        // signature allows, is stored as a null mapping.
        intent.putExtra("orderDetailModel", busOrderDetailModel);
        activity.startActivity(intent);
    }

    /**
     * 站点选择页
     */
    public static void openStationChoose(@NonNull Activity activity, @NonNull String cityName) {
        if (com.hotfix.patchdispatcher.a.a(735, 24) != null) {
            com.hotfix.patchdispatcher.a.a(735, 24).a(24, new Object[]{activity, cityName}, null);
            return;
        }
        Intent intent = new Intent(activity, BusStationChooseActivity.class);
        // The page receives the city under "cityName" and reports back under
        // REQUEST_STATION_CHOOSE (0x1000 + 0x19 = 4121).
        intent.putExtra("cityName", cityName);
        activity.startActivityForResult(intent, REQUEST_STATION_CHOOSE);
    }

    /**
     * 跳转到订单详情
     * @param activity
     * @param orderNumber
     * @param isPayRefresh
     */
    public static void openZlOrderDetail(@NonNull Activity activity, @NonNull String orderNumber, boolean isPayRefresh) {
        if (com.hotfix.patchdispatcher.a.a(735, 25) != null) {
            com.hotfix.patchdispatcher.a.a(735, 25).a(25, new Object[]{activity, orderNumber, (byte) (isPayRefresh ? 1 : 0)}, null);
            return;
        }
        // Delegates to openOrderDetail with isShowPay false. The page opened is therefore
        // BusOrderDetailActivity, with "isPay" set and no ACTIVITY_TYPE_KEY extra.
        openOrderDetail(activity, orderNumber, isPayRefresh, false);
    }

    /**
     * 中联订单详情
     */
    public static void openZlOrderDetailWithType(@NonNull Activity activity, @NonNull String orderNumber, boolean isPayRefresh, boolean isShowPay) {
        if (com.hotfix.patchdispatcher.a.a(735, 26) != null) {
            com.hotfix.patchdispatcher.a.a(735, 26).a(26, new Object[]{activity, orderNumber, (byte) (isPayRefresh ? 1 : 0), (byte) (isShowPay ? 1 : 0)}, null);
            return;
        }
        // Targets BusZLOrderDetailActivity directly, carrying the order number and, when isShowPay
        // is set, the type marker.
        Intent intent = new Intent(activity, BusZLOrderDetailActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        // When isShowPay is false the key is left off, not written as 0.
        if (isShowPay) {
            intent.putExtra(ACTIVITY_TYPE_KEY, ACTIVITY_TYPE_VALUE);
        }
        activity.startActivity(intent);
    }

    /**
     * 打开订单详情界面
     * @param activity
     * @param orderNumber
     * @param isPayRefresh
     * @param isShowPay
     */
    public static void openOrderDetail(@NonNull Activity activity, @NonNull String orderNumber, boolean isPayRefresh, boolean isShowPay) {
        if (com.hotfix.patchdispatcher.a.a(735, 27) != null) {
            com.hotfix.patchdispatcher.a.a(735, 27).a(27, new Object[]{activity, orderNumber, (byte) (isPayRefresh ? 1 : 0), (byte) (isShowPay ? 1 : 0)}, null);
            return;
        }
        Intent intent = new Intent(activity, BusOrderDetailActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        // isPayRefresh is stored under "isPay", the key that every BusOrderDetailActivity opener
        // here uses, except openOrderDetailWithActions.
        intent.putExtra("isPay", isPayRefresh);
        if (isShowPay) {
            intent.putExtra(ACTIVITY_TYPE_KEY, ACTIVITY_TYPE_VALUE);
        }
        activity.startActivity(intent);
    }

    /**
     * 打开订单详情界面
     * @param activity
     * @param orderNumber
     * @param isPayRefresh
     * @param isShowPay
     * @param fromCalendar
     */
    public static void openOrderDetailWithDate(@NonNull Activity activity, @NonNull Calendar fromCalendar, boolean isFromBusUnion,
                                               @NonNull boolean isPayRefresh, @NonNull boolean isShowPay, @NonNull String orderNumber) {
        if (com.hotfix.patchdispatcher.a.a(735, 28) != null) {
            com.hotfix.patchdispatcher.a.a(735, 28).a(28, new Object[]{activity, fromCalendar, (byte) (isFromBusUnion ? 1 : 0), (byte) (isPayRefresh ? 1 : 0), (byte) (isShowPay ? 1 : 0), orderNumber}, null);
            return;
        }
        Intent intent = new Intent(activity, BusOrderDetailActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        // fromCalendar goes in through putExtra's Serializable overload under "fromDate", the same
        // key the list pages receive their date under.
        intent.putExtra("fromDate", fromCalendar);
        intent.putExtra("isPay", isPayRefresh);
        if (isShowPay) {
            intent.putExtra(ACTIVITY_TYPE_KEY, ACTIVITY_TYPE_VALUE);
        }
        // Written last, after the optional type marker; since the keys do not overlap, this order
        // does not change the extras.
        intent.putExtra("isFromBusUnion", isFromBusUnion);
        activity.startActivity(intent);
    }

    /**
     * 打开钱包入口-订单详情界面
     * @param activity
     * @param orderNumber
     * @param isPayRefresh
     * @param isShowPay
     * @param mShareWallet
     */
    public static void openOrderDetailWithWallet(@NonNull Activity activity, @NonNull String orderNumber,
                                                 @NonNull boolean isPayRefresh, @NonNull boolean isShowPay, @NonNull boolean mShareWallet) {
        if (com.hotfix.patchdispatcher.a.a(735, 29) != null) {
            com.hotfix.patchdispatcher.a.a(735, 29).a(29, new Object[]{activity, orderNumber, (byte) (isPayRefresh ? 1 : 0), (byte) (isShowPay ? 1 : 0), (byte) (mShareWallet ? 1 : 0)}, null);
            return;
        }
        Intent intent = new Intent(activity, BusOrderDetailActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("isPay", isPayRefresh);
        // mShareWallet is stored under "shareWallet". No other opener here writes that key.
        intent.putExtra("shareWallet", mShareWallet);
        if (isShowPay) {
            intent.putExtra(ACTIVITY_TYPE_KEY, ACTIVITY_TYPE_VALUE);

        }
        activity.startActivity(intent);
    }

    /**
     * 打开订单详情界面，并带上网页传入的操作
     * @param activity
     * @param orderNumber
     * @param webCancelOrder
     * @param webRepostInvoice
     * @param webRefund
     */
    public static void openOrderDetailWithActions(@NonNull Activity activity, @NonNull String orderNumber,
                                                 @NonNull boolean webCancelOrder, @NonNull boolean webRepostInvoice,
                                                 @NonNull boolean webRefund) {
        if (com.hotfix.patchdispatcher.a.a(735, 30) != null) {
            com.hotfix.patchdispatcher.a.a(735, 30).a(30, new Object[]{activity, orderNumber, (byte) (webCancelOrder ? 1 : 0), (byte) (webRepostInvoice ? 1 : 0), (byte) (webRefund ? 1 : 0)}, null);
            return;
        }
        Intent intent = new Intent(activity, BusOrderDetailActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        // Each of the three action flags is stored under its own parameter name, and no "isPay"
        // key is written on this path.
        intent.putExtra("webCancelOrder", webCancelOrder);
        intent.putExtra("webRepostInvoice", webRepostInvoice);
        intent.putExtra("webRefund", webRefund);
        // Here the type marker is written unconditionally, while in the other detail openers
        // isShowPay decides whether it is written.
        intent.putExtra(ACTIVITY_TYPE_KEY, ACTIVITY_TYPE_VALUE);
        activity.startActivity(intent);
    }

    /**
     * 编辑乘车人，开放页面
     * @param activity
     * @param supportPassengerTypes
     * @param passengerMode
     * @param isPicker
     */
    public static void openPassengerEdit(@NonNull Activity activity, @NonNull ArrayList<String> supportPassengerTypes,
                                         PassengerModel passengerMode, @NonNull boolean isPicker) {
        if (com.hotfix.patchdispatcher.a.a(735, 31) != null) {
            com.hotfix.patchdispatcher.a.a(735, 31).a(31, new Object[]{activity, supportPassengerTypes, passengerMode, (byte) (isPicker ? 1 : 0)}, null);
            return;
        }
        Intent passengerEditIntent = new Intent(activity, BusPassengerEditActivity.class);
        // The supported types go in as a string list under "supportPassengerTypes", the same key
        // the select-passenger openers use.
        passengerEditIntent.putStringArrayListExtra("supportPassengerTypes", supportPassengerTypes);
        passengerEditIntent.putExtra("passengerModel", passengerMode);
        passengerEditIntent.putExtra("isPicker", isPicker);
        // The result arrives under REQUEST_PASSENGER_EDIT (0x1000 + 7 = 4103), the same code
        // openMyPassengerEdit uses. A caller that opens both pages must tell the results apart by
        // their data, not by the code.
        activity.startActivityForResult(passengerEditIntent, REQUEST_PASSENGER_EDIT);
    }

    /**
     * 打开订单列表
     * @param activity
     */
    public static void openOrderList(@NonNull Context activity) {
        if (com.hotfix.patchdispatcher.a.a(735, 32) != null) {
            com.hotfix.patchdispatcher.a.a(735, 32).a(32, new Object[]{activity}, null);
            return;
        }
        // Type 0 is written explicitly, so on this path the list page always finds
        // ACTIVITY_TYPE_KEY set.
        openOrderListWithType(activity, 0);
    }

    /**
     * 打开订单列表
     * @param activity
     * @param type      0: 常规  100001001: 来自Opten
     */
    public static void openOrderListWithType(@NonNull Context activity, int type) {

        if (com.hotfix.patchdispatcher.a.a(735, 33) != null) {
            com.hotfix.patchdispatcher.a.a(735, 33).a(33, new Object[]{activity, type}, null);
            return;
        }
        // Any exception raised while building or starting the Intent is printed and swallowed, so
        // callers get no signal that the list failed to open.
        try {
            Intent intent = new Intent(activity, BusOrderListActivity.class);
            intent.putExtra(ACTIVITY_TYPE_KEY, type);
            // The new-task flag is added for every context, Activity or not, so even a launch from
            // an Activity goes through FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开选择乘车人界面
     * @param activity
     * @param selectedPassengers
     * @param isPicker
     * @param seatCount
     * @param supportPassengerTypes
     */
    public static void openSelectPassenger(@NonNull Context activity, ArrayList<PassengerModel> selectedPassengers,
                                           boolean isPicker, String seatCount, ArrayList<String> supportPassengerTypes) {
        if (com.hotfix.patchdispatcher.a.a(735, 34) != null) {
            com.hotfix.patchdispatcher.a.a(735, 34).a(34, new Object[]{activity, selectedPassengers, (byte) (isPicker ? 1 : 0), seatCount, supportPassengerTypes}, null);
            return;
        }
        Intent selectPassengerIntent = new Intent(activity, BusSelectPassengerActivity.class);
        // The selected passengers go through the Serializable overload; a null list is stored as a
        // null mapping.
        selectPassengerIntent.putExtra("selectedPassengers", selectedPassengers);
        selectPassengerIntent.putStringArrayListExtra("supportPassengerTypes", supportPassengerTypes);
        // seatCount is a String and is passed unparsed under "orderTicketCount".
        selectPassengerIntent.putExtra("orderTicketCount", seatCount);
        // The Context parameter is cast to Activity on the next line, so callers must pass an
        // Activity or a ClassCastException is thrown. The result arrives under
        // REQUEST_SELECT_PASSENGER (4105).
        selectPassengerIntent.putExtra("isPicker", isPicker);
        ((Activity) activity).startActivityForResult(selectPassengerIntent, REQUEST_SELECT_PASSENGER);
    }

    /**
     * 打开选择乘车人界面
     * @param activity
     * @param selectedPassengers
     * @param isPicker
     * @param seatCount
     * @param supportPassengerTypes
     */
    public static void openSelectPassengerWithChild(@NonNull Context activity, ArrayList<PassengerModel> selectedPassengers,
                                                    boolean isPicker, String seatCount, ArrayList<String> supportPassengerTypes,
                                                    int ticketChild) {
        if (com.hotfix.patchdispatcher.a.a(735, 35) != null) {
            com.hotfix.patchdispatcher.a.a(735, 35).a(35, new Object[]{activity, selectedPassengers, (byte) (isPicker ? 1 : 0), seatCount, supportPassengerTypes, ticketChild}, null);
            return;
        }
        // Builds the same Intent and extras as openSelectPassenger, plus the child ticket count.
        Intent selectPassengerIntent = new Intent(activity, BusSelectPassengerActivity.class);
        selectPassengerIntent.putExtra("selectedPassengers", selectedPassengers);
        selectPassengerIntent.putStringArrayListExtra("supportPassengerTypes", supportPassengerTypes);
        selectPassengerIntent.putExtra("orderTicketCount", seatCount);
        selectPassengerIntent.putExtra("isPicker", isPicker);
        // ticketChild is stored as an int; the same cast to Activity follows, so the Activity
        // requirement applies here too.
        selectPassengerIntent.putExtra("ticketChild", ticketChild);
        ((Activity) activity).startActivityForResult(selectPassengerIntent, REQUEST_SELECT_PASSENGER);
    }

    /**
     *  打开web容器
     * @param activity
     * @param dataModel
     * @param fromSourcePage
     */
    public static void openWebBrowser(@NonNull Context activity,@NonNull WebDataModel dataModel, int fromSourcePage) {
        if (com.hotfix.patchdispatcher.a.a(735, 36) != null) {
            com.hotfix.patchdispatcher.a.a(735, 36).a(36, new Object[]{activity, dataModel, fromSourcePage}, null);
            return;
        }
        // requestCode 0 fails the check in openWebBrowserForResult, which requires a code above 0,
        // so this call always takes the plain startActivity branch.
        openWebBrowserForResult(activity, dataModel, fromSourcePage, 0);
    }

    /**
     * 打开web容器
     * @param activity
     * @param dataModel
     * @param fromSourcePage
     * @param requestCode
     */
    public static void openWebBrowserForResult(@NonNull Context activity,@NonNull WebDataModel dataModel, int fromSourcePage, int requestCode) {
        if (com.hotfix.patchdispatcher.a.a(735, 37) != null) {
            com.hotfix.patchdispatcher.a.a(735, 37).a(37, new Object[]{activity, dataModel, fromSourcePage, requestCode}, null);
            return;
        }
        // When the model is null or StringUtil.strIsEmpty reports its URL empty, the method
        // returns without starting anything and gives no signal.
        if (dataModel != null && !StringUtil.strIsEmpty(dataModel.getUrl())) {
            Intent i = new Intent();
            i.setClass(activity, BaseBusBrowserActivity.class);
            // The new-task flag is set only for a non-Activity context, because an Activity can
            // start the page in its own task.
            if (!(activity instanceof Activity)) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            i.putExtra("dataModel", dataModel);
            i.putExtra("fromSource", fromSourcePage);
            // A for-result launch needs both a positive code and an Activity. For example, code
            // 4113 with an Activity calls startActivityForResult. The same code with an
            // Application context calls plain startActivity with the new-task flag, and no result
            // ever returns.
            if (requestCode > 0 && activity instanceof Activity) {
                ((Activity) activity).startActivityForResult(i, requestCode);
            } else {
                activity.startActivity(i);
            }
        }
    }

    /**
     * 打开web容器
     * @param activity
     * @param dataModel
     */
    public static void openWebBrowserModel(@NonNull Context activity,@NonNull WebDataModel dataModel) {
        if (com.hotfix.patchdispatcher.a.a(735, 38) != null) {
            com.hotfix.patchdispatcher.a.a(735, 38).a(38, new Object[]{activity, dataModel}, null);
            return;
        }
        // The chain is openWebBrowserModel, then openWebBrowser with fromSourcePage 0, then
        // openWebBrowserForResult with requestCode 0, so this always starts the page without a
        // result.
        openWebBrowser(activity, dataModel, 0);

    }

    /**
     * 保险选择页面
     */
    public static void openInsureSelect(@NonNull Activity activity, ArrayList<ServiceModel> serviceModelList, ServiceModel selectedService) {
        if (com.hotfix.patchdispatcher.a.a(735, 39) != null) {
            com.hotfix.patchdispatcher.a.a(735, 39).a(39, new Object[]{activity, serviceModelList, selectedService}, null);
            return;
        }
        Intent selectInsure = new Intent(activity, BusSelectInsureActivity.class);
        // The service list and the current choice go in whole. The page reports back under
        // REQUEST_INSURE_SELECT (0x1000 + 0x10 = 4112).
        selectInsure.putExtra("serviceModels", serviceModelList);
        selectInsure.putExtra("selectedService", selectedService);
        activity.startActivityForResult(selectInsure, REQUEST_INSURE_SELECT);
    }

    /**
     * 安利页面
     * @param activity
     */
    public static void openAppCommendList(@NonNull Activity activity) {
        if (com.hotfix.patchdispatcher.a.a(735, 40) != null) {
            com.hotfix.patchdispatcher.a.a(735, 40).a(40, new Object[]{activity}, null);
            return;
        }
        // Started with no extras and no result code.
        activity.startActivity(new Intent(activity, AppCommendListActivity.class));
    }

    /**
     * 打开网页
     */
    public static void openWebPage(@NonNull Context context, @NonNull String title, @NonNull String url) {
        if (com.hotfix.patchdispatcher.a.a(735, 41) != null) {
            com.hotfix.patchdispatcher.a.a(735, 41).a(41, new Object[]{context, title, url}, null);
            return;
        }
        // A fresh WebDataModel is built from title and url, so the null check in openWebPageModel
        // never trips on this path.
        openWebPageModel(context, new WebDataModel(title, url));

    }

    /**
     * 打开网页，closeAction为1时在新任务中打开
     */
    public static void openWebPageModel(@NonNull Context context, WebDataModel model) {
        if (com.hotfix.patchdispatcher.a.a(735, 42) != null) {
            com.hotfix.patchdispatcher.a.a(735, 42).a(42, new Object[]{context, model}, null);
            return;
        }
        // A null model makes the call a silent no-op.
        if (null != model) {
            Intent intent = new Intent();
            // This route opens BaseWebActivity, not the BaseBusBrowserActivity used by
            // openWebBrowserForResult.
            intent.setClass(context, BaseWebActivity.class);

            // The new-task flag depends only on the model's close action being 1, not on whether
            // the context is an Activity.
            if (model.getCloseAction() == 1) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra("dataModel", model);
            context.startActivity(intent);
        }
    }

    /**
     * 配送票信息填写页面
     * @param activity
     * @param name
     * @param phoneNum
     * @param areaModel
     * @param notice
     */
    public static void openDeliveryTicket(@NonNull Activity activity, String name, String phoneNum, AreaModel areaModel, String notice) {
        if (com.hotfix.patchdispatcher.a.a(735, 43) != null) {
            com.hotfix.patchdispatcher.a.a(735, 43).a(43, new Object[]{activity, name, phoneNum, areaModel, notice}, null);
            return;
        }
        // The extras are named differently from the parameters: phoneNum goes under "PhoneNumber"
        // and notice under "distributionTip".
        Intent intent = new Intent(activity, BusDeliveryTicketActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("PhoneNumber", phoneNum);
        intent.putExtra("areaModel", areaModel);
        intent.putExtra("distributionTip", notice);
        // The result comes back under REQUEST_DELIVERY_TICKET (0x1000 + 5 = 4101), the lowest
        // request code defined here.
        activity.startActivityForResult(intent, REQUEST_DELIVERY_TICKET);
    }

    /**
     * 打开扫码页面
     * @param activity
     * @param busOrderDetailModel
     */
    public static void openHomeQrCode(@NonNull Activity activity, BusOrderDetailModel busOrderDetailModel) {
        if (com.hotfix.patchdispatcher.a.a(735, 44) != null) {
            com.hotfix.patchdispatcher.a.a(735, 44).a(44, new Object[]{activity, busOrderDetailModel}, null);
            return;
        }
        Intent intent = new Intent(activity, BusHome2CodeActivity.class);
        // The order detail model is passed under "busOrderDetailModel", a different key from the
        // "orderDetailModel" that openPunchCard uses for the same model type.
        intent.putExtra("busOrderDetailModel", busOrderDetailModel);
        activity.startActivity(intent);
    }

    /**
     * 打开优惠券页
     * @param activity
     */
    public static void openCoupon(@NonNull Activity activity, boolean usable) {
        if (com.hotfix.patchdispatcher.a.a(735, 45) != null) {
            com.hotfix.patchdispatcher.a.a(735, 45).a(45, new Object[]{activity, (byte) (usable ? 1 : 0)}, null);
            return;
        }
        // Opens BusCouponActivity with no extras and without a result code. openCouponWithPrice
        // opens the same page with a coupon code and total price and waits for a result.
        activity.startActivity(new Intent(activity, BusCouponActivity.class));
    }

    /**
     * 打开积分页
     * @param activity
     */
    public static void openMileage(@NonNull Context activity) {
        if (com.hotfix.patchdispatcher.a.a(735, 46) != null) {
            com.hotfix.patchdispatcher.a.a(735, 46).a(46, new Object[]{activity}, null);
            return;
        }
        // Started with no extras, so the mileage page gets no "showUp" key on this path, whereas
        // openMileageWithUp always writes it.
        activity.startActivity(new Intent(activity, BusMileageActivity.class));
    }

    /**
     * 打开积分页
     * @param activity
     */
    public static void openMileageWithUp(@NonNull Context activity, boolean isUp) {
        if (com.hotfix.patchdispatcher.a.a(735, 47) != null) {
            com.hotfix.patchdispatcher.a.a(735, 47).a(47, new Object[]{activity, (byte) (isUp ? 1 : 0)}, null);
            return;
        }
        Intent intent = new Intent(activity, BusMileageActivity.class);
        // isUp is stored under "showUp" whether it is true or false.
        intent.putExtra("showUp", isUp);
        activity.startActivity(intent);
    }

    /**
     * 打开邀请码页
     * @param activity
     */
    public static void openInvitationCode(@NonNull Activity activity, boolean isHome) {
        if (com.hotfix.patchdispatcher.a.a(735, 48) != null) {
            com.hotfix.patchdispatcher.a.a(735, 48).a(48, new Object[]{activity, (byte) (isHome ? 1 : 0)}, null);
            return;
        }
        Intent intent = new Intent(activity, InvitationCodeActivity.class);
        // isHome is stored under "isFromPersonalPage"; the extra is always written, whether the
        // flag is true or false.
        intent.putExtra("isFromPersonalPage", isHome);
        activity.startActivity(intent);
    }

    /**
     * 打开优惠券页
     * @param activity
     */
    public static void openCouponWithPrice(@NonNull Activity activity, @NonNull String couponCode, double totalPrice) {
        if (com.hotfix.patchdispatcher.a.a(735, 49) != null) {
            com.hotfix.patchdispatcher.a.a(735, 49).a(49, new Object[]{activity, couponCode, totalPrice}, null);
            return;
        }
        Intent intent = new Intent(activity, BusCouponActivity.class);
        // The coupon code and total price are passed as a String and a double. The page reports
        // back under REQUEST_COUPON (0x1000 + 0x14 = 4116).
        intent.putExtra("couponCode", couponCode);
        intent.putExtra("totalPrice", totalPrice);
        activity.startActivityForResult(intent, REQUEST_COUPON);
    }

    /**
     * 打开童票处理页
     * @param activity
     * @param takeChildMax
     * @param adultCount
     * @param takeChildCount
     * @param pasList
     */
    public static void openTicketTakeChild(@NonNull Activity activity, int takeChildMax, int adultCount, int takeChildCount,
                                           @NonNull ArrayList<PassengerModel> pasList) {
        if (com.hotfix.patchdispatcher.a.a(735, 50) != null) {
            com.hotfix.patchdispatcher.a.a(735, 50).a(50, new Object[]{activity, takeChildMax, adultCount, takeChildCount, pasList}, null);
            return;
        }
        Intent intent = new Intent(activity, BusTicketTakeChildActivity.class);
        // Parameters map to keys as follows: takeChildMax to "takeChildNum", adultCount to
        // "adultNum", takeChildCount to "selTakeChildNum", and pasList to "childMessage".
        intent.putExtra("takeChildNum", takeChildMax);
        intent.putExtra("adultNum", adultCount);
        intent.putExtra("selTakeChildNum", takeChildCount);
        intent.putExtra("childMessage", pasList);
        // The result arrives under REQUEST_TICKET_TAKE_CHILD (0x1000 + 0x15 = 4117). No check here
        // keeps takeChildCount within takeChildMax.
        activity.startActivityForResult(intent, REQUEST_TICKET_TAKE_CHILD);
    }

    /**
     * 打开发票填写页
     * @param activity
     * @param postOrElect
     * @param invoiceModel
     */
    public static void openInvoice(@NonNull Activity activity, int postOrElect, @NonNull BusInvoiceModel invoiceModel) {
        if (com.hotfix.patchdispatcher.a.a(735, 51) != null) {
            com.hotfix.patchdispatcher.a.a(735, 51).a(51, new Object[]{activity, postOrElect, invoiceModel}, null);
            return;
        }
        Intent intent = new Intent(activity, BusInvoiceActivity.class);
        // postOrElect is stored as an int under "invoiceFlag". The page reports back under
        // REQUEST_INVOICE (0x1000 + 0x16 = 4118).
        intent.putExtra("invoiceFlag", postOrElect);
        intent.putExtra("invoiceModel", invoiceModel);
        activity.startActivityForResult(intent, REQUEST_INVOICE);
    }

    /**
     * 打开行程分享页
     * @param activity
     * @param fromCode
     */
    public static void openPositionShare(@NonNull Activity activity, @NonNull String fromCode) {
        if (com.hotfix.patchdispatcher.a.a(735, 52) != null) {
            com.hotfix.patchdispatcher.a.a(735, 52).a(52, new Object[]{activity, fromCode}, null);
            return;
        }
        Intent intent = new Intent(activity, PositionShareActivity.class);
        // fromCode is stored under "fname". The page reports back under REQUEST_POSITION_SHARE
        // (0x1000 + 0x17 = 4119).
        intent.putExtra("fname", fromCode);
        activity.startActivityForResult(intent, REQUEST_POSITION_SHARE);
    }

    /**
     * 根据model类型判断跳转，仍未完成
     * @param busModel
     */
    public static void dispatchBusModel(@NonNull Activity activity, @NonNull BusModel busModel) {
        if (com.hotfix.patchdispatcher.a.a(735, 53) != null) {
            com.hotfix.patchdispatcher.a.a(735, 53).a(53, new Object[]{activity, busModel}, null);
        }
    }

    public static void openMyPassengers(@NonNull Context context) {
        if (com.hotfix.patchdispatcher.a.a(735, 54) != null) {
            com.hotfix.patchdispatcher.a.a(735, 54).a(54, new Object[]{context}, null);
            return;
        }
        // The Context is cast to Activity for the launch, so callers must pass an Activity or a
        // ClassCastException is thrown.
        Intent intent = new Intent(context, BusMyPassengerActivity.class);
        ((Activity)context).startActivity(intent);
    }

    public static void openMyPassengerEdit(@NonNull Activity context, PassengerModel model) {
        if (com.hotfix.patchdispatcher.a.a(735, 55) != null) {
            com.hotfix.patchdispatcher.a.a(735, 55).a(55, new Object[]{context, model}, null);
            return;
        }
        Intent intent = new Intent(context, BusMyPassengerEditActivity.class);
        // The model may be null; it is then stored as a null mapping under "passengerModel".
        intent.putExtra("passengerModel", model);
        // Shares REQUEST_PASSENGER_EDIT (4103) with openPassengerEdit, so the results of the two
        // edit pages arrive under one code.
        context.startActivityForResult(intent, REQUEST_PASSENGER_EDIT);
    }

    public static void openCouponListFromActivity(@NonNull Activity context) {
        if (com.hotfix.patchdispatcher.a.a(735, 56) != null) {
            com.hotfix.patchdispatcher.a.a(735, 56).a(56, new Object[]{context}, null);
            return;
        }
        // The Activity-only variant: same target as openCouponList, but no flag check is needed.
        context.startActivity(new Intent(context, BusAndShipCouponListActivity.class));
    }

    public static void openCouponList(@NonNull Context context) {
        if (com.hotfix.patchdispatcher.a.a(735, 57) != null) {
            com.hotfix.patchdispatcher.a.a(735, 57).a(57, new Object[]{context}, null);
            return;
        }
        Intent intent = new Intent(context, BusAndShipCouponListActivity.class);
        // A non-Activity context gets FLAG_ACTIVITY_NEW_TASK so that the launch can succeed
        // without an existing task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openZlSelectPassenger(@NonNull Context activity, ArrayList<PassengerModel> selectedPassengers,
                                             boolean isPicker, String seatCount, ArrayList<String> supportPassengerTypes,
                                             ZLBaseInfo baseInfo, InitialBusInfoModel initialBusInfo,
                                             BusModel curBus, AccountModel selectAccountModel,
                                             int multiple, boolean isFromPTS) {
        if (com.hotfix.patchdispatcher.a.a(735, 58) != null) {
            com.hotfix.patchdispatcher.a.a(735, 58).a(58, new Object[]{activity, selectedPassengers, (byte) (isPicker ? 1 : 0), seatCount, supportPassengerTypes, baseInfo, initialBusInfo, curBus, selectAccountModel, multiple, (byte) (isFromPTS ? 1 : 0)}, null);
            return;
        }
        // Targets the ZL passenger picker and carries the same four basic extras as
        // openSelectPassenger, plus the ZL models.
        Intent selectPassengerIntent = new Intent(activity, BusZLSelectPassengerActivity.class);
        selectPassengerIntent.putExtra("selectedPassengers", selectedPassengers);
        selectPassengerIntent.putStringArrayListExtra("supportPassengerTypes", supportPassengerTypes);
        selectPassengerIntent.putExtra("orderTicketCount", seatCount);
        selectPassengerIntent.putExtra("isPicker", isPicker);
        selectPassengerIntent.putExtra("zlBaseInfo", baseInfo);
        selectPassengerIntent.putExtra("initialBusInfo", initialBusInfo);
        selectPassengerIntent.putExtra("curBus", curBus);
        selectPassengerIntent.putExtra("accountModel", selectAccountModel);
        // Parameters map to keys as follows: multiple to "frontFlag" and isFromPTS to "hasFail".
        // The next line casts the Context to Activity, so an Activity is required; the result
        // arrives under REQUEST_SELECT_PASSENGER (4105).
        selectPassengerIntent.putExtra("frontFlag", multiple);
        selectPassengerIntent.putExtra("hasFail", isFromPTS);
        ((Activity) activity).startActivityForResult(selectPassengerIntent, REQUEST_SELECT_PASSENGER);
    }

    /**
     * 中联选择乘车人，带儿童票数量
     * @param activity
     * @param selectedPassengers
     * @param isPicker
     * @param seatCount
     * @param supportPassengerTypes
     * @param ticketChild
     */
    public static void openZlSelectPassengerWithChild(@NonNull Context activity, ArrayList<PassengerModel> selectedPassengers,
                                                      boolean isPicker, String seatCount, ArrayList<String> supportPassengerTypes,
                                                      int ticketChild,
                                                      ZLBaseInfo baseInfo, InitialBusInfoModel initialBusInfo,
                                                      BusModel curBus, AccountModel selectAccountModel,
                                                      int multiple) {
        if (com.hotfix.patchdispatcher.a.a(735, 59) != null) {
            com.hotfix.patchdispatcher.a.a(735, 59).a(59, new Object[]{activity, selectedPassengers, (byte) (isPicker ? 1 : 0), seatCount, supportPassengerTypes, ticketChild, baseInfo, initialBusInfo, curBus, selectAccountModel, multiple}, null);
            return;
        }
        // Writes the same extras as openZlSelectPassenger plus "ticketChild", but with no
        // "hasFail" key, so the picker sees that flag absent on this path.
        Intent selectPassengerIntent = new Intent(activity, BusZLSelectPassengerActivity.class);
        selectPassengerIntent.putExtra("selectedPassengers", selectedPassengers);
        selectPassengerIntent.putStringArrayListExtra("supportPassengerTypes", supportPassengerTypes);
        selectPassengerIntent.putExtra("orderTicketCount", seatCount);
        selectPassengerIntent.putExtra("isPicker", isPicker);
        selectPassengerIntent.putExtra("ticketChild", ticketChild);
        selectPassengerIntent.putExtra("zlBaseInfo", baseInfo);
        selectPassengerIntent.putExtra("initialBusInfo", initialBusInfo);
        selectPassengerIntent.putExtra("curBus", curBus);
        selectPassengerIntent.putExtra("accountModel", selectAccountModel);
        // The same Activity cast and the same REQUEST_SELECT_PASSENGER (4105) follow, the code
        // shared by all four passenger pickers here, so a caller must tell them apart by their
        // data.
        selectPassengerIntent.putExtra("frontFlag", multiple);
        ((Activity) activity).startActivityForResult(selectPassengerIntent, REQUEST_SELECT_PASSENGER);
    }
}
