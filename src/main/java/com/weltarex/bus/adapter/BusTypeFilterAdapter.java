/*
 * Backs a checkable list of bus shift types used as a filter: rows come from BusTypeModel entries,
 * and one shared set of selected shift types decides which rows show as checked. Tapping a row
 * updates that set, requests a redraw when the set changes, then tells the registered
 * BusFilterChangeListener, which can read the result through getSelectedTypes. Row 0 acts as an
 * exclusive choice that clears every other selection, while other rows toggle on their own.
 * Whenever a row is bound with the set empty, getView puts Constants.BUS_SHIFT_TYPE.NONE back into
 * it.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltarex.bus.Constants;
import com.weltarex.bus.R;
import com.weltarex.bus.callback.BusFilterChangeListener;
import com.weltarex.bus.model.BusTypeModel;
import com.zt.base.uc.IcoView;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 班次筛选适配器
 */
public class BusTypeFilterAdapter extends BaseListAdapter {

    /**
     * Shift types whose rows are drawn as checked; shared by every row's click handler and
     * replaced wholesale by setSelectedTypes.
     */
    private HashSet<Constants.BUS_SHIFT_TYPE> selectedTypes;
    /**
     * Called after each row tap, following the set update; tapping row 0 while it is already
     * checked still calls it, with the set unchanged. While null, taps only change the selection.
     */
    private BusFilterChangeListener filterListener;

    public BusTypeFilterAdapter(Context context) {
        super(context);
        // items comes from BaseListAdapter; it is filled here with BusTypeModel entries, which
        // getModelAt casts back to.
        items = new ArrayList<BusTypeModel>();
        selectedTypes = new HashSet<Constants.BUS_SHIFT_TYPE>();
    }

    /**
     * Appends rather than replaces, and a null list is ignored. The view refreshes only when refresh
     * is true, so several batches can be added with a single redraw.
     */
    public void addItems(ArrayList<BusTypeModel> buses, boolean refresh) {
        if (com.hotfix.patchdispatcher.a.a(404, 2) != null) {
            com.hotfix.patchdispatcher.a.a(404, 2).a(2, new Object[]{buses, new Byte(refresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (buses != null) {
            items.addAll(buses);
            if (refresh)
                notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (com.hotfix.patchdispatcher.a.a(404, 3) != null) {
            return (Integer) com.hotfix.patchdispatcher.a.a(404, 3).a(3, new Object[0], this);
        }
        if (null != items)
            return items.size();
        else
            return 0;
    }


    public BusTypeModel getModelAt(int index) {
        if (com.hotfix.patchdispatcher.a.a(404, 4) != null) {
            return (BusTypeModel) com.hotfix.patchdispatcher.a.a(404, 4).a(4, new Object[]{new Integer(index)}, this);
        }
        if (null == items)
            return null;

        // No bounds check: an index outside 0..getCount()-1 throws IndexOutOfBoundsException from
        // the list.
        return (BusTypeModel) items.get(index);
    }

    @Override
    public Object getItem(int index) {
        return getModelAt(index);
    }

    @Override
    public long getItemId(int index) {
        if (com.hotfix.patchdispatcher.a.a(404, 5) != null) {
            return (Long) com.hotfix.patchdispatcher.a.a(404, 5).a(5, new Object[]{new Integer(index)}, this);
        }
        // The row id is just the position, so ids shift when items are added before a row.
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (com.hotfix.patchdispatcher.a.a(404, 6) != null) {
            return (View) com.hotfix.patchdispatcher.a.a(404, 6).a(6, new Object[]{new Integer(position), convertView, parent}, this);
        }
        final BusTypeModel model = getModelAt(position);
        BusTypeHolder holder;
        // A recycled row keeps its BusTypeHolder in the view tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_filtrate_station, null);
            holder = new BusTypeHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txtView);
            holder.selectView = (IcoView) convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        }else {
            holder = (BusTypeHolder)convertView.getTag();
        }
        final BusTypeHolder finalHolder = holder;

        // A new listener is attached on every bind, so the captured position and model always
        // match the data a recycled row currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(405, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(405, 1).a(1, new Object[]{v}, this);
                    return;
                }
                // Read from the check icon, which holds the state set at the end of this row's
                // last bind.
                boolean isSelected = finalHolder.selectView.isSelect();
                // Row 0 is exclusive: when unchecked, its type becomes the only selection. Tapping
                // it while checked changes nothing, so it cannot be unchecked directly.
                if(position == 0){
                    if(!isSelected){
                        selectedTypes.clear();
                        selectedTypes.add(model.getShiftType());
                        notifyDataSetChanged();
                    }
                } else {
                    // Other rows toggle, and adding a type also drops NONE. Example: {NONE}
                    // becomes {X} when the row with type X is tapped; tapping it again leaves {},
                    // which the next bind turns back into {NONE}.
                    if(selectedTypes.contains(model.getShiftType())) {
                        selectedTypes.remove(model.getShiftType());
                    } else{
                        selectedTypes.add(model.getShiftType());
                        selectedTypes.remove(Constants.BUS_SHIFT_TYPE.NONE);
                    }
                    notifyDataSetChanged();
                }
                if(filterListener != null){
                    filterListener.onFilterChanged();
                }
            }
        });

        // Keeps the selection non-empty: an emptied set, whether from untoggling the last type or
        // from a caller, falls back to NONE, so the row whose shift type is NONE shows checked.
        if(selectedTypes.size() == 0){
            selectedTypes.add(Constants.BUS_SHIFT_TYPE.NONE);
        }

        // Set both ways because a recycled row may still show the previous row's check state.
        if(selectedTypes.contains(model.getShiftType())) {
            holder.selectView.setSelect(true);
        }else{
            holder.selectView.setSelect(false);
        }

        holder.nameView.setText(model.getShiftName());
        return convertView;
    }

    public void setSelectedTypes(HashSet<Constants.BUS_SHIFT_TYPE> types){
        if(com.hotfix.patchdispatcher.a.a(404, 7) != null){
            com.hotfix.patchdispatcher.a.a(404, 7).a(7, new Object[]{types}, this);
            return;
        }
        // Takes a shallow copy, so later changes to the caller's set do not alter the checks.
        // types must not be null, or clone() throws NullPointerException.
        selectedTypes = (HashSet)types.clone();
        notifyDataSetChanged();
    }

    public void resetSelection(){
        if(com.hotfix.patchdispatcher.a.a(404, 8) != null){
            com.hotfix.patchdispatcher.a.a(404, 8).a(8, new Object[0], this);
            return;
        }
        // Restores the single-NONE default that getView would also fall back to, then redraws.
        if(selectedTypes !=null){
            selectedTypes.clear();
            selectedTypes.add(Constants.BUS_SHIFT_TYPE.NONE);
        }
        notifyDataSetChanged();
    }

    public HashSet<Constants.BUS_SHIFT_TYPE> getSelectedTypes(){
        if(com.hotfix.patchdispatcher.a.a(404, 9) != null){
            return (HashSet<Constants.BUS_SHIFT_TYPE>)com.hotfix.patchdispatcher.a.a(404, 9).a(9, new Object[0], this);
        }
        // Returns the live set rather than a copy, so a caller that modifies it changes which rows
        // are checked on the next redraw.
        return selectedTypes;
    }

    public void setFilterListener(BusFilterChangeListener filterListener) {
        if(com.hotfix.patchdispatcher.a.a(404, 10) != null){
            com.hotfix.patchdispatcher.a.a(404, 10).a(10, new Object[]{filterListener}, this);
            return;
        }
        this.filterListener = filterListener;
    }

    @Override
    public void clear() {
        if(com.hotfix.patchdispatcher.a.a(404, 1) != null){
            com.hotfix.patchdispatcher.a.a(404, 1).a(1, new Object[0], this);
            return;
        }
        // Empties the rows only: the selection set is kept and no redraw is requested, so the
        // caller has to notify the list.
        items.clear();
    }

    /**
     * Caches a row's label and check icon; it is stored in the row's tag.
     */
    public class BusTypeHolder{
        TextView nameView;
        IcoView selectView;
    }
}
