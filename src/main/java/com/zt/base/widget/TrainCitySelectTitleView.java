package com.zt.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Departure / arrival picker row of the train search; the same row as BusCitySelectForKeYun.
 */
public class TrainCitySelectTitleView extends BusCitySelectForKeYun {

    public TrainCitySelectTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
