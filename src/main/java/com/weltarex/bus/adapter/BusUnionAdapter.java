/*
 * Shows BusUnionConnectCityModel entries as rows with a transfer title, a duration line, a price
 * and a book button. loadFormats reads three format strings from resources once at construction,
 * and getView fills them with each city's name, useTime and price. setCities replaces the whole
 * list and redraws. A click on a row or on its button goes to the OnCityClickListener with that
 * row's city. Each method first checks PatchDispatcher under class number 369, or 370 for the
 * click handler, and lets a patch run in place of its body.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusUnionConnectCityModel;

import java.util.List;

public class BusUnionAdapter extends BaseListAdapter {
    /**
     * These hold the format strings read by loadFormats. getView passes them to String.format, so
     * they must be loaded before any row is drawn, and both constructors do that.
     */
    private String timeFormat;
    private String transferFormat;
    private String costFormat;

    /**
     * Stays null until setOnCityClickListener is called; clicks are ignored until then.
     */
    private OnCityClickListener listener;

    public BusUnionAdapter(List list, Context context) {
        super(list, context);
        loadFormats();
    }

    public BusUnionAdapter(Context context) {
        super(context);
        loadFormats();
    }

    private void loadFormats() {
        if (PatchDispatcher.getPatch(369, 1) != null) {
            PatchDispatcher.getPatch(369, 1).dispatch(1, new Object[0], this);
        } else {
            timeFormat = context.getResources().getString(R.string.bus_union_choose_time);
            transferFormat = context.getResources().getString(R.string.bus_union_transfer);
            costFormat = context.getResources().getString(R.string.bus_union_cost);
        }
    }

    public void setCities(List<BusUnionConnectCityModel> cities) {
        if (PatchDispatcher.getPatch(369, 2) != null) {
            PatchDispatcher.getPatch(369, 2).dispatch(2, new Object[]{cities}, this);
            return;
        }
        // The given list replaces the current items as a whole rather than being appended to them.
        this.items = cities;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(369, 3) != null) {
            return ((Integer) PatchDispatcher.getPatch(369, 3).dispatch(3, new Object[0], this)).intValue();
        }
        return super.getCount();
    }

    public BusUnionConnectCityModel getCity(int position) {
        if (PatchDispatcher.getPatch(369, 4) != null) {
            return (BusUnionConnectCityModel) PatchDispatcher.getPatch(369, 4).dispatch(4, new Object[]{new Integer(position)}, this);
        }
        // The base-class item is cast to BusUnionConnectCityModel, so every entry in items must be
        // of that type or this cast throws.
        return (BusUnionConnectCityModel) super.getItem(position);
    }

    @Override
    public Object getItem(int position) {
        // Routing through getCity keeps getItem and getCity consistent, including when a patch
        // replaces getCity.
        return getCity(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(369, 5) != null) {
            return ((Long) PatchDispatcher.getPatch(369, 5).dispatch(5, new Object[]{new Integer(position)}, this)).longValue();
        }
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(369, 6) != null) {
            return (View) PatchDispatcher.getPatch(369, 6).dispatch(6, new Object[]{new Integer(position), convertView, parent}, this);
        }
        ViewHolder2 holder = null;
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = inflater.inflate(R.layout.item_bus_union_trip_by_city, null);
            holder.bookButton = (TextView) convertView.findViewById(R.id.btn_book);
            holder.titleText = (TextView) convertView.findViewById(R.id.union_title);
            holder.infoText = (TextView) convertView.findViewById(R.id.union_title_info);

            holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        final BusUnionConnectCityModel city = getCity(position);
        // This local variable shadows the listener field, which is why the handler reaches the
        // field as BusUnionAdapter.this.listener.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(370, 1) != null) {
                    PatchDispatcher.getPatch(370, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // The field is read at click time, so a listener set after the row was bound is
                // still used.
                if (BusUnionAdapter.this.listener != null) {
                    BusUnionAdapter.this.listener.onCityClick(city);
                }
            }
        };
        // One handler serves both the book button and the whole row, so either tap reports the
        // same city.
        holder.bookButton.setOnClickListener(listener);
        convertView.setOnClickListener(listener);
        holder.titleText.setText(String.format(transferFormat, city.getCityName()));
        int useTime = city.getUseTime();
        // useTime is split by 60 into quotient and remainder, so 135 gives "2" and "15". When
        // useTime is zero or negative the info text is cleared.
        if (useTime > 0) {
            holder.infoText.setText(String.format(timeFormat, String.valueOf(useTime / 60), String.valueOf(useTime % 60)));
        } else {
            holder.infoText.setText("");
        }

        // The price is turned into text with String.valueOf before formatting, so the format
        // string receives it as a string.
        holder.priceText.setText(String.format(costFormat, String.valueOf(city.getPrice())));

        return convertView;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        if (PatchDispatcher.getPatch(369, 7) != null) {
            PatchDispatcher.getPatch(369, 7).dispatch(7, new Object[]{listener}, this);
        } else {
            this.listener = listener;
        }
    }

    private class ViewHolder2 {
        private TextView titleText;
        private TextView infoText;
        private TextView priceText;
        private TextView bookButton;
    }

    public interface OnCityClickListener {
        void onCityClick(BusUnionConnectCityModel city);
    }

}
