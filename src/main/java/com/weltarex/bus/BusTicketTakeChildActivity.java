/*
 * Keeps an editable list of child rows, bounded by a maximum, and returns it once every row is
 * filled in. onCreate works out the maximum, rebuilds the list from the passed-in details, and
 * lets PassengerAdapter3 show it. The add and delete actions change the list and then call
 * refresh, which re-feeds the adapter and updates the count. confirm refuses to return while any
 * row lacks a name or a document number.
 */
package com.weltarex.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weltarex.bus.adapter.PassengerAdapter3;
import com.zt.base.model.PassengerModel;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * 携带儿童 (opened by BusIntentHelper.openTicketTakeChild, request 4117): the children that travel
 * free with the adults, one row (name and document number) each.
 * In: takeChildNum (int, most children the bus allows), adultNum (int, adults in the order; each
 * may take one child), selTakeChildNum (int, children chosen so far), childMessage
 * (ArrayList&lt;PassengerModel&gt;, their details).
 * Confirm returns RESULT_OK with selTakeChildNum (int) and childMessage (ArrayList&lt;PassengerModel&gt;).
 */
public class BusTicketTakeChildActivity extends BaseBusActivity {

    /**
     * This is the single list shared with the adapter and the result; every change to it is
     * followed by refresh.
     */
    private ArrayList<PassengerModel> children;
    private PassengerAdapter3 adapter;
    private int maxCount;
    private TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_own_scr_take_child);
        initTitle("携带儿童");

        int takeChildNum = getIntent().getIntExtra("takeChildNum", 0);
        int adultNum = getIntent().getIntExtra("adultNum", 0);
        int selected = getIntent().getIntExtra("selTakeChildNum", 0);
        ArrayList<PassengerModel> given = (ArrayList<PassengerModel>) getIntent().getSerializableExtra("childMessage");
        // Both the bus limit and the one-child-per-adult rule apply, so the smaller value wins.
        // takeChildNum 2 with adultNum 1 gives 1, and with either extra missing the maximum is 0,
        // so no child can be added.
        maxCount = Math.min(takeChildNum, adultNum);

        children = new ArrayList<PassengerModel>();
        if (given != null) {
            children.addAll(given);
        }
        // Blank rows are added to reach the earlier count when fewer details came back, never
        // going above the maximum. For example, selected 3 with one detail and maxCount 2 ends
        // with one filled row and one blank row.
        while (children.size() < Math.min(selected, maxCount)) {
            children.add(newChild());
        }
        // Rows beyond the maximum are dropped from the end; three details with maxCount 1 keep
        // only the first.
        while (children.size() > maxCount) {
            children.remove(children.size() - 1);
        }

        ((TextView) findViewById(R.id.txtTakeChildTip)).setText(String.format("本次最多可携带%s名儿童", maxCount));
        countText = (TextView) findViewById(R.id.txtSelectedCount);
        ListView listView = (ListView) findViewById(R.id.listChild);
        adapter = new PassengerAdapter3(this, children);
        adapter.setOnDeleteListener(new PassengerAdapter3.OnDeleteListener() {
            @Override
            public void onDeleteClick(int position) {
                // The row is removed from the shared list, and refresh then redraws it.
                children.remove(position);
                refresh();
            }
        });
        listView.setAdapter(adapter);

        findViewById(R.id.btnAddChild).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button is guarded by the same maximum as the list built in onCreate.
                if (children.size() >= maxCount) {
                    showToastMessage(String.format("最多可携带%s名儿童", maxCount));
                    return;
                }
                children.add(newChild());
                refresh();
            }
        });
        findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        refresh();
    }

    private PassengerModel newChild() {
        PassengerModel child = new PassengerModel();
        // A new row starts as 儿童票 with document type 身份证 and an empty name and number, which
        // confirm rejects until they are filled in.
        child.setPassengerType(BusPassengerEditActivity.TYPE_CHILD);
        child.setPassportType(BusPassengerEditActivity.PASSPORT_TYPE_ID_CARD);
        return child;
    }

    private void refresh() {
        adapter.setPassengers(children);
        countText.setText(String.format("已选%s名儿童", children.size()));
    }

    private void confirm() {
        for (PassengerModel child : children) {
            // A single incomplete row blocks the whole result, so nothing is returned and the user
            // stays on the screen.
            if (StringUtil.strIsEmpty(child.getPassengerName()) || StringUtil.strIsEmpty(child.getPassportCode())) {
                showToastMessage("因实名制要求，请补充儿童姓名和证件号码");
                return;
            }
        }
        Intent intent = new Intent();
        // The count sent back is the row count, so it always matches the size of childMessage.
        intent.putExtra("selTakeChildNum", children.size());
        intent.putExtra("childMessage", children);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
