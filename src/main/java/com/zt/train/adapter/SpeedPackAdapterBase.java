package com.zt.train.adapter;

import android.widget.BaseAdapter;

import com.zt.train6.model.ServiceSpeedInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of speed packs with one selected pack. Subclasses draw the cells.
 */
public abstract class SpeedPackAdapterBase extends BaseAdapter {

    protected List<ServiceSpeedInfo> data = new ArrayList<ServiceSpeedInfo>();
    /** Position of the selected pack, -1 for none. */
    protected int selected = -1;

    /**
     * Shows list. With selectFirst the first pack is selected, otherwise none is.
     */
    public void setData(List<ServiceSpeedInfo> list, boolean selectFirst) {
        data = list;
        selected = selectFirst && !list.isEmpty() ? 0 : -1;
    }

    public void setSelected(int position) {
        selected = position;
    }

    /** The selected pack, or null when none is selected. */
    public ServiceSpeedInfo getSelectedItem() {
        return selected >= 0 && selected < data.size() ? data.get(selected) : null;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ServiceSpeedInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
