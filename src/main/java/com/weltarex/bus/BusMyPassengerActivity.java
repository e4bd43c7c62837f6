/*
 * Shows the signed-in user's saved passengers and lets the user add, edit or delete them, all
 * against a per-user JSON list in SharedPreferences. refresh reads the list through
 * loadPassengers. It runs after sign-in, after a delete from the list, and when the edit screen
 * returns RESULT_OK. deletePassenger is also called by the edit screen. Every read and write first
 * looks up the current user's id, so no list is read or written while nobody is signed in.
 */
package com.weltarex.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weltarex.bus.adapter.PassengerAdapter;
import com.weltarex.bus.helper.BusIntentHelper;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.PassengerModel;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

/**
 * 常用乘车人：列表、左滑删除、点击编辑、添加。
 * The backend has no passenger endpoint, so each signed-in user's passengers are kept on the
 * device: SharedPreferences file "bus_passengers", key = the user's userID, value = JSON array of
 * PassengerModel. The static methods below are the one place that reads and writes that list.
 */
public class BusMyPassengerActivity extends BaseBusActivity {

    /**
     * One file for all users; each user's list is a separate key inside it.
     */
    private static final String PREFS_NAME = "bus_passengers";

    private ListView passengerList;
    private View emptyView;
    private MyPassengerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_own_scr_my_passenger);
        initTitle("常用乘车人");
        passengerList = (ListView) findViewById(R.id.listPassenger);
        emptyView = findViewById(R.id.txtEmpty);
        adapter = new MyPassengerAdapter(this);
        adapter.setDeleteListener(new PassengerAdapter.PassengerDeleteListener() {
            @Override
            public void onDelete(int position) {
                // The row is fetched before deleting because position indexes the adapter's
                // current list, which refresh then replaces.
                PassengerModel passenger = (PassengerModel) adapter.getItem(position);
                deletePassenger(BusMyPassengerActivity.this, passenger.getPassengerID());
                refresh();
            }
        });
        passengerList.setAdapter(adapter);
        passengerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result comes back in onActivityResult under REQUEST_PASSENGER_EDIT.
                BusIntentHelper.openMyPassengerEdit(BusMyPassengerActivity.this, (PassengerModel) adapter.getItem(position));
            }
        });
        findViewById(R.id.btnAddPassenger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null opens the form for a new passenger.
                BusIntentHelper.openMyPassengerEdit(BusMyPassengerActivity.this, null);
            }
        });

        // The list belongs to the signed-in user: sign in first.
        if (isLogin()) {
            refresh();
        } else {
            switchToLogin();
        }
    }

    /**
     * Reads storage again on every call instead of patching the adapter, so the rows match what
     * was last stored. The empty view follows the adapter's count.
     */
    private void refresh() {
        adapter.setPassengers(loadPassengers(this));
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling sign-in, or returning OK with still nobody signed in, closes the screen,
        // since there is no list to show.
        if (requestCode == BaseActivityHelper.REQUEST_LOGIN) {
            if (resultCode == Activity.RESULT_OK && isLogin()) {
                refresh();
            } else {
                finish();
            }
        } else if (requestCode == BusIntentHelper.REQUEST_PASSENGER_EDIT && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    /**
     * PassengerAdapter keeps its rows in MyAdapter's protected list; this subclass fills it.
     */
    private static class MyPassengerAdapter extends PassengerAdapter {

        MyPassengerAdapter(Activity activity) {
            super(activity);
        }

        /**
         * Takes the list by reference; callers pass a new list from loadPassengers each time.
         */
        void setPassengers(List<PassengerModel> passengers) {
            list = passengers;
            notifyDataSetChanged();
        }
    }

    /*------------------------------ storage of the signed-in user's passengers ------------------------------*/

    private static String userKey() {
        // The userID is the storage key. A missing user or an empty id makes loadPassengers return
        // an empty list and makes store skip the write.
        LoginUserInfoViewModel user = LoginManager.safeGetUserModel();
        return user == null ? null : user.userID;
    }

    /**
     * The signed-in user's passengers in the order they were added; empty when nobody is signed in.
     */
    public static ArrayList<PassengerModel> loadPassengers(Context context) {
        ArrayList<PassengerModel> passengers = new ArrayList<PassengerModel>();
        String key = userKey();
        if (StringUtil.strIsEmpty(key)) {
            return passengers;
        }
        // A missing key reads as "", which leaves the list empty.
        String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
        if (StringUtil.strIsNotEmpty(json)) {
            passengers.addAll(JsonTools.getBeanList(json, PassengerModel.class));
        }
        return passengers;
    }

    /**
     * Adds the passenger, or replaces the stored one with the same passengerID. A passenger without
     * an id gets a new one. Nothing is stored when nobody is signed in.
     */
    public static void savePassenger(Context context, PassengerModel passenger) {
        // The id is set on the caller's object before anything is stored, so the caller sees it
        // afterwards, even when nobody is signed in and nothing is written.
        if (StringUtil.strIsEmpty(passenger.getPassengerID())) {
            passenger.setPassengerID(UUID.randomUUID().toString());
        }
        ArrayList<PassengerModel> passengers = loadPassengers(context);
        boolean replaced = false;
        // The loop does not stop at the first match, so every stored entry with that id is
        // replaced. Example: ids [a, b, a], saving a replaces both a entries and the size stays 3.
        for (int i = 0; i < passengers.size(); i++) {
            if (passenger.getPassengerID().equals(passengers.get(i).getPassengerID())) {
                passengers.set(i, passenger);
                replaced = true;
            }
        }
        if (!replaced) {
            passengers.add(passenger);
        }
        store(context, passengers);
    }

    public static void deletePassenger(Context context, String passengerID) {
        ArrayList<PassengerModel> passengers = loadPassengers(context);
        // Walks backwards so that removing index i does not shift the entries still to be visited.
        // Every entry with the id is removed.
        for (int i = passengers.size() - 1; i >= 0; i--) {
            if (passengers.get(i).getPassengerID().equals(passengerID)) {
                passengers.remove(i);
            }
        }
        store(context, passengers);
    }

    private static void store(Context context, ArrayList<PassengerModel> passengers) {
        String key = userKey();
        if (StringUtil.strIsEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, JsonTools.getJsonArrayString(passengers));
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // immediate loadPassengers, as in refresh, already sees the change.
        editor.apply();
    }
}
