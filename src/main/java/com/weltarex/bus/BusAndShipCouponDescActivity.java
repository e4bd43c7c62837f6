/*
 * Shows the bus and ship coupon rules screen with a close icon that finishes the activity. The
 * rules text comes from a string resource formatted with one of two labels, chosen by
 * AppUtil.isBusKeYunApp(). onCreate sets the layout before initCloseButton runs, because the
 * button is looked up by id in that layout.
 */
package com.weltarex.bus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.a;
import com.zt.base.utils.AppUtil;

public class BusAndShipCouponDescActivity extends BaseBusActivity {

    private ImageView couponCloseIv;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // When this lookup returns non-null, the call is handed to that object with the arguments
        // packed in an array, and the rest of the method is skipped.
        if (a.a(11, 1) != null) {
            a.a(11, 1).a(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or those lookups would find
        // nothing.
        setContentView(R.layout.activity_bus_ship_coupon_desc);
        // The same rules as the coupon screen's "使用说明" dialog.
        ((TextView) findViewById(R.id.txt_coupon_rules)).setText(getString(R.string.lbl_coupon_rules, AppUtil.isBusKeYunApp() ? "客运帮" : "12306"));

        initCloseButton();

    }

    /**
     * 初始化关闭按钮
     */
    private void initCloseButton() {

        if (a.a(11, 2) != null) {
            a.a(11, 2).a(2, new Object[0], this);
            return;
        }
        couponCloseIv = (ImageView) findViewById(R.id.coupon_close_iv);
        couponCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (a.a(12, 1) != null) {
                    a.a(12, 1).a(1, new Object[]{v}, this);
                    return;
                }
                // Only closes this screen and passes no result back.
                BusAndShipCouponDescActivity.this.finish();
            }
        });
    }
}
