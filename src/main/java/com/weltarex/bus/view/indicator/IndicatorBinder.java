/*
 * Adds a pager listener that hands scroll and selection events to the indicator; nothing removes
 * it, so binding twice delivers each event twice.
 */
package com.weltarex.bus.view.indicator;

import android.support.v4.view.ViewPager;

/**
 * Keeps an indicator in step with a ViewPager.
 */
public class IndicatorBinder {

    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The pixel offset is dropped; only the 0-to-1 fraction is passed on.
                indicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}
