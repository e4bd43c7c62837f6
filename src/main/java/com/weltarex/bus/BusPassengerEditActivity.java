/*
 * Form for adding or editing one passenger. onCreate reads the passenger and the allowed ticket
 * types from the intent, fills the fields, and wires the type picker and the save button.
 * chooseType writes the picked type straight into typeText, and save reads it back from there, so
 * that TextView is the only holder of the chosen type. save checks the fields, builds a fresh
 * PassengerModel, stores it through BusMyPassengerActivity.savePassenger and returns it to the
 * caller.
 */
package com.weltarex.bus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zt.base.model.PassengerModel;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * 编辑乘车人 (opened by BusIntentHelper.openPassengerEdit, request 4103).
 * In: supportPassengerTypes (ArrayList&lt;String&gt;, the ticket types the bus sells; none given means
 * 成人票 and 儿童票), passengerModel (null = add a new one).
 * Saving stores the passenger in the signed-in user's list and returns RESULT_OK with
 * passengerModel (PassengerModel, with its passengerID).
 */
public class BusPassengerEditActivity extends BaseBusActivity {

    /** The only document type the app's passenger rows know by name. */
    static final String PASSPORT_TYPE_ID_CARD = "身份证";
    /**
     * This ticket type switches save from needing a document number to needing a birth date.
     * BusTicketTakeChildActivity also stamps it on the child rows it creates.
     */
    static final String TYPE_CHILD = "儿童票";

    /**
     * Holds the passenger being edited, or null when adding. Only its passengerID is carried into
     * the saved model; every other field comes from the form.
     */
    protected PassengerModel passenger;
    private ArrayList<String> passengerTypes;

    private EditText nameEdit;
    private TextView typeText;
    private EditText codeEdit;
    private EditText birthEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_own_scr_passenger_edit);

        passenger = (PassengerModel) getIntent().getSerializableExtra("passengerModel");
        passengerTypes = getIntent().getStringArrayListExtra("supportPassengerTypes");
        // An empty list is replaced as well, so passengerTypes.get(0) below and the picker always
        // have at least the two default types.
        if (passengerTypes == null || passengerTypes.isEmpty()) {
            passengerTypes = new ArrayList<String>();
            passengerTypes.add("成人票");
            passengerTypes.add(TYPE_CHILD);
        }

        initTitle(passenger == null ? "添加乘车人" : "编辑乘车人");
        nameEdit = (EditText) findViewById(R.id.etName);
        typeText = (TextView) findViewById(R.id.txtPassengerType);
        codeEdit = (EditText) findViewById(R.id.etPassportCode);
        birthEdit = (EditText) findViewById(R.id.etBirth);
        ((TextView) findViewById(R.id.txtPassportType)).setText(PASSPORT_TYPE_ID_CARD);

        // Editing shows the stored type as it is, even if it is not in passengerTypes. Adding
        // starts on the first allowed type, for example 成人票 with the default list.
        if (passenger != null) {
            nameEdit.setText(passenger.getPassengerName());
            typeText.setText(passenger.getPassengerType());
            codeEdit.setText(passenger.getPassportCode());
            birthEdit.setText(passenger.getPassengerBirth());
        } else {
            typeText.setText(passengerTypes.get(0));
        }

        typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseType();
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void chooseType() {
        // The array is final so the click callback can map the tapped index back to its label.
        final String[] types = passengerTypes.toArray(new String[passengerTypes.size()]);
        new AlertDialog.Builder(this).setTitle("乘客类型")
                .setItems(types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        typeText.setText(types[which]);
                    }
                }).show();
    }

    /**
     * The checks follow what PassengerAdapter2 needs before a passenger can be chosen: a name and a
     * type, a document number for adults, a birth date for children.
     */
    private void save() {
        String name = nameEdit.getText().toString().trim();
        String type = typeText.getText().toString();
        String code = codeEdit.getText().toString().trim();
        String birth = birthEdit.getText().toString().trim();
        if (StringUtil.strIsEmpty(name)) {
            showToastMessage("请输入乘车人姓名");
            return;
        }
        // Any type other than 儿童票 needs a document number. For example, 成人票 with an empty code
        // stops here, while 儿童票 with an empty code goes on to the birth-date check.
        if (!TYPE_CHILD.equals(type) && StringUtil.strIsEmpty(code)) {
            showToastMessage("请输入证件号码");
            return;
        }
        if (TYPE_CHILD.equals(type) && StringUtil.strIsEmpty(birth)) {
            showToastMessage("请输入儿童出生日期");
            return;
        }
        // The ID is the only thing that ties the result to the edited passenger; a new passenger
        // leaves it unset here.
        PassengerModel model = new PassengerModel();
        if (passenger != null) {
            model.setPassengerID(passenger.getPassengerID());
        }
        model.setPassengerName(name);
        model.setPassengerType(type);
        // The document type is always 身份证, the only one the form shows.
        model.setPassportType(PASSPORT_TYPE_ID_CARD);
        model.setPassportCode(code);
        model.setPassengerBirth(birth);
        BusMyPassengerActivity.savePassenger(this, model);

        Intent intent = new Intent();
        // The caller gets the model built from the form, so it sees the edited values rather than
        // those it passed in.
        intent.putExtra("passengerModel", model);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
