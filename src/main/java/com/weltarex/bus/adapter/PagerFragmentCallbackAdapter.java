/*
 * Feeds a view pager with fragments and titles taken from a caller-set PageProvider, while the
 * page count is held separately and set through setCurrentPosition. Because getItemPosition
 * reports POSITION_NONE for every page, each notifyDataSetChanged makes the pager drop its current
 * pages and ask the provider for them again.
 */
package com.weltarex.bus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PagerFragmentCallbackAdapter extends FragmentStatePagerAdapter {

    /**
     * Callback that supplies page content by position; the adapter keeps no fragments of its own.
     */
    public interface PageProvider {
        Fragment getFragment(int position);

        String getTitle(int position);
    }

    private PageProvider pageProvider;
    private int itemCount = 0;

    public PagerFragmentCallbackAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (com.hotfix.patchdispatcher.a.a(424, 1) != null) {
            return (Fragment) com.hotfix.patchdispatcher.a.a(424, 1).a(1, new Object[]{position}, this);
        }
        // With no provider set, getItem returns null and getPageTitle returns an empty string.
        return pageProvider != null ? pageProvider.getFragment(position) : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (com.hotfix.patchdispatcher.a.a(424, 2) != null) {
            return (CharSequence) com.hotfix.patchdispatcher.a.a(424, 2).a(2, new Object[]{position}, this);
        }
        return pageProvider != null ? pageProvider.getTitle(position) : "";
    }

    @Override
    public int getCount() {
        if (com.hotfix.patchdispatcher.a.a(424, 3) != null) {
            return ((Integer) com.hotfix.patchdispatcher.a.a(424, 3).a(3, new Object[0], this)).intValue();
        }
        return itemCount;
    }

    public void setPageProvider(PageProvider pageProvider) {
        if (com.hotfix.patchdispatcher.a.a(424, 4) != null) {
            com.hotfix.patchdispatcher.a.a(424, 4).a(4, new Object[]{pageProvider}, this);
            return;
        }
        this.pageProvider = pageProvider;
    }

    public void setCurrentPosition(int position, boolean isNotify) {
        if (com.hotfix.patchdispatcher.a.a(424, 5) != null) {
            com.hotfix.patchdispatcher.a.a(424, 5).a(5, new Object[]{position, new Byte(isNotify ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The argument becomes the page count itself: setCurrentPosition(3, true) yields three
        // pages at positions 0 to 2 and refreshes the pager.
        itemCount = position;
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    public void updateFragment(int position, Fragment fragment) {
        if (com.hotfix.patchdispatcher.a.a(424, 6) != null) {
            com.hotfix.patchdispatcher.a.a(424, 6).a(6, new Object[]{position, fragment}, this);
            return;
        }
        // The position is not read here. A non-null fragment only triggers a refresh, and the page
        // content then comes from the provider when the pager asks again.
        if (fragment != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        if (com.hotfix.patchdispatcher.a.a(424, 7) != null) {
            return ((Integer) com.hotfix.patchdispatcher.a.a(424, 7).a(7, new Object[]{object}, this)).intValue();
        }
        return POSITION_NONE;
    }

}
