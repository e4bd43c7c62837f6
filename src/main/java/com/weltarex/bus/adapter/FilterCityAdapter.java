/*
 * Lists origin or destination city names with a check mark each and keeps the chosen names in
 * selectedSet, where the unlimited label stands for no filter. Row 0 is treated as the unlimited
 * entry: tapping it while unchecked clears the set back to just that label, and choosing any other
 * city removes the label. getView reads the set to draw each check and puts the label back if the
 * set has become empty. Every tap is reported to the BusFilterChangeListener. Each method body
 * first checks PatchDispatcher for a handler and forwards to it when one exists.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.callback.BusFilterChangeListener;
import com.zt.base.BaseActivity;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;

/**
 *
 * 始发终到筛选
 *
 */
public class FilterCityAdapter extends BaseListAdapter<String> {
    private BusFilterChangeListener filterListener;
    /**
     * Holds the names currently chosen and starts with the unlimited label. Checks are drawn by
     * string equality with this set, so row 0 shows checked only when its text equals
     * unlimitedLabel.
     */
    private HashSet<String> selectedSet;
    private String unlimitedLabel;

    public FilterCityAdapter(Context context) {
        super(context);
        selectedSet = new HashSet<>();
        unlimitedLabel = context.getResources().getString(R.string.bus_unlimited);
        selectedSet.add(unlimitedLabel);
    }


    @Override
    public void clear() {
        if (PatchDispatcher.get(394, 1) != null) {
            PatchDispatcher.get(394, 1).accessDispatch(1, new Object[0], this);
            return;
        }
        // Empties the items without a redraw. Call notifyDataSetChanged, or addAll with needNotify
        // true, afterwards.
        items.clear();
    }


    public void removeAt(int position) {
        if (PatchDispatcher.get(394, 2) != null) {
            PatchDispatcher.get(394, 2).accessDispatch(2, new Object[]{new Integer(position)}, this);
            return;
        }
        // Removes by index and redraws, leaving the selection set as it was.
        items.remove(position);
        notifyDataSetChanged();
    }


    public void addAll(ArrayList<String> cities, boolean needNotify) {
        if (PatchDispatcher.get(394, 3) != null) {
            PatchDispatcher.get(394, 3).accessDispatch(3, new Object[]{cities, new Byte(needNotify ? (byte)1 : (byte)0)}, this);
            return;
        }
        // A null list is ignored. Passing needNotify false lets several updates be batched before
        // a single redraw.
        if (cities != null) {
            items.addAll(cities);
            if (needNotify)
                notifyDataSetChanged();
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.get(394, 4) != null) return (View) PatchDispatcher.get(394, 4).accessDispatch(4, new Object[]{new Integer(position), convertView, parent}, this);
        final String city = getItem(position);
        final FilterCityViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_filtrate_city, null);
            holder = new FilterCityViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.txtView);
            holder.checkBox = (IcoView)convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        } else {
            holder = (FilterCityViewHolder)convertView.getTag();
        }
        // The listener is replaced on every bind so it captures this row's current position and
        // city.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.get(395, 1) != null) {
                    PatchDispatcher.get(395, 1).accessDispatch(1, new Object[]{v}, this);
                    return;
                }
                boolean select = holder.checkBox.isSelect();
                // Tapping row 0 while it is already checked changes nothing, yet the filter
                // listener still fires.
                if (position == 0) {
                    if (!select) {
                        selectedSet.clear();
                        selectedSet.add(unlimitedLabel);
                        notifyDataSetChanged();
                    }
                } else {
                    if (selectedSet.contains(city)) {
                        selectedSet.remove(city);
                    } else {
                        selectedSet.add(city);
                        ((BaseActivity)context).addUmentEventWatch("from_station", city);
                        selectedSet.remove(unlimitedLabel);
                    }
                    notifyDataSetChanged();
                }
                if (filterListener != null){
                    filterListener.onFilterChanged();
                }
            }
        });

        // Deselecting the last city empties the set. The label is restored here on the next bind,
        // so unlimited shows checked again.
        if (selectedSet.size() == 0) {
            selectedSet.add(unlimitedLabel);
        }

        if (selectedSet.contains(city)) {
            holder.checkBox.setSelect(true);
        } else {
            holder.checkBox.setSelect(false);
        }
        holder.nameView.setText(city);
        return convertView;
    }

    public void setSelectedSet(HashSet<String> selectedSet) {
        if (PatchDispatcher.get(394, 5) != null) {
            PatchDispatcher.get(394, 5).accessDispatch(5, new Object[]{selectedSet}, this);
            return;
        }
        // The set is cloned, so later changes to the caller's set do not reach the adapter.
        this.selectedSet = (HashSet<String>)selectedSet.clone();
        notifyDataSetChanged();
    }


    public HashSet<String> getSelectedSet() {
        if (PatchDispatcher.get(394, 6) != null) return (HashSet<String>) PatchDispatcher.get(394, 6).accessDispatch(6, new Object[0], this);
        // Returns the live set rather than a copy, so changing it changes which rows draw as
        // checked.
        return selectedSet;
    }

    public void onSearchChanged(String newText) {
        if (PatchDispatcher.get(394, 7) != null) {
            PatchDispatcher.get(394, 7).accessDispatch(7, new Object[]{newText}, this);
            return;
        }
        // Non-empty search text drops the unlimited label without a redraw. getView puts the label
        // back if nothing else is selected.
        if (!StringUtil.emptyOrNull(newText))
            selectedSet.remove(unlimitedLabel);
    }

    public void resetSelection() {
        if (PatchDispatcher.get(394, 8) != null) {
            PatchDispatcher.get(394, 8).accessDispatch(8, new Object[0], this);
            return;
        }
        // Puts the selection back to the unlimited label alone and redraws.
        if (selectedSet != null) {
            selectedSet.clear();
            selectedSet.add(unlimitedLabel);
        }
        notifyDataSetChanged();
    }

    public void setOnFilterChangedListener(BusFilterChangeListener listener){
        if (PatchDispatcher.get(394, 9) != null) {
            PatchDispatcher.get(394, 9).accessDispatch(9, new Object[]{listener}, this);
            return;
        }
        filterListener = listener;
    }

    public static class FilterCityViewHolder {
        TextView nameView;
        IcoView checkBox;
    }
}
