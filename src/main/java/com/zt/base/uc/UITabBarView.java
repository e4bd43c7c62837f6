/*
 * setData rebuilds the row through clearTabs and addTab, then selects the first tab. Three lists
 * kept in step hold each tab's view and its two icons at the same index, and selectedIndex names
 * the selected tab. updateTab paints one tab from those lists and that index. refreshState
 * repaints every tab, so a new colour or selection restyles the whole row at once.
 */
package com.zt.base.uc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: a row of tabs, each an icon over a label. The selected tab shows its selected
 * icon and the selected text colour, the others their default icon and colour. A tap selects the
 * tab and reports its index to the RadioButtonClickListener; selectItem only changes which tab
 * looks selected and reports nothing.
 */
public class UITabBarView extends LinearLayout {

    /**
     * Taps on a tab, by index from 0.
     */
    public interface RadioButtonClickListener {
        void itemClick(int position);
    }

    /**
     * Tab views, default icons and selected icons share indexes: entry i of each list belongs to
     * the tab at position i.
     */
    protected final List<View> tabViews = new ArrayList<View>();
    protected final List<Drawable> defaultIcons = new ArrayList<Drawable>();
    protected final List<Drawable> selectedIcons = new ArrayList<Drawable>();
    private int defaultTxtColor = Color.parseColor("#666666");
    private int selectTxtColor = Color.parseColor("#1E90FF");
    /**
     * -1 while there are no tabs; any index outside the tabs leaves every tab unselected.
     */
    private int selectedIndex = -1;
    private RadioButtonClickListener radioButtonClickListener;

    public UITabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setDefalultTxtColor(int color) {
        this.defaultTxtColor = color;
        // Repaints every tab, so the colour can be changed after the tabs exist.
        refreshState();
    }

    public void setSelectTxtColor(int color) {
        this.selectTxtColor = color;
        refreshState();
    }

    /**
     * One tab per text, with icons given as drawable ids (0 for none). The first tab starts
     * selected.
     */
    public void setData(int[] imgDefault, int[] imgSelected, String[] texts) {
        clearTabs();
        // Both icon arrays are read at each text's index, so each must hold at least as many
        // entries as texts.
        for (int i = 0; i < texts.length; i++) {
            addTab(imgDefault[i] == 0 ? null : getResources().getDrawable(imgDefault[i]),
                    imgSelected[i] == 0 ? null : getResources().getDrawable(imgSelected[i]), texts[i]);
        }
        selectItem(0);
    }

    protected void clearTabs() {
        removeAllViews();
        tabViews.clear();
        defaultIcons.clear();
        selectedIcons.clear();
        // Resets the selection, since the old index would point at a removed tab.
        selectedIndex = -1;
    }

    protected void addTab(Drawable defaultIcon, Drawable selectedIcon, String text) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setPadding(0, dp(5), 0, dp(4));
        ImageView icon = new ImageView(context);
        icon.setId(R.id.zt_tab_icon);
        column.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        TextView label = new TextView(context);
        label.setId(R.id.zt_tab_text);
        label.setText(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        label.setGravity(Gravity.CENTER);
        column.addView(label, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Taken before the lists grow, so it equals this tab's index in all three lists.
        final int position = tabViews.size();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restyles the row before the listener hears the index, so the new selection is
                // already shown.
                selectItem(position);
                if (radioButtonClickListener != null) {
                    radioButtonClickListener.itemClick(position);
                }
            }
        });
        // Width 0 with weight 1 shares the row's width equally among the tabs.
        addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tabViews.add(tab);
        defaultIcons.add(defaultIcon);
        selectedIcons.add(selectedIcon);
        // Paints the new tab at once; it looks selected only if selectedIndex already equals its
        // position.
        updateTab(position);
    }

    public void setRadioButtonClickListener(RadioButtonClickListener listener) {
        this.radioButtonClickListener = listener;
    }

    public void selectItem(int position) {
        selectedIndex = position;
        refreshState();
    }

    private void refreshState() {
        for (int i = 0; i < tabViews.size(); i++) {
            updateTab(i);
        }
    }

    private void updateTab(int i) {
        View tab = tabViews.get(i);
        boolean selected = i == selectedIndex;
        // Icon and label are found by id within this tab; a null icon leaves the image empty.
        tab.setSelected(selected);
        ((ImageView) tab.findViewById(R.id.zt_tab_icon)).setImageDrawable(selected ? selectedIcons.get(i) : defaultIcons.get(i));
        ((TextView) tab.findViewById(R.id.zt_tab_text)).setTextColor(selected ? selectTxtColor : defaultTxtColor);
    }

    protected int dp(float value) {
        // Rounds to the nearest pixel: 24 dp at density 1.5 gives 36 + 0.5, truncated to 36.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
