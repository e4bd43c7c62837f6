/*
 * Builds a route chip for a recommended bus line and reports taps to the one
 * HomeRecomClickListener held by the factory. The listener is read when a tap happens, so
 * setClickListener may be called before or after views are created. With no listener set, taps do
 * nothing.
 */
package com.weltarex.bus.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.R;
import com.weltarex.bus.util.DisplayUtil;
import com.weltarex.bus.model.HomeRecomBusModel;

/**
 * 首页推荐线路View工厂，生成推荐线路view和对应点击消息回调接口
 */
public class HomeRecomViewFactory {

    private Context context;
    private HomeRecomClickListener clickListener;

    public HomeRecomViewFactory(Context context) {
        this.context = context;
    }

    public LinearLayout createRecomView(final HomeRecomBusModel model) {
        if (ASMUtils.getInterface(774, 1) != null) {
            // When ASMUtils returns a handler for pair 774/1, building is handed to it and its
            // view is returned.
            return (LinearLayout) ASMUtils.getInterface(774, 1).accessFunc(1, new Object[]{model}, this);
        }
        int paddingDp = 18;
        int paddingPix = DisplayUtil.dpToPx(context,paddingDp);

        // Inflated with a null parent, so the layout's root attributes are not applied and the
        // wrapper below supplies the sizing.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_offen_search_text, null);
        // Station names are used only when both are present. If either is null or empty, both fall
        // back to city names, so a label never mixes a station with a city: an empty fromStation
        // gives "fromCity - toCity".
        if(TextUtils.isEmpty(model.getFromStation()) || TextUtils.isEmpty(model.getToStation())){
            textView.setText(model.getFromCity() + " - " + model.getToCity());
        }else {
            textView.setText(model.getFromStation() + " - " + model.getToStation());
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 18dp right margin, converted to pixels, spaces out chips placed side by side.
        layoutParams.rightMargin = paddingPix;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(textView);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ASMUtils.getInterface(775, 1) != null) {
                    ASMUtils.getInterface(775, 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                if (clickListener != null) {
                    clickListener.onClick(model);
                }
            }
        });
        return linearLayout;
    }

    public void setClickListener(HomeRecomClickListener homeRecomClickListener) {
        if (ASMUtils.getInterface(774, 2) != null) {
            ASMUtils.getInterface(774, 2).accessFunc(2, new Object[]{homeRecomClickListener}, this);
            return;
        }

        // Replaces the listener for every chip this factory has built, since their handlers read
        // this field on each tap.
        this.clickListener = homeRecomClickListener;
    }

    public interface HomeRecomClickListener{
        void onClick(HomeRecomBusModel recomBusModel);
    }

}
