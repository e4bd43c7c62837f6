/*
 * Pager adapter that records the fragment-manager tag of each page it instantiates, indexed by
 * position, so that clearTags can later remove those fragments in one transaction. The tag array
 * is written into the saved-state Bundle and read back on restore, which lets clearTags also reach
 * fragments created before the adapter was recreated. finishUpdate drops any exception thrown by
 * the base class.
 */
package com.weltarex.bus.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.zt.base.adapter.PagerFragmentAdapter;
import com.zt.base.utils.SYLog;

/**
 * 查询结果页fragment adapter
 */

public class QueryResultSummaryFragmentAdapter extends PagerFragmentAdapter {
    private final FragmentManager fragmentManager;
    /**
     * Tag of each instantiated page by position, with null for pages not yet created. The whole
     * array is null until the first page is instantiated or a saved state is restored.
     */
    private CharSequence[] tags;

    public QueryResultSummaryFragmentAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    public void clearTags() {
        if (com.hotfix.patchdispatcher.a.a(433, 1) != null) {
            com.hotfix.patchdispatcher.a.a(433, 1).a(1, new Object[0], this);
            return;
        }
        if (tags != null) {
            // Removals are batched into one transaction committed synchronously, allowing state
            // loss so that it can run after the host has saved its state.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for (CharSequence tag : tags) {
                // pages that were never instantiated have no tag
                if (tag == null) {
                    continue;
                }
                Fragment fragMent = fragmentManager.findFragmentByTag(tag.toString());
                if (fragMent != null) {
                    fragmentTransaction.remove(fragMent);
                }
            }
            fragmentTransaction.commitNowAllowingStateLoss();
        }
        // The array is reset even when no fragment was found, so the next instantiateItem sizes a
        // fresh array from the current count.
        tags = null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (com.hotfix.patchdispatcher.a.a(433, 2) != null) {
            return com.hotfix.patchdispatcher.a.a(433, 2).a(2, new Object[]{container, position}, this);
        }
        Object o = super.instantiateItem(container, position);
        if (o instanceof Fragment) {
            if (tags == null) {
                // The array is sized once from getCount at first use, so positions must stay below
                // that count until clearTags resets the array.
                tags = new String[getCount()];
            }
            String tag = ((Fragment) o).getTag();
            if (tag != null) {
                tags[position] = tag.toString();
            }
        }
        return o;
    }

    @Override
    public Parcelable saveState() {
        if (com.hotfix.patchdispatcher.a.a(433, 3) != null) {
            return (Parcelable) com.hotfix.patchdispatcher.a.a(433, 3).a(3, new Object[0], this);
        }
        // This replaces the superclass state: the Bundle holds only the tag array under "tags",
        // and it stays empty when no page has been recorded.
        Bundle bundle = new Bundle();
        if (tags != null) {
            bundle.putCharSequenceArray("tags", tags);
            if (tags != null) {
                SYLog.info("QueryResultSummaryFragmentAdapter", "saveState");
                for (CharSequence tag : tags) {
                    SYLog.info("QueryResultSummaryFragmentAdapter", String.valueOf(tag));
                }
            }
        }
        return bundle;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (com.hotfix.patchdispatcher.a.a(433, 4) != null) {
            com.hotfix.patchdispatcher.a.a(433, 4).a(4, new Object[]{state, loader}, this);
            return;
        }
        if (state != null) {
            // The cast expects the state produced by saveState above; any other Parcelable throws
            // ClassCastException.
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            tags = bundle.getCharSequenceArray("tags");
            if (tags != null) {
                SYLog.info("QueryResultSummaryFragmentAdapter", "restoreState");
                for (CharSequence tag : tags) {
                    SYLog.info("QueryResultSummaryFragmentAdapter", String.valueOf(tag));
                }
            }
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (com.hotfix.patchdispatcher.a.a(433, 5) != null) {
            com.hotfix.patchdispatcher.a.a(433, 5).a(5, new Object[]{container}, this);
            return;
        }
        // Any exception from the base finishUpdate is dropped, so a failing page transaction does
        // not reach the caller.
        try {
            super.finishUpdate(container);
        } catch (Exception e) {
        }
    }

    public static final String TAG = "QueryResultSummaryFragmentAdapter";
}
