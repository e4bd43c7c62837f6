package com.zt.base.dialog;

import android.view.View;

import java.util.ArrayList;

/**
 * Pages of a pager that shows a list of items: holds the items and builds one view per item
 * (getView). UIAdvertView draws its pages from it.
 */
public abstract class ViewPagerCallBackAdapter<T> {

    private ArrayList<T> data = new ArrayList<T>();

    public void setData(ArrayList<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(T item, int position);
}
