/*
 * Builds the main tab bar from ZTTabEntity items. setData replaces the tabs, adding one per entity
 * through the inherited addTab and laying a hidden red badge TextView over each, then selects the
 * first tab. showHint and dismissHint later find that badge by its id inside the tab at a given
 * position, so they work only after setData has built that tab.
 */
package com.zt.base.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zt.base.R;
import com.zt.base.uc.UITabBarView;

import java.util.ArrayList;

/**
 * Main tab bar built from ZTTabEntity items, with a small text badge per tab (showHint /
 * dismissHint). Its RadioButtonClickListener is the one of UITabBarView (inherited), so both
 * bars take the same listener type. Images named "local://drawable/<name>" are the app's
 * drawables; other images are not fetched, and such a tab shows its label only.
 */
public class ZTTabBarView extends UITabBarView {

    private static final String LOCAL_DRAWABLE = "local://drawable/";

    public ZTTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ArrayList<ZTTabEntity> entities) {
        clearTabs();
        for (ZTTabEntity entity : entities) {
            addTab(loadImage(entity.getImgDefault()), loadImage(entity.getImgSelected()), entity.getTxtStr());
            // The tab just added is the last one in tabViews. The cast needs addTab to have built
            // it as a FrameLayout, so that the badge can be layered over it.
            FrameLayout tab = (FrameLayout) tabViews.get(tabViews.size() - 1);
            TextView hint = new TextView(getContext());
            hint.setId(R.id.zt_tab_hint);
            hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            hint.setTextColor(Color.WHITE);
            hint.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#FF5A5A"));
            background.setCornerRadius(dp(8));
            hint.setBackgroundDrawable(background);
            hint.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // The badge is aligned to the top centre and then pushed 30dp to the right of the
            // tab's horizontal centre.
            params.leftMargin = dp(30);
            params.topMargin = dp(2);
            tab.addView(hint, params);
        }
        // The first tab is selected after each rebuild.
        selectItem(0);
    }

    private Drawable loadImage(String image) {
        // Only local drawable names are resolved; null, empty or remote images give null.
        if (image == null || !image.startsWith(LOCAL_DRAWABLE)) {
            return null;
        }
        int resId = getResources().getIdentifier(image.substring(LOCAL_DRAWABLE.length()), "drawable",
                getContext().getPackageName());
        return resId == 0 ? null : getResources().getDrawable(resId);
    }

    public void showHint(String hint, int position) {
        TextView hintView = (TextView) tabViews.get(position).findViewById(R.id.zt_tab_hint);
        hintView.setText(hint);
        // Null or empty text hides the badge instead of showing an empty pill.
        hintView.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
    }

    public void dismissHint(int position) {
        tabViews.get(position).findViewById(R.id.zt_tab_hint).setVisibility(View.GONE);
    }
}
