package com.zt.base.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zt.base.activity.DatePickActivity;
import com.zt.base.activity.PublicNoticeActivity;

import ctrip.android.bus.Bus;
import ctrip.android.login.LoginStandInActivity;

/**
 * Opens the framework's screens: the date picker, the sign-in screen, the notice page, and the
 * hotel results of the hotel module (through the router).
 */
public class BaseActivityHelper {

    /**
     * Request code of the date picker; its result holds the picked day in "currentDate".
     */
    public static final int REQUEST_DATE_PICK = 4115;

    /**
     * Request code of the sign-in screen.
     */
    public static final int REQUEST_LOGIN = 4097;

    // ---------------------------------------------------------------- date picker

    private static Intent datePickIntent(Context context, String date, int type) {
        Intent intent = new Intent(context, DatePickActivity.class);
        intent.putExtra(DatePickActivity.EXTRA_DATE, date);
        intent.putExtra(DatePickActivity.EXTRA_TYPE, type);
        return intent;
    }

    /**
     * Opens the date picker of the given calendar type with the "yyyy-MM-dd" date selected;
     * the result comes back with request code 4115.
     */
    public static void SwitchDatePickActivity(Activity activity, String date, int type) {
        SwitchDatePickActivity(activity, date, type, REQUEST_DATE_PICK);
    }

    public static void SwitchDatePickActivity(Activity activity, String date, int type, int requestCode) {
        activity.startActivityForResult(datePickIntent(activity, date, type), requestCode);
    }

    /**
     * Opens the date picker for a fragment; the result goes to the fragment (request code 4115).
     */
    public static void SwitchDatePickActivity(Fragment fragment, String date, int type) {
        SwitchDatePickActivity(fragment, date, type, REQUEST_DATE_PICK);
    }

    public static void SwitchDatePickActivity(Fragment fragment, String date, int type, int requestCode) {
        fragment.startActivityForResult(datePickIntent(fragment.getActivity(), date, type), requestCode);
    }

    /**
     * Opens the train date picker (with the student ticket choice) for a fragment.
     */
    public static void SwitchDatePickActivity(Fragment fragment, String date) {
        SwitchDatePickActivity(fragment, date, DatePickActivity.TYPE_TRAIN, REQUEST_DATE_PICK);
    }

    // ---------------------------------------------------------------- sign-in

    /**
     * Opens the sign-in screen; from an Activity the result comes back with request code 4097.
     */
    public static void switchToLoginTyActivity(Context context) {
        switchToLoginTyActivity(context, "");
    }

    /**
     * Opens the sign-in screen with the phone number filled in.
     */
    public static void switchToLoginTyActivity(Context context, String mobile) {
        if (context instanceof Activity) {
            switchToLoginTyActivity((Activity) context, mobile, REQUEST_LOGIN);
        } else {
            Intent intent = LoginStandInActivity.newIntent(context, mobile);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void switchToLoginTyActivity(Activity activity, String mobile, int requestCode) {
        activity.startActivityForResult(LoginStandInActivity.newIntent(activity, mobile), requestCode);
    }

    /**
     * Opens the sign-in screen for a fragment; the result goes to the fragment with the given
     * request code. The first argument is not used.
     */
    public static void switchToLoginTyActivity(Object unused, Fragment fragment, int requestCode) {
        fragment.startActivityForResult(LoginStandInActivity.newIntent(fragment.getActivity(), ""), requestCode);
    }

    // ---------------------------------------------------------------- notice page

    /**
     * Shows a notice's title and text on a page of its own.
     */
    public static void ShowPublicNoticeActivity(Context context, String title, String content) {
        Intent intent = new Intent(context, PublicNoticeActivity.class);
        intent.putExtra(PublicNoticeActivity.EXTRA_TITLE, title);
        intent.putExtra(PublicNoticeActivity.EXTRA_CONTENT, content);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- hotel module

    /**
     * Opens the hotel module's results for a city and stay, filtered by the recommended zone
     * (JSON). The hotel module answers on the router as "hotelbushost".
     */
    public static void switchHotelQueryResultFromRecommendWithQueryType(Activity activity, String queryType,
                                                                        String cityName, String cityId,
                                                                        String checkInDate, String checkOutDate,
                                                                        String source, String zoneJson) {
        Bus.callData(activity, "hotelbushost/showHotelQueryResult", queryType, cityName, cityId, checkInDate,
                checkOutDate, source, zoneJson);
    }
}
