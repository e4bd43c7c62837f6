/*
 * Shows the signed-in user's stored passengers in PassengerAdapter2 and lets the user pick some,
 * add a new one or edit one. showPassengers is the single reload path: it reads the stored list,
 * keeps only the wanted selections that still exist there, and pushes the list, the selection and
 * the limits into the adapter. Adding and editing both go through the edit screen.
 * onActivityResult feeds that screen's result back into showPassengers and selects a newly added
 * passenger when the limit allows. Confirm returns whatever the adapter holds as selected.
 */
package com.weltarex.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weltarex.bus.adapter.PassengerAdapter2;
import com.weltarex.bus.helper.BusIntentHelper;
import com.zt.base.model.PassengerModel;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * 选择乘车人 (opened by BusIntentHelper.openSelectPassenger / openSelectPassengerWithChild,
 * request 4105) from the signed-in user's passengers.
 * In: selectedPassengers (ArrayList&lt;PassengerModel&gt;), supportPassengerTypes (ArrayList&lt;String&gt;,
 * handed on to the edit screen), orderTicketCount (String, most passengers per order; empty = no
 * limit), isPicker (choose one only), ticketChild (int, 1 = child tickets sold, otherwise 儿童票
 * passengers are greyed out).
 * Confirm returns RESULT_OK with selectedPassengers (ArrayList&lt;PassengerModel&gt;).
 */
public class BusSelectPassengerActivity extends BaseBusActivity {

    private PassengerAdapter2 adapter;
    private ArrayList<PassengerModel> passengers = new ArrayList<PassengerModel>();
    private ArrayList<String> supportPassengerTypes;
    private boolean isPicker;
    /**
     * This is the largest number of passengers that can be selected; Integer.MAX_VALUE means no
     * limit.
     */
    private int maxCount;
    private int ticketChild;
    private TextView countText;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_own_scr_select_passenger);
        initTitle("选择乘车人");

        ArrayList<PassengerModel> selected = (ArrayList<PassengerModel>) getIntent().getSerializableExtra("selectedPassengers");
        supportPassengerTypes = getIntent().getStringArrayListExtra("supportPassengerTypes");
        String ticketCount = getIntent().getStringExtra("orderTicketCount");
        isPicker = getIntent().getBooleanExtra("isPicker", false);
        ticketChild = getIntent().getIntExtra("ticketChild", 0);
        maxCount = Integer.MAX_VALUE;
        // Only a plain digit string sets the limit. " 3 " gives 3, while "3人", "-1" or an empty
        // value leave it unlimited.
        if (StringUtil.strIsNotEmpty(ticketCount) && ticketCount.trim().matches("\\d+")) {
            maxCount = Integer.parseInt(ticketCount.trim());
        }

        countText = (TextView) findViewById(R.id.txtSelectedCount);
        emptyView = findViewById(R.id.txtEmpty);
        ListView listView = (ListView) findViewById(R.id.listPassenger);
        // The adapter reports the whole selection on each tap; only its size is used here.
        adapter = new PassengerAdapter2(this, new PassengerAdapter2.PassengerSelectListener() {
            @Override
            public void onClick(ArrayList<PassengerModel> selectedList) {
                showCount(selectedList.size());
            }
        });
        adapter.setActionListener(new PassengerAdapter2.PassengerActionListener() {
            @Override
            public void onEdit(int position) {
                editPassenger(adapter.getItem(position));
            }

            @Override
            public void onDelete(int position) {
                // Reached for a child passenger without a document number, after the adapter asked
                // the user to complete the passenger's details: open the form for that.
                editPassenger(adapter.getItem(position));
            }
        });
        listView.setAdapter(adapter);

        findViewById(R.id.btnAddPassenger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPassenger(null);
            }
        });
        findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("selectedPassengers", adapter.getSelectedPassengers());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // Passengers chosen on an earlier visit are matched against the freshly loaded list inside
        // showPassengers.
        showPassengers(selected == null ? new ArrayList<PassengerModel>() : selected);
    }

    private void editPassenger(PassengerModel passenger) {
        BusIntentHelper.openPassengerEdit(this, supportPassengerTypes, passenger, isPicker);
    }

    /**
     * Reloads the user's passengers and keeps those of {@code selected} that are still there.
     */
    private void showPassengers(ArrayList<PassengerModel> selected) {
        // The list is re-read on each call, so passengers saved by the edit screen show up.
        passengers = BusMyPassengerActivity.loadPassengers(this);
        ArrayList<PassengerModel> kept = new ArrayList<PassengerModel>();
        for (PassengerModel model : selected) {
            // Matching is by passengerID, and the stored object is kept, so the adapter gets the
            // current details rather than the copy from the intent. A selected passenger no longer
            // stored is dropped.
            for (PassengerModel stored : passengers) {
                if (stored.getPassengerID().equals(model.getPassengerID())) {
                    kept.add(stored);
                }
            }
        }
        adapter.setData(passengers, kept, isPicker, maxCount, null, ticketChild);
        emptyView.setVisibility(passengers.isEmpty() ? View.VISIBLE : View.GONE);
        showCount(adapter.getSelectedPassengers().size());
    }

    private void showCount(int count) {
        countText.setText(String.format("已选%s人", count));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BusIntentHelper.REQUEST_PASSENGER_EDIT && resultCode == Activity.RESULT_OK && data != null) {
            PassengerModel edited = (PassengerModel) data.getSerializableExtra("passengerModel");
            // The current choices are taken before the reload so they survive showPassengers.
            ArrayList<PassengerModel> selected = adapter.getSelectedPassengers();
            boolean known = false;
            // known ends true when the returned ID was already in the list loaded before the edit,
            // meaning an existing passenger was edited. A newly added one is not in that list yet.
            for (PassengerModel model : passengers) {
                known |= model.getPassengerID().equals(edited.getPassengerID());
            }
            // A passenger just added is chosen at once, as far as the order allows.
            if (!known && (isPicker || selected.size() < maxCount)) {
                // In picker mode the new passenger replaces the current choice. Otherwise it is
                // appended only below the limit; for example, with maxCount 2 and two already
                // chosen, it is stored but not selected.
                if (isPicker) {
                    selected.clear();
                }
                selected.add(edited);
            }
            // After an edit of an existing passenger the selection is unchanged, and
            // showPassengers swaps in the reloaded objects.
            showPassengers(selected);
        }
    }
}
