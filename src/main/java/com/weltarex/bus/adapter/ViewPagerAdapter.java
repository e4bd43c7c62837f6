package com.weltarex.bus.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter whose pages are built on demand by a PageViewCreator. The page count is set by the
 * caller; call notifyDataSetChanged after changing it.
 */
public class ViewPagerAdapter extends PagerAdapter {

    public interface PageViewCreator {
        View createView(int position);
    }

    private PageViewCreator pageViewCreator;
    private int pageCount;

    public void setPageViewCreator(PageViewCreator pageViewCreator) {
        this.pageViewCreator = pageViewCreator;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pageViewCreator.createView(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
