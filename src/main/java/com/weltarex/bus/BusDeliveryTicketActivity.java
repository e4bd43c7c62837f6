/*
 * Collects the recipient's name, mobile number, optional area and detailed address, prefilled from
 * the opening intent, and returns them to the caller only when they are valid. onCreate wires the
 * views and decides whether the area row is shown and whether it can be tapped. The picker
 * callback updates the areaModel field, which confirm later returns. confirm checks the fields in
 * a fixed order, shows a toast for the first one that fails and keeps the screen open.
 */
package com.weltarex.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weltarex.bus.model.AreaModel;
import com.weltarex.bus.widget.CityPickerDialog;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.utils.RegularUtil;
import com.zt.base.utils.StringUtil;

/**
 * 配送票信息 (opened by BusIntentHelper.openDeliveryTicket, request 4101): who receives the tickets
 * and where.
 * In: name, PhoneNumber, areaModel (AreaModel or null), distributionTip (shown above the form).
 * The area is picked with CityPickerDialog, which lists the areas stored under
 * "BUS_DELIVERY_CITY"; without that list the area row stays hidden and the address carries it all.
 * Confirm returns RESULT_OK with name, PhoneNumber, areaModel (as chosen, may be absent) and
 * address (String).
 */
public class BusDeliveryTicketActivity extends BaseBusActivity {

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private TextView areaText;
    /**
     * Starts as the caller's area, which may be null, and is replaced by each pick from
     * CityPickerDialog. It is returned as is on confirm, so null means no area was passed in or
     * chosen.
     */
    private AreaModel areaModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_own_scr_delivery);
        initTitle("配送信息");

        Intent intent = getIntent();
        // Read before the visibility decision below, because a passed-in area keeps the row
        // visible even when no area list is stored.
        areaModel = (AreaModel) intent.getSerializableExtra("areaModel");
        nameEdit = (EditText) findViewById(R.id.etName);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        addressEdit = (EditText) findViewById(R.id.etAddress);
        areaText = (TextView) findViewById(R.id.txtArea);
        nameEdit.setText(intent.getStringExtra("name"));
        phoneEdit.setText(intent.getStringExtra("PhoneNumber"));

        TextView tipText = (TextView) findViewById(R.id.txtDistributionTip);
        String tip = intent.getStringExtra("distributionTip");
        tipText.setText(tip);
        tipText.setVisibility(StringUtil.strIsNotEmpty(tip) ? View.VISIBLE : View.GONE);

        // The stored list is only tested for being non-empty here. For example, with nothing
        // stored but an areaModel passed in, the row is shown with that area's names but gets no
        // click listener, so the area cannot be changed.
        boolean hasAreas = StringUtil.strIsNotEmpty(SharedPreferencesHelper.getString("BUS_DELIVERY_CITY", ""));
        findViewById(R.id.layArea).setVisibility(hasAreas || areaModel != null ? View.VISIBLE : View.GONE);
        // An empty string makes showArea fall back to the prompt text.
        showArea(areaModel == null ? "" : areaModel.getNames());
        if (hasAreas) {
            areaText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CityPickerDialog(BusDeliveryTicketActivity.this, new CityPickerDialog.CitySelectListener() {
                        @Override
                        public void onCitySelected(AreaModel model, String code) {
                            areaModel = model;
                            // Shows the string the picker passes alongside the model, not
                            // model.getNames().
                            showArea(code);
                        }
                    }).show();
                }
            });
        }

        findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * Null or empty text shows the prompt instead, so the row is never blank.
     */
    private void showArea(String names) {
        areaText.setText(StringUtil.strIsNotEmpty(names) ? names : "请选择所在地区");
    }

    /**
     * Each value is trimmed first, so input made only of spaces counts as empty. The area is never
     * required here.
     */
    private void confirm() {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        if (StringUtil.strIsEmpty(name)) {
            showToastMessage("请输入收件人姓名");
        } else if (!RegularUtil.isMobileNo(phone)) {
            showToastMessage("请输入正确的手机号码");
        } else if (StringUtil.strIsEmpty(address)) {
            showToastMessage("请输入详细地址");
        } else {
            Intent intent = new Intent();
            intent.putExtra("name", name);
            intent.putExtra("PhoneNumber", phone);
            // Not checked: this is null when no area was passed in or picked.
            intent.putExtra("areaModel", areaModel);
            intent.putExtra("address", address);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
