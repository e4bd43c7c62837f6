/*
 * Edits the invoice details of an order and returns them as a BusInvoiceModel, or returns no model
 * when the user clears the form. onCreate prefills the form from the passed model or a fresh one,
 * shows the postal fields only for mailed invoices and shows the fee only when it is positive.
 * confirm first tests for an empty form, then validates field by field. It writes the values into
 * the same model object it started with before returning it.
 */
package com.weltarex.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weltarex.bus.model.BusInvoiceModel;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.RegularUtil;
import com.zt.base.utils.StringUtil;

/**
 * 发票信息 (opened by BusIntentHelper.openInvoice, request 4118).
 * In: invoiceFlag (int: INVOICE_POST = mailed paper invoice, which needs address and zip code; any
 * other value = electronic, title and phone only), invoiceModel (BusInvoiceModel; its InvoiceFee is
 * shown and kept).
 * Confirm returns RESULT_OK with invoiceModel (BusInvoiceModel); with every field left empty it
 * returns RESULT_OK without invoiceModel, meaning no invoice.
 */
public class BusInvoiceActivity extends BaseBusActivity {

    /**
     * Also the default when the opener passes no invoiceFlag, so that opener gets the mailed form
     * with address and zip code.
     */
    public static final int INVOICE_POST = 1;

    private int invoiceFlag;
    private BusInvoiceModel invoiceModel;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private EditText zipCodeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_own_scr_invoice);
        initTitle("发票信息");

        invoiceFlag = getIntent().getIntExtra("invoiceFlag", INVOICE_POST);
        invoiceModel = (BusInvoiceModel) getIntent().getSerializableExtra("invoiceModel");
        if (invoiceModel == null) {
            // With a fresh model, the prefill and confirm steps can work on one object without
            // null checks.
            invoiceModel = new BusInvoiceModel();
        }
        nameEdit = (EditText) findViewById(R.id.etInvoiceName);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        addressEdit = (EditText) findViewById(R.id.etAddress);
        zipCodeEdit = (EditText) findViewById(R.id.etZipCode);
        nameEdit.setText(invoiceModel.getInvoiceName());
        phoneEdit.setText(invoiceModel.getPhone());
        addressEdit.setText(invoiceModel.getAddress());
        zipCodeEdit.setText(invoiceModel.getZipCode());
        findViewById(R.id.layPost).setVisibility(invoiceFlag == INVOICE_POST ? View.VISIBLE : View.GONE);

        TextView feeText = (TextView) findViewById(R.id.txtInvoiceFee);
        // A fee of zero or less hides the fee line entirely.
        if (invoiceModel.getInvoiceFee() > 0) {
            feeText.setText(String.format("发票费用 \u00a5%s", PubFun.subZeroAndDot(invoiceModel.getInvoiceFee())));
        } else {
            feeText.setVisibility(View.GONE);
        }

        findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        String zipCode = zipCodeEdit.getText().toString().trim();
        boolean post = invoiceFlag == INVOICE_POST;
        Intent intent = new Intent();
        // For an electronic invoice only name and phone count toward "empty", so leftover text in
        // the hidden postal fields does not block clearing. Example: flag 0 with empty name and
        // phone returns RESULT_OK without invoiceModel, even if the address field still holds
        // text.
        if (StringUtil.strIsEmpty(name) && StringUtil.strIsEmpty(phone)
                && (!post || (StringUtil.strIsEmpty(address) && StringUtil.strIsEmpty(zipCode)))) {
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }
        if (StringUtil.strIsEmpty(name)) {
            showToastMessage("请输入发票抬头");
            return;
        }
        // A half-filled form, such as one with only a name, gets past the empty test and is
        // rejected here.
        if (!RegularUtil.isMobileNo(phone)) {
            showToastMessage("请输入正确的手机号码");
            return;
        }
        if (post && StringUtil.strIsEmpty(address)) {
            showToastMessage("请输入邮寄地址");
            return;
        }
        // matches must cover the whole string, so exactly six digits pass: "12345" and "1234567"
        // both get the toast.
        if (post && !zipCode.matches("\\d{6}")) {
            showToastMessage("请输入6位邮政编码");
            return;
        }
        invoiceModel.setInvoiceName(name);
        invoiceModel.setPhone(phone);
        // Electronic invoices clear the postal fields, so a model that arrived with postal data is
        // returned without it.
        invoiceModel.setAddress(post ? address : "");
        invoiceModel.setZipCode(post ? zipCode : "");
        intent.putExtra("invoiceModel", invoiceModel);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
