package com.weltarex.bus.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.weltarex.bus.R;
import com.weltarex.bus.adapter.OrderTypeAdapter;
import com.weltarex.bus.model.OrderTypeModel;

import java.util.List;

/**
 * Drop-down under the title bar with a grid of order types (four per row). Row positions passed
 * to the item listener index the given list. Tapping the dimmed area below the grid, or back,
 * closes it; every close is reported to the OnDismissListener.
 */
public class OrderTypePopup {

    public interface OnDismissListener {
        void onDismiss();
    }

    private final PopupWindow popupWindow;

    public OrderTypePopup(Activity activity, List<OrderTypeModel> orderTypes,
                          AdapterView.OnItemClickListener itemClickListener,
                          final OnDismissListener dismissListener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.bus_own_popup_order_type, null);
        GridView grid = (GridView) contentView.findViewById(R.id.bus_own_order_type_grid);
        grid.setAdapter(new OrderTypeAdapter(orderTypes, activity));
        grid.setOnItemClickListener(itemClickListener);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        // A tap on the dimmed part of the content (outside the grid) closes the popup.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissListener.onDismiss();
            }
        });
    }

    /**
     * Opens the popup just below anchor.
     */
    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
