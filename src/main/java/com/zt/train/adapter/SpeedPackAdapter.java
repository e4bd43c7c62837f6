/*
 * Draws each speed pack as a single TextView showing its product number and reuses recycled cells.
 * The selection kept by SpeedPackAdapterBase decides each cell's selected state and colour.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zt.train.R;

/**
 * Speed pack cells showing the pack size; the selected one is highlighted.
 */
public class SpeedPackAdapter extends SpeedPackAdapterBase {

    private final LayoutInflater inflater;

    public SpeedPackAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are cast straight back, so bus_own_item_speed_pack must have a bare
        // TextView as its root.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = (TextView) inflater.inflate(R.layout.bus_own_item_speed_pack, parent, false);
        }
        cell.setText(String.valueOf(getItem(position).getProductNum()));
        // With selected at -1 no cell matches, so all cells draw unselected.
        cell.setSelected(position == selected);
        cell.setTextColor(position == selected ? Color.parseColor("#FC6E51") : Color.parseColor("#333333"));
        return cell;
    }
}
