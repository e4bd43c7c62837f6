package com.zt.base.uc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Icon drawn as a text glyph. Used as a check box: setSelect shows a checked or an empty box
 * (the checked one in blue, the empty one in grey); the row that holds it changes the state. Used
 * as a plain icon it keeps the text it was given.
 */
public class IcoView extends TextView {

    private static final String GLYPH_SELECTED = "\u2611";
    private static final String GLYPH_UNSELECTED = "\u2610";
    private static final int COLOR_SELECTED = Color.parseColor("#1E90FF");
    private static final int COLOR_UNSELECTED = Color.parseColor("#999999");

    private boolean select;

    public IcoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
        setText(select ? GLYPH_SELECTED : GLYPH_UNSELECTED);
        setTextColor(select ? COLOR_SELECTED : COLOR_UNSELECTED);
    }

    /**
     * false: taps on the icon are left to its parent (e.g. the list row).
     */
    public void setOnclickable(boolean onclickable) {
        setClickable(onclickable);
    }

    public void setIconText(String text) {
        setText(text);
    }
}
