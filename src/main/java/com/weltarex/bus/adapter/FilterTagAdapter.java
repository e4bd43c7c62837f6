/*
 * Shows filter tags as grid cells and reports a tap on a cell to a DeleteListener. The screen
 * supplies tags through replaceItems and sets selectedPosition, a value passed back unchanged as
 * the listener's type argument. removeItem drops the first tag that matches ignoring case. Each
 * method except the constructors defers to a PatchDispatcher patch under group 314 when one is
 * registered.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.zt.base.utils.StringUtil;

import java.util.Iterator;
import java.util.List;

public class FilterTagAdapter extends BaseListAdapter<String> {

    private DeleteListener deleteListener;

    /**
     * Never used to pick a row here: every cell's click handler passes this same value to
     * onDeleteItem as its type.
     */
    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {

        if (PatchDispatcher.getPatch(314, 1) != null) {
            PatchDispatcher.getPatch(314, 1).dispatch(1, new Object[]{new Integer(selectedPosition)}, this);
            return;
        }

        // Does not refresh. Handlers already bound still see the new value, because they read the
        // field when tapped.
        this.selectedPosition = selectedPosition;
    }

    public FilterTagAdapter(List<String> items, Context context){
        super(items, context);
    }

    public FilterTagAdapter(Context context){
        super(context);
    }

    public void replaceItems(List<String> items){

        if (PatchDispatcher.getPatch(314, 2) != null) {
            PatchDispatcher.getPatch(314, 2).dispatch(2, new Object[]{items}, this);
            return;
        }

        // Keeps the caller's list object itself, so a later removeItem removes from that same
        // list. Null is allowed, and getCount then reports zero.
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void removeItem(String value){

        if (PatchDispatcher.getPatch(314, 3) != null) {
            PatchDispatcher.getPatch(314, 3).dispatch(3, new Object[]{value}, this);
            return;
        }

        // A null or empty value, or a null list, returns without a refresh.
        if(StringUtil.strIsEmpty(value))
            return;

        if(items == null)
            return;

        // Removes through the iterator so the list can change during iteration. The match ignores
        // case and the loop stops at the first hit, so with tags "A" and "a", removing "a" drops
        // only "A".
        Iterator<String> filterIterator = items.iterator();
        while(filterIterator.hasNext()){
            String text = filterIterator.next();

            if(StringUtil.strIsNotEmpty(text)
                    && text.equalsIgnoreCase(value)){
                filterIterator.remove();
                break;
            }
        }

        // Refreshes even when no tag matched.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        if (PatchDispatcher.getPatch(314, 4) != null) {
            return (Integer) PatchDispatcher.getPatch(314, 4).dispatch(4, new Object[0], this);
        }

        // A null list, possible after replaceItems(null), counts as empty.
        if(items != null)
            return items.size();

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (PatchDispatcher.getPatch(314, 5) != null) {
            return (View) PatchDispatcher.getPatch(314, 5).dispatch(5, new Object[]{new Integer(position), convertView, parent}, this);
        }

        View view;
        final FilterViewHolder holder;
        // Inflates and caches the cell's views on first use; a recycled cell takes its holder from
        // the tag.
        if(convertView == null){
            view = inflater.inflate(R.layout.bus_list_grid_filter_item, null);

            holder = new FilterViewHolder();
            holder.container = (RelativeLayout)view.findViewById(R.id.grid_filter_con);
            holder.filterText = (TextView)view.findViewById(R.id.filter_tv);

            view.setTag(holder);
        } else{
            view = convertView;
            holder = (FilterViewHolder)view.getTag();
        }

        // Binds only when the position is in range. Each bind replaces the cell's click handler
        // and captures this cell's text.
        if(items.size() > position){
            final String text = items.get(position);

            holder.filterText.setText(text);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /**Hotfix Code Insert Start**/
                    if (PatchDispatcher.getPatch(315, 1) != null) {
                        PatchDispatcher.getPatch(315, 1).dispatch(1, new Object[]{view}, this);
                        return;
                    }
                    /**Hotfix Code Insert End**/
                    if(deleteListener != null){
                        // Reports the adapter-wide selectedPosition, read at tap time, together
                        // with this cell's text.
                        deleteListener.onDeleteItem(selectedPosition, text);
                    }
                }
            });
        }

        return view;
    }

    public void setDeleteListener(final DeleteListener listener) {

        if (PatchDispatcher.getPatch(314, 6) != null) {
            PatchDispatcher.getPatch(314, 6).dispatch(6, new Object[]{listener}, this);
            return;
        }

        deleteListener = listener;
    }

    /**
     * Receives the value set by setSelectedPosition and the tapped tag text.
     */
    public interface DeleteListener{
        public void onDeleteItem(int type, String value);
    }

    private class FilterViewHolder {
        public RelativeLayout container;

        public TextView filterText;
    }
}
