/*
 * Lists city pairs, with each row showing one pair as its two names joined by " - ". The adapter
 * reads from the list it shares with the caller, and setCities swaps that list and asks the view
 * to redraw.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltarex.bus.R;
import com.weltarex.bus.model.UpperLowerCityModel;

import java.util.ArrayList;

public class UpperLowerCityAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The empty list assigned here is replaced by the constructor's argument.
     */
    private ArrayList<UpperLowerCityModel> cities = new ArrayList<>();

    public UpperLowerCityAdapter(Context context, ArrayList<UpperLowerCityModel> models) {
        this.context = context;
        this.cities = models;
        inflater = LayoutInflater.from(context);
    }

    public void setCities(ArrayList<UpperLowerCityModel> cities) {
        // When the lookup returns an object, the call goes to it and the method returns before the
        // body runs.
        if (com.hotfix.patchdispatcher.a.a(376, 1) != null) {
            com.hotfix.patchdispatcher.a.a(376, 1).a(1, new Object[]{cities}, this);
            return;
        }

        // The reference is kept rather than copied, so later changes to the caller's list show on
        // the next redraw.
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (com.hotfix.patchdispatcher.a.a(376, 2) != null) {
            return ((Integer) com.hotfix.patchdispatcher.a.a(376, 2).a(2, new Object[0], this)).intValue();
        }

        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    public UpperLowerCityModel getCity(int position) {
        if (com.hotfix.patchdispatcher.a.a(376, 3) != null) {
            return (UpperLowerCityModel) com.hotfix.patchdispatcher.a.a(376, 3).a(3, new Object[]{position}, this);
        }

        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (com.hotfix.patchdispatcher.a.a(376, 4) != null) {
            return ((Long) com.hotfix.patchdispatcher.a.a(376, 4).a(4, new Object[]{position}, this)).longValue();
        }

        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (com.hotfix.patchdispatcher.a.a(376, 5) != null) {
            return (View) com.hotfix.patchdispatcher.a.a(376, 5).a(5, new Object[]{position, convertView, parent}, this);
        }

        CityViewHolder cityViewHolder = null;
        if (convertView == null) {
            cityViewHolder = new CityViewHolder();
            convertView = inflater.inflate(R.layout.item_upper_lower_city, null);
            cityViewHolder.cityText = (TextView)convertView.findViewById(R.id.tv_upper_lower_city);
            convertView.setTag(cityViewHolder);
        } else {
            cityViewHolder = (CityViewHolder)convertView.getTag();
        }

        UpperLowerCityModel city = cities.get(position);
        // A pair with from "A" and to "B" shows as "A - B". A null name appears as the text
        // "null", because StringBuilder.append writes a null string that way.
        StringBuilder builder = new StringBuilder();
        builder.append(city.getFrom());
        builder.append(" - ");
        builder.append(city.getTo());
        cityViewHolder.cityText.setText(builder.toString());

        return convertView;
    }

    /**
     * Holds the single text view, so reused rows skip findViewById.
     */
    class CityViewHolder {
        private TextView cityText;
    }
}
