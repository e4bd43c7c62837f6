/*
 * Backs a list of sort options, each shown as a row with a title, two descriptions, a direction
 * icon and a radio icon. The option list starts from BusSortModel.generate_template(). refresh
 * rebuilds it, addSorts can grow it, and removeSpecialSort can drop one entry. A row click clears
 * every isChecked flag, flips the clicked one, tells the BusSortSelectListener and redraws, and
 * getSelectedSort later reads those flags back. Each method first asks PatchDispatcher for a patch
 * under class number 364; when one exists, the patch gets the arguments and the method's own body
 * is skipped.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.callback.BusSortSelectListener;
import com.weltarex.bus.model.BusSortModel;

import java.util.ArrayList;
import java.util.Iterator;

public class BusSortAdapter extends BaseListAdapter<BusSortModel.SortInfo> {
    /**
     * Receives the chosen option; it stays null until setSortListener is called, and until then
     * notifySortSelected does nothing.
     */
    private BusSortSelectListener sortListener;

    public BusSortAdapter(Context context) {
        super(context);

        // The template is loaded at construction, so getSelectedSort and removeSpecialSort have
        // entries to read before any addSorts call.
        items = BusSortModel.generate_template();
    }

    /**
     * Returns the first non-null option with isChecked set; when none is checked it falls back to
     * BusSortModel.get_default() instead of returning null from the loop.
     */
    public BusSortModel.SortInfo getSelectedSort() {
        // A non-null patch for the pair (364, 1) replaces the whole lookup, and its result is cast
        // to SortInfo.
        if (PatchDispatcher.getPatch(364, 1) != null) {
            return (BusSortModel.SortInfo) PatchDispatcher.getPatch(364, 1).dispatch(1, new Object[0], this);
        }
        for (BusSortModel.SortInfo item : items) {
            if (item != null && item.isChecked) {
                return item;
            }
        }
        return BusSortModel.get_default();
    }

    public void refresh() {
        if (PatchDispatcher.getPatch(364, 2) != null) {
            PatchDispatcher.getPatch(364, 2).dispatch(2, new Object[0], this);
            return;
        }
        // Swapping in a fresh template drops any options added through addSorts; the checked state
        // afterwards is whatever the new template carries.
        items = BusSortModel.generate_template();

        notifyDataSetChanged();

    }

    public void removeSpecialSort() {
        if (PatchDispatcher.getPatch(364, 3) != null) {
            PatchDispatcher.getPatch(364, 3).dispatch(3, new Object[0], this);
        } else {
            // With no list there is nothing to remove, and this early return also skips
            // notifyDataSetChanged.
            if (items == null) {
                return;
            }
            // An explicit Iterator is used because removing through it is allowed while walking
            // the list, unlike removing inside a for-each loop.
            for (Iterator<BusSortModel.SortInfo> itr = items.iterator(); itr.hasNext(); ) {
                BusSortModel.SortInfo item = itr.next();
                if (item.id == 3) {
                    itr.remove();
                    // Only the first entry whose id equals 3 is removed; any later entry with the
                    // same id stays.
                    break;
                }
            }

            notifyDataSetChanged();

        }
    }


    private void notifySortSelected(BusSortModel.SortInfo item) {
        if (PatchDispatcher.getPatch(364, 4) != null) {
            PatchDispatcher.getPatch(364, 4).dispatch(4, new Object[]{item}, this);
            return;
        }
        // A missing listener and a null item are both ignored silently.
        if (sortListener != null && item != null) {
            sortListener.onSortSelected(item);
        }
    }

    public void addSorts(ArrayList<BusSortModel.SortInfo> sorts, boolean isRefresh) {
        if (PatchDispatcher.getPatch(364, 5) != null) {
            // The boolean reaches the patch as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(364, 5).dispatch(5, new Object[]{sorts, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // A null list is ignored. When isRefresh is false the entries are appended but the list
        // view is not told, so they show only after the next notifyDataSetChanged.
        if (sorts != null) {
            items.addAll(sorts);
            if (isRefresh) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(364, 6) != null) {
            return (View) PatchDispatcher.getPatch(364, 6).dispatch(6, new Object[]{new Integer(position), convertView, parent}, this);
        }
        final BusSortModel.SortInfo item = getItem(position);
        ViewHolder2 holder = null;

        // A row is inflated and its views cached in a ViewHolder2 tag only when no recycled view
        // is passed in; otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bus_list_item_sort_station, null);

            holder = new ViewHolder2();
            holder.titleText = (TextView) convertView.findViewById(R.id.name_tv);
            holder.descText = (TextView) convertView.findViewById(R.id.desc1_tv);
            holder.fromToIcon = (ImageView) convertView.findViewById(R.id.from_to_iv);
            holder.desc2Text = (TextView) convertView.findViewById(R.id.desc2_tv);
            holder.radioIcon = (ImageView) convertView.findViewById(R.id.bus_list_sort_radio);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }


        // A new listener is attached on every bind, so a recycled row always acts on the item for
        // its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(365, 1) != null) {
                    PatchDispatcher.getPatch(365, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Every flag is cleared before the clicked one is flipped. When the clicked item
                // is one of these entries, its flag was just set to false, so the flip selects it
                // rather than unselecting it.
                for (BusSortModel.SortInfo si : items) {
                    si.isChecked = false;
                }
                item.isChecked = !item.isChecked;

                notifySortSelected(item);

                notifyDataSetChanged();
            }
        });

        // Typeface, colors and both icons are set in each branch, so a recycled row never keeps
        // the styling of the item it showed before.
        if (item.isChecked) {
            holder.titleText.setTypeface(null, Typeface.BOLD);
            holder.descText.setTypeface(null, Typeface.BOLD);
            holder.desc2Text.setTypeface(null, Typeface.BOLD);

            holder.titleText.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.descText.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.desc2Text.setTextColor(context.getResources().getColor(R.color.main_color));

            holder.radioIcon.setBackgroundResource(R.drawable.bus_list_radio_on);
            holder.fromToIcon.setBackgroundResource(R.drawable.bus_list_sort_from_to_blue);
        } else {
            holder.titleText.setTypeface(null, Typeface.NORMAL);
            holder.descText.setTypeface(null, Typeface.NORMAL);
            holder.desc2Text.setTypeface(null, Typeface.NORMAL);

            holder.titleText.setTextColor(context.getResources().getColor(R.color.gray_3));
            holder.descText.setTextColor(context.getResources().getColor(R.color.gray_3));
            holder.desc2Text.setTextColor(context.getResources().getColor(R.color.gray_3));

            holder.radioIcon.setBackgroundResource(R.drawable.bus_list_radio_off);
            holder.fromToIcon.setBackgroundResource(R.drawable.bus_list_sort_from_to_gray);
        }

        holder.titleText.setText(item.name);
        holder.descText.setText(item.desc1);
        holder.desc2Text.setText(item.desc2);

        return convertView;
    }


    public void setSortListener(BusSortSelectListener sortListener) {
        if (PatchDispatcher.getPatch(364, 7) != null) {
            PatchDispatcher.getPatch(364, 7).dispatch(7, new Object[]{sortListener}, this);
        } else {
            this.sortListener = sortListener;
        }
    }

    public static class ViewHolder2 {
        TextView titleText;
        TextView descText;

        ImageView fromToIcon;
        TextView desc2Text;

        ImageView radioIcon;    //选中 or 未选中
    }


}
