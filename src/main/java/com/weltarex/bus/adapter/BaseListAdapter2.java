package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.weltarex.bus.model.BusModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of list adapters over bus rows. Like BaseListAdapter it holds context, inflater and the
 * rows, here typed as BusModel; unlike it, getCount, getItem and getView are left to the subclass,
 * so a subclass may return another item type from getItem.
 */
public abstract class BaseListAdapter2 extends BaseAdapter {

    protected List<BusModel> items = new ArrayList<>();
    protected Context context;
    protected LayoutInflater inflater;

    public BaseListAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Empties the rows without notifyDataSetChanged; the caller refreshes the list.
     */
    public void clear() {
        items.clear();
    }
}
