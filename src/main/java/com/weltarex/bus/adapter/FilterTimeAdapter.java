/*
 * Drives the departure-time filter list: five rows built in the constructor, the unlimited label
 * first and then four time ranges read from resources, each drawn with a checkbox. Taps toggle
 * labels in a HashSet of checked labels by the same rules as the station lists. Choosing a range
 * drops unlimited, choosing unlimited drops every range, and an empty set is drawn as unlimited.
 * Each tap also reports an event key chosen by row position, then calls the
 * BusFilterChangeListener. It extends BaseAdapter directly and keeps its own list, inflater and
 * context.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.callback.BusFilterChangeListener;
import com.zt.base.BaseActivity;
import com.zt.base.uc.IcoView;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * @function 筛选选项：出发时间
 */
public class FilterTimeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Filled by the constructor. Row position carries meaning here: 0 is unlimited, and 1 to 4 are
     * the ranges in the order they were added.
     */
    private ArrayList<String> items = new ArrayList<String>();
    /**
     * Labels of the checked rows, matched against row text by equality.
     */
    private HashSet<String> selectedItems = new HashSet<>();
    private String unlimitedLabel;
    private BusFilterChangeListener filterListener;
    private Context context;

    public FilterTimeAdapter(Context context) {
        this.context = context;
        unlimitedLabel = context.getResources().getString(R.string.bus_unlimited);
        selectedItems.add(unlimitedLabel);

        // Keep unlimited first. getView treats position 0 as unlimited and picks event keys by
        // position.
        items.add(unlimitedLabel);
        items.add(context.getResources().getString(R.string.bus_time_part_00_06));
        items.add(context.getResources().getString(R.string.bus_time_part_06_12));
        items.add(context.getResources().getString(R.string.bus_time_part_12_18));
        items.add(context.getResources().getString(R.string.bus_time_part_18_24));

        // The inflater must exist before getView runs. It is built here, so the adapter is ready
        // once constructed.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A loaded hotfix patch, if any, runs in place of the method body.
        if (PatchDispatcher.getPatch(400, 1) != null) {
            // The patch returns a boxed Integer, which is unwrapped here.
            return ((Integer) PatchDispatcher.getPatch(400, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return items.size();
    }

    public String getItemText(int position) {
        if (PatchDispatcher.getPatch(400, 2) != null) {
            return (String) PatchDispatcher.getPatch(400, 2).dispatch(2, new Object[]{new Integer(position)}, this);
        }
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        // Delegates so that a patch on getItemText also covers getItem.
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(400, 3) != null) {
            // The patch's Long result is unboxed. Without a patch the id is simply the position.
            return ((Long) PatchDispatcher.getPatch(400, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
        }
        return position;
    }

    public void clear() {
        if (PatchDispatcher.getPatch(400, 4) != null) {
            PatchDispatcher.getPatch(400, 4).dispatch(4, new Object[0], this);
            return;
        }
        // Removes even the built-in rows and does not redraw, so the position-based rules then
        // apply to whatever is added next.
        items.clear();
    }

    public void removeItem(int position) {
        if (PatchDispatcher.getPatch(400, 5) != null) {
            PatchDispatcher.getPatch(400, 5).dispatch(5, new Object[]{new Integer(position)}, this);
            return;
        }
        // Shifts later rows down by one, which changes the event key each of them reports.
        items.remove(position);
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<String> data, boolean isNeedScroll) {
        if (PatchDispatcher.getPatch(400, 6) != null) {
            // The flag is boxed as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(400, 6).dispatch(6, new Object[]{data, new Byte(isNeedScroll ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A null list is ignored, and rows appear only if isNeedScroll is true or the list is
        // refreshed later.
        if (data != null) {
            items.addAll(data);
            if (true == isNeedScroll) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(400, 7) != null) {
            return (View) PatchDispatcher.getPatch(400, 7).dispatch(7, new Object[]{new Integer(position), convertView, parent}, this);
        }
        // Text comes through getItemText, so a patch on that method changes the labels drawn here.
        final String item = getItemText(position);
        final ViewHolder2 holder;
        // A new row is inflated only when no recycled view is offered. Otherwise the holder is
        // read back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_filtrate_station, null);
            holder = new ViewHolder2();
            holder.textView = (TextView) convertView.findViewById(R.id.txtView);
            holder.checkBox = (IcoView) convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // The listener is rebuilt on each bind so its captured position and item match the row now
        // shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(401, 1) != null) {
                    PatchDispatcher.getPatch(401, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // This is the checkbox as drawn last, used to ignore a tap on an already-checked
                // unlimited row.
                boolean isSelect = holder.checkBox.isSelect();
                // Position 0 is the "unlimited" entry
                if (position == 0) {
                    // With {unlimited, anything else} this cannot happen after a draw, so in
                    // practice this clears checked ranges back to just unlimited.
                    if (!isSelect) {
                        selectedItems.clear();
                        selectedItems.add(unlimitedLabel);
                        notifyDataSetChanged();
                    }
                } else {
                    // With {unlimited}, tapping the first range gives {that range}. Tapping it
                    // again empties the set, and the redraw below restores {unlimited}.
                    if (selectedItems.contains(item)) {
                        selectedItems.remove(item);
                    } else {
                        selectedItems.add(item);
                        selectedItems.remove(unlimitedLabel);
                    }
                    notifyDataSetChanged();
                }
                String eventKey = "";
                // Keys follow row position, not the label: 0 is unlimited and 1 to 4 are the
                // ranges in constructor order. A position above 4 matches no case.
                switch (position) {
                    case 0:
                        eventKey = "start_time_nochoice";
                        break;
                    case 1:
                        eventKey = "start_time_morning";
                        break;
                    case 2:
                        eventKey = "start_time_shangwu";
                        break;
                    case 3:
                        eventKey = "start_time_xiawu";
                        break;
                    case 4:
                        eventKey = "start_time_night";
                        break;
                }
                // Reported on every tap, whether the row was checked or unchecked, and only when
                // the context is a BaseActivity.
                if (context != null && context instanceof BaseActivity) {
                    ((BaseActivity) context).addUmentEventWatch(eventKey);
                }
                // Called after the set is updated, so the listener reads the new selection.
                if (filterListener != null) {
                    filterListener.onFilterChanged();
                }
            }
        });

        // An empty selection is drawn as unlimited, and the set itself is updated to match.
        if (selectedItems.size() == 0) {
            selectedItems.add(unlimitedLabel);
        }
        // The box is set in both directions to clear state left on a recycled view.
        if (selectedItems.contains(item)) {
            holder.checkBox.setSelect(true);
        } else {
            holder.checkBox.setSelect(false);
        }

        holder.textView.setText(item);
        return convertView;
    }

    public void setSelectedItems(HashSet<String> selectedItems) {
        if (PatchDispatcher.getPatch(400, 8) != null) {
            PatchDispatcher.getPatch(400, 8).dispatch(8, new Object[]{selectedItems}, this);
            return;
        }
        // Keeps a copy rather than the caller's set. A null argument throws NullPointerException.
        this.selectedItems = (HashSet<String>) selectedItems.clone();
        notifyDataSetChanged();
    }

    public void resetSelection() {
        if (PatchDispatcher.getPatch(400, 9) != null) {
            PatchDispatcher.getPatch(400, 9).dispatch(9, new Object[0], this);
            return;
        }
        // Only unlimited stays checked. The list redraws, but the listener is not called.
        if (selectedItems != null) {
            selectedItems.clear();
            selectedItems.add(unlimitedLabel);
        }
        notifyDataSetChanged();
    }

    public HashSet<String> getSelectedItems() {
        if (PatchDispatcher.getPatch(400, 10) != null) {
            return (HashSet) PatchDispatcher.getPatch(400, 10).dispatch(10, new Object[0], this);
        }
        // Returns the live set, so edits by the caller change the selection directly.
        return selectedItems;
    }

    public static class ViewHolder2 {
        TextView textView;
        IcoView checkBox;
    }

    public void setFilterListener(BusFilterChangeListener filterListener) {
        if (PatchDispatcher.getPatch(400, 11) != null) {
            PatchDispatcher.getPatch(400, 11).dispatch(11, new Object[]{filterListener}, this);
            return;
        }
        // Holds one listener, and null turns notifications off.
        this.filterListener = filterListener;
    }

}
