/*
 * Lists stations grouped by city, showing the city name above the first station of each group.
 * When a user taps a station, an OnStationClickListener receives its name. setStations stores both
 * the list and the listener in one call. The adapter itself is the click handler for every
 * station-name view. Methods first check PatchDispatcher under class number 366 and let a patch
 * run in place of their body.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.CityToStation;

import java.util.ArrayList;

public class StationAdapter extends BaseListAdapter<CityToStation.Station> implements View.OnClickListener {

    private OnStationClickListener listener;

    public StationAdapter(Context context) {
        super(context);
    }


    public void setStations(ArrayList<CityToStation.Station> stationList, OnStationClickListener listener) {
        if (PatchDispatcher.getPatch(366, 1) != null) {
            PatchDispatcher.getPatch(366, 1).dispatch(1, new Object[]{stationList, listener}, this);
            return;
        }
        // No notifyDataSetChanged follows, so a list already showing this adapter updates only
        // when something else triggers a redraw.
        this.items = stationList;

        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(366, 2) != null) {
            return (View) PatchDispatcher.getPatch(366, 2).dispatch(2, new Object[]{new Integer(position), convertView, parent}, this);
        }
        StationViewHolder viewHolder = new StationViewHolder();
        CityToStation.Station item = getItem(position);
        // A fresh row is inflated on every call and convertView is not reused, so no state carries
        // over from an earlier row.
        convertView = inflater.inflate(R.layout.layout_item_station, null);
        viewHolder.alphaText = (TextView) convertView.findViewById(R.id.alpha);
        viewHolder.stationNameText = (TextView) convertView.findViewById(R.id.stationName);
        // isFirst marks the first station of a city; only that row shows the city header, and the
        // other rows hide it with GONE so it takes no space.
        if (item.isFirst) {
            viewHolder.alphaText.setText(item.cityName);
            viewHolder.alphaText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.alphaText.setVisibility(View.GONE);
        }

        viewHolder.stationNameText.setText(item.stationName);
        viewHolder.stationNameText.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(366, 3) != null) {
            PatchDispatcher.getPatch(366, 3).dispatch(3, new Object[]{v}, this);
            return;
        }
        if (listener != null) {
            // The station name is read back from the clicked view's text. This works because the
            // handler is attached only to the TextView that holds the name.
            listener.onStationClick(((TextView) v).getText().toString());
        }
    }

    private class StationViewHolder {
        TextView alphaText;
        TextView stationNameText;
    }

    public interface OnStationClickListener {
        void onStationClick(String stationName);
    }


}
