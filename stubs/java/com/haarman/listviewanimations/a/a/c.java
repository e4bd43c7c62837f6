// Stand-in for an (obfuscated) animation adapter of ListViewAnimations
// (com.haarman.listviewanimations): a decorator around a BaseAdapter that animates rows as they
// appear. This one shows the wrapped adapter's rows as they are, without animation.
package com.haarman.listviewanimations.a.a;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public class c extends BaseAdapter {

    private final BaseAdapter decorated;

    public c(BaseAdapter decorated) {
        this.decorated = decorated;
    }

    /** Attaches the list the rows are shown in; without animation there is nothing to keep. */
    public void a(AbsListView listView) {
    }

    @Override
    public int getCount() {
        return decorated.getCount();
    }

    @Override
    public Object getItem(int position) {
        return decorated.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return decorated.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return decorated.getView(position, convertView, parent);
    }

    @Override
    public boolean hasStableIds() {
        return decorated.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return decorated.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return decorated.getItemViewType(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return decorated.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return decorated.isEnabled(position);
    }

    // Observers go to the wrapped adapter, so its notifyDataSetChanged reaches the list.
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        decorated.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        decorated.unregisterDataSetObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        decorated.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        decorated.notifyDataSetInvalidated();
    }
}
