/*
 * Shows one order's route, departure and order number, and lets the user punch the card for it
 * with a single server call. onCreate needs the order from the intent and closes at once without
 * it. punch sends the order number and, on success, shows the server's message or a default text
 * and turns the button off. A failure leaves the button on so the user can try again.
 */
package com.weltarex.bus;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weltarex.bus.api2.BusApi;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.StringUtil;

/**
 * 行程打卡 (opened by BusIntentHelper.openPunchCard): shows the order's trip and punches the card
 * for it, which earns mileage (BusApi.loadInfoByKey → MileageApi.addClockMileage).
 * In: orderDetailModel (BusOrderDetailModel).
 */
public class BusPunchCardActivity extends BaseBusActivity {

    private BusOrderDetailModel order;
    private Button punchButton;
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_own_scr_punch_card);
        initTitle("行程打卡");

        order = (BusOrderDetailModel) getIntent().getSerializableExtra("orderDetailModel");
        // Without an order nothing can be shown or sent, so the screen closes before any view is
        // filled. punch cannot be reached in that case because its listener is never set.
        if (order == null) {
            showToastMessage("订单信息有误");
            finish();
            return;
        }
        ((TextView) findViewById(R.id.txtRoute)).setText(String.format("%s(%s) → %s(%s)", order.getFromCityName(),
                order.getFromStationName(), order.getToCityName(), order.getToStationName()));
        ((TextView) findViewById(R.id.txtDate)).setText(String.format("%s %s 出发", order.getTicketDate(), order.getTicketFromTime()));
        ((TextView) findViewById(R.id.txtOrderNumber)).setText("订单号：" + order.getOrderNumber());
        resultText = (TextView) findViewById(R.id.txtPunchResult);
        punchButton = (Button) findViewById(R.id.btnPunchCard);
        punchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                punch();
            }
        });
    }

    private void punch() {
        BaseBusinessUtil.showLoadingDialog(this, "正在打卡…");
        // Only the order number is sent. The listener runs with the result, which is checked for
        // null.
        new BusApi().loadInfoByKey(order.getOrderNumber(), new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
            @Override
            public void post(ApiReturnValue<String> result) {
                // The dialog is closed first, on the success path and the failure path alike.
                BaseBusinessUtil.dissmissDialog(BusPunchCardActivity.this);
                if (result != null && result.isOk()) {
                    resultText.setText(StringUtil.strIsNotEmpty(result.getMessage()) ? result.getMessage() : "打卡成功");
                    // Disabling the button keeps the same order from being punched again from this
                    // screen.
                    punchButton.setEnabled(false);
                } else {
                    // A server message is preferred over the fixed text; a null result or an empty
                    // message falls back to it.
                    showToastMessage(result != null && StringUtil.strIsNotEmpty(result.getMessage()) ? result.getMessage() : "打卡失败，请重试");
                }
            }
        });
    }
}
