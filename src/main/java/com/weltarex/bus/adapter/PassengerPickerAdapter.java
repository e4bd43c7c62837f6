/*
 * Lists passengers by name for a picker and marks the one whose passenger ID matches the selected
 * passenger, comparing IDs without regard to case. Items and the selection come from the
 * constructor, or from setPassengers and setSelectedPassenger, both of which redraw the list. Each
 * method except the constructors defers to a PatchDispatcher patch under group 322 when one is
 * present.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.zt.base.model.PassengerModel;

import java.util.List;

public class PassengerPickerAdapter extends BaseListAdapter<PassengerModel> {

    /**
     * May be null, in which case no row is marked.
     */
    private PassengerModel selectedPassenger;

    public PassengerPickerAdapter(List<PassengerModel> items, PassengerModel selectedPassenger, Context context) {
        super(items, context);
        this.selectedPassenger = selectedPassenger;
    }

    public PassengerPickerAdapter(Context context) {
        super(context);
    }

    public void setSelectedPassenger(PassengerModel passenger){

        if (PatchDispatcher.getPatch(322, 1) != null) {
            PatchDispatcher.getPatch(322, 1).dispatch(1, new Object[]{passenger}, this);
            return;
        }

        this.selectedPassenger = passenger;
        this.notifyDataSetChanged();
    }

    public void setPassengers(List<PassengerModel> passengers){

        if (PatchDispatcher.getPatch(322, 2) != null) {
            PatchDispatcher.getPatch(322, 2).dispatch(2, new Object[]{passengers}, this);
            return;
        }

        // Null is allowed; getCount then reports zero rows.
        this.items = passengers;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        if (PatchDispatcher.getPatch(322, 3) != null) {
            return (Integer) PatchDispatcher.getPatch(322, 3).dispatch(3, new Object[0], this);
        }

        if(items != null)
            return items.size();

        return 0;
    }

    /**
     * Returns true when any item's ID equals the selected passenger's ID, ignoring case. With no
     * selection the loop breaks on its first pass and the result is false.
     */
    private boolean containsSelectedPassenger(){

        if (PatchDispatcher.getPatch(322, 4) != null) {
            return (Boolean) PatchDispatcher.getPatch(322, 4).dispatch(4, new Object[0], this);
        }

        for(PassengerModel model : items){
            if(selectedPassenger == null)
                break;

            if(selectedPassenger.getPassengerID().equalsIgnoreCase(model.getPassengerID())){
                return true;
            }
        }

        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (PatchDispatcher.getPatch(322, 5) != null) {
            return (View) PatchDispatcher.getPatch(322, 5).dispatch(5, new Object[]{new Integer(position), convertView, parent}, this);
        }

        PassengerModel model = items.get(position);

        // Inflates a fresh row on every call and ignores convertView, so no holder is kept.
        View view = inflater.inflate(R.layout.picker_ticket_item, null);
        TextView nameText = (TextView)view.findViewById(R.id.ItemText);
        nameText.setText(model.getPassengerName());

        // The TextView's selected state is the mark. With no selected passenger, every row is
        // unselected.
        if(selectedPassenger != null && model.getPassengerID().equalsIgnoreCase(selectedPassenger.getPassengerID())){
            nameText.setSelected(true);
        } else{
            nameText.setSelected(false);
        }

        return view;
    }
}
