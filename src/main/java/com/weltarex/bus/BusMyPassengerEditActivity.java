/*
 * Reuses the parent's passenger form and adds a confirmed delete for a passenger that already
 * exists. The parent's onCreate must run first so that the passenger field and the views are set.
 * Deleting removes the entry from the stored list and returns the deleted model, which makes the
 * list screen reload.
 */
package com.weltarex.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.utils.BaseBusinessUtil;

/**
 * 编辑常用乘车人 (opened by BusIntentHelper.openMyPassengerEdit, request 4103). In: passengerModel
 * (null = add). The same form as BusPassengerEditActivity, plus deleting an existing passenger.
 * Both saving and deleting return RESULT_OK with passengerModel.
 */
public class BusMyPassengerEditActivity extends BusPassengerEditActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View deleteButton = findViewById(R.id.btnDelete);
        // When adding a new passenger, the delete button keeps the visibility the layout gives it.
        if (passenger == null) {
            return;
        }
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseBusinessUtil.selectDialog(BusMyPassengerEditActivity.this, new OnSelectDialogListener() {
                    @Override
                    public void onSelect(boolean confirmed) {
                        if (confirmed) {
                            delete();
                        }
                    }
                }, "", "确定删除该乘车人吗？", "取消", "删除");
            }
        });
    }

    private void delete() {
        // Removed by id from the signed-in user's stored list before the result is set.
        BusMyPassengerActivity.deletePassenger(this, passenger.getPassengerID());
        Intent intent = new Intent();
        intent.putExtra("passengerModel", passenger);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
