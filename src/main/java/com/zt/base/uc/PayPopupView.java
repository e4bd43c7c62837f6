/*
 * Builds a titled sheet once in the constructor; each setPayJson call refills only its inner list,
 * clearing the old rows first. Each row's click handler keeps its parsed CommonPayType. A click
 * hides the sheet through the base class before the listener runs.
 */
package com.zt.base.uc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zt.base.R;
import com.zt.base.model.CommonPayType;

import java.util.List;

/**
 * Bottom sheet listing the ways to pay. setPayJson takes the pay types as a JSON array (or its
 * text) of CommonPayType objects; a tap on one closes the sheet and hands it to the
 * onPayClickListener.
 */
public class PayPopupView extends UIBottomPopupView {

    public interface onPayClickListener {
        void onPay(CommonPayType payType);
    }

    private final LinearLayout payList;
    private onPayClickListener payClickListener;

    public PayPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText("选择支付方式");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dp(14), 0, dp(14));
        sheet.addView(title);
        payList = new LinearLayout(context);
        payList.setId(R.id.zt_pay_list);
        payList.setOrientation(LinearLayout.VERTICAL);
        sheet.addView(payList);
        // The whole sheet, title included, becomes the popup's content. Later calls change only
        // payList.
        setContentView(sheet);
    }

    public void setPayClickListener(onPayClickListener listener) {
        this.payClickListener = listener;
    }

    public void setPayJson(Object payJson) {
        // Cleared first, so a second call replaces the rows. A null argument leaves the sheet with
        // no pay types.
        payList.removeAllViews();
        if (payJson == null) {
            return;
        }
        // toString lets a caller pass either a fastjson array or its JSON text. Each row shows the
        // type's getName.
        List<CommonPayType> payTypes = JSON.parseArray(payJson.toString(), CommonPayType.class);
        for (final CommonPayType payType : payTypes) {
            TextView row = new TextView(getContext());
            row.setText(payType.getName());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(Color.parseColor("#333333"));
            row.setPadding(dp(16), dp(14), dp(16), dp(14));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes first, then the chosen type is reported. With no listener
                    // set, a tap only closes the sheet.
                    hiden();
                    if (payClickListener != null) {
                        payClickListener.onPay(payType);
                    }
                }
            });
            payList.addView(row);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
