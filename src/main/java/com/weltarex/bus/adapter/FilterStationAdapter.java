/*
 * Backs a list of station names with a checkbox on each row, where a shared "unlimited" label
 * stands for no filter. The selection is a HashSet of labels. Row taps in getView toggle entries,
 * and setSelectedItems, setSelectedStation, onKeywordChanged and resetSelection change it from
 * outside. Choosing a station drops the unlimited label, choosing the unlimited row drops every
 * station, and an empty set gets the unlimited label back when a row is drawn. After each tap the
 * BusFilterChangeListener is called so the screen can read getSelectedItems.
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

public class FilterStationAdapter extends BaseListAdapter<String> {

    /**
     * Rows are matched to entries by their text, not their position, so two rows with the same
     * name check and uncheck together.
     */
    private HashSet<String> selectedItems = new HashSet<>();
    private BusFilterChangeListener filterListener;
    private String unlimitedLabel;

    public FilterStationAdapter(Context context) {
        super(context);
        // Read once so the same string serves both as a set entry and as the marker that later
        // steps add and remove.
        unlimitedLabel = context.getResources().getString(R.string.bus_unlimited);
        selectedItems.add(unlimitedLabel);
    }

    @Override
    public void clear() {
        // A loaded hotfix patch, if any, runs in place of the method body.
        if (PatchDispatcher.getPatch(396, 1) != null) {
            PatchDispatcher.getPatch(396, 1).dispatch(1, new Object[0], this);
            return;
        }
        // Only empties the list. Nothing is redrawn and the selection is kept, so stale names can
        // stay selected.
        items.clear();
    }

    public void removeItem(int position) {
        if (PatchDispatcher.getPatch(396, 2) != null) {
            PatchDispatcher.getPatch(396, 2).dispatch(2, new Object[]{new Integer(position)}, this);
            return;
        }
        items.remove(position);
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<String> data, boolean isNeedScroll) {
        if (PatchDispatcher.getPatch(396, 3) != null) {
            // The boolean reaches the patch as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(396, 3).dispatch(3, new Object[]{data, new Byte(isNeedScroll ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A null list is ignored. With isNeedScroll false the rows are appended but not shown
        // until something later notifies the list.
        if (data != null) {
            items.addAll(data);
            if (true == isNeedScroll) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(396, 4) != null) {
            return (View) PatchDispatcher.getPatch(396, 4).dispatch(4, new Object[]{new Integer(position), convertView, parent}, this);
        }
        // Recycled rows keep their holder in the tag, so findViewById runs only when a row is
        // first inflated.
        final String item = getItem(position);
        final ViewHolder2 holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_filtrate_station, null);
            holder = new ViewHolder2();
            holder.textView = (TextView) convertView.findViewById(R.id.txtView);
            holder.checkBox = (IcoView) convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // The listener is set again on every bind because it captures this row's position and
        // item, which change when the view is recycled.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(397, 1) != null) {
                    PatchDispatcher.getPatch(397, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // This is the checkbox as last drawn, so it reflects the selection at the previous
                // redraw.
                boolean isSelect = holder.checkBox.isSelect();
                // Position 0 is the "unlimited" entry
                if (position == 0) {
                    // Tapping the unlimited row when it is already checked changes nothing, but
                    // the listener below is still called.
                    if (!isSelect) {
                        selectedItems.clear();
                        selectedItems.add(unlimitedLabel);
                        notifyDataSetChanged();
                    }
                } else {
                    // With {unlimited}, tapping "A" gives {A}. Tapping "A" again leaves an empty
                    // set, which the redraw turns back into {unlimited} at the check further down.
                    if (selectedItems.contains(item)) {
                        selectedItems.remove(item);
                    } else {
                        // Only adding a station is reported to the activity, which must be a
                        // BaseActivity for this cast to succeed.
                        selectedItems.add(item);
                        ((BaseActivity) context).addUmentEventWatch("from_station", item);
                        selectedItems.remove(unlimitedLabel);
                    }
                    notifyDataSetChanged();
                }
                // Runs after the set and the redraw are updated, so the listener reads the new
                // selection.
                if (filterListener != null) {
                    filterListener.onFilterChanged();
                }
            }
        });

        // Keeps the set from being empty: no selection is shown as unlimited.
        if (selectedItems.size() == 0) {
            selectedItems.add(unlimitedLabel);
        }
        // The box is set both ways to overwrite whatever a recycled view showed before.
        if (selectedItems.contains(item)) {
            holder.checkBox.setSelect(true);
        } else {
            holder.checkBox.setSelect(false);
        }
        holder.textView.setText(item);
        return convertView;
    }

    public void setSelectedItems(HashSet<String> selectedItems) {
        if (PatchDispatcher.getPatch(396, 5) != null) {
            PatchDispatcher.getPatch(396, 5).dispatch(5, new Object[]{selectedItems}, this);
            return;
        }
        // Stores a copy, so later edits to the caller's set do not reach the adapter. A null
        // argument throws NullPointerException.
        this.selectedItems = (HashSet<String>) selectedItems.clone();
        notifyDataSetChanged();
    }

    public HashSet<String> getSelectedItems() {
        if (PatchDispatcher.getPatch(396, 6) != null) {
            return (HashSet) PatchDispatcher.getPatch(396, 6).dispatch(6, new Object[0], this);
        }
        // Returns the live set, not a copy, so changes a caller makes alter the selection without
        // a redraw.
        return selectedItems;
    }

    public void onKeywordChanged(String keyword) {
        if (PatchDispatcher.getPatch(396, 7) != null) {
            PatchDispatcher.getPatch(396, 7).dispatch(7, new Object[]{keyword}, this);
            return;
        }
        // A non-empty keyword unchecks unlimited, with no redraw and no listener call.
        if (!StringUtil.emptyOrNull(keyword)) {
            selectedItems.remove(unlimitedLabel);
        }
    }

    public void resetSelection() {
        if (PatchDispatcher.getPatch(396, 8) != null) {
            PatchDispatcher.getPatch(396, 8).dispatch(8, new Object[0], this);
            return;
        }
        // Back to the starting state. The filter listener is not called.
        if (selectedItems != null) {
            selectedItems.clear();
            selectedItems.add(unlimitedLabel);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder2 {
        TextView textView;
        IcoView checkBox;
    }

    public void setFilterListener(BusFilterChangeListener filterListener) {
        if (PatchDispatcher.getPatch(396, 9) != null) {
            PatchDispatcher.getPatch(396, 9).dispatch(9, new Object[]{filterListener}, this);
            return;
        }
        // Only one listener is kept, and passing null stops notifications.
        this.filterListener = filterListener;
    }

    /**
     * Checks the given station as a tap on its row would: unlimited is unchecked and the list
     * redrawn. The listener is not told.
     */
    public void setSelectedStation(String station) {
        if (PatchDispatcher.getPatch(396, 10) != null) {
            PatchDispatcher.getPatch(396, 10).dispatch(10, new Object[]{station}, this);
            return;
        }
        // A station already in the set stays once, since HashSet ignores duplicates. The name need
        // not match any row.
        selectedItems.add(station);
        selectedItems.remove(unlimitedLabel);
        notifyDataSetChanged();
    }

}
