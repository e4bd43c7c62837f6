/*
 * Builds a pager with one guide page per PAGE_TEXTS entry. Each page's button either moves the
 * pager to the next page or, on the last page, marks the guide as seen, opens home and closes this
 * screen. The adapter creates pages on demand from the text array, so the array alone sets how
 * many pages there are and which one counts as last.
 */
package com.weltarex.bus.main;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.weltarex.bus.BaseBusActivity;
import com.weltarex.bus.R;
import com.weltarex.bus.main.navigation.Navigator;
import com.zt.base.helper.SharedPreferencesHelper;

/**
 * First-run guide opened by LaunchActivity while the pref bus_is_explained_spalsh is not set: a
 * few pages swiped or stepped through with the button; the last page's button sets the pref (so
 * LaunchActivity goes straight home next time) and opens home the way LaunchActivity does.
 */
public class SplashViewPagerActivity extends BaseBusActivity {

    /**
     * The page count and the last-page checks in onPageButton and instantiateItem all come from
     * this length. With three entries, pages 0 and 1 show the next button and page 2 shows the
     * enter button.
     */
    private static final int[] PAGE_TEXTS = {
            R.string.bus_own_oth_guide_page1,
            R.string.bus_own_oth_guide_page2,
            R.string.bus_own_oth_guide_page3,
    };

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_own_oth_splash_pager);
        pager = (ViewPager) findViewById(R.id.bus_own_oth_guide_pager);
        pager.setAdapter(new GuideAdapter());
    }

    /**
     * With three pages, pages 0 and 1 advance to the following page. Page 2 sets the pref before
     * leaving, and finish keeps back from returning to the guide.
     */
    private void onPageButton(int position) {
        if (position < PAGE_TEXTS.length - 1) {
            pager.setCurrentItem(position + 1);
        } else {
            SharedPreferencesHelper.setBoolean("bus_is_explained_spalsh", true);
            Navigator.openHome(this);
            finish();
        }
    }

    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGE_TEXTS.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.bus_own_oth_guide_page, container, false);
            ((TextView) page.findViewById(R.id.bus_own_oth_guide_text)).setText(PAGE_TEXTS[position]);
            Button button = (Button) page.findViewById(R.id.bus_own_oth_guide_button);
            button.setText(position < PAGE_TEXTS.length - 1 ? R.string.bus_own_oth_guide_next : R.string.bus_own_oth_guide_enter);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPageButton(position);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
