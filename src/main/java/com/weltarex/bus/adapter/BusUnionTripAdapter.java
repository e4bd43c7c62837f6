/*
 * Binds transfer trips to list rows, showing each trip's first leg only: an icon chosen from the
 * leg type, the from and to points, and a description built from travel time and distance. The
 * type labels and format strings are read from resources once in the constructor and then matched
 * or formatted each time a row is bound. Every second-leg view is hidden on each bind of a trip
 * that has legs. A tap on the first leg's layout or description passes that leg's model to the
 * OnTripClickListener. Each method body first checks PatchDispatcher for a handler and, if one
 * exists, forwards to it and returns.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusUnionTrip;
import com.weltarex.bus.model.BusUnionTripModel;
import com.zt.base.utils.ImageLoader;

import java.util.List;

/**
 * 换乘/联运
 */
public class BusUnionTripAdapter extends BaseListAdapter<BusUnionTrip> {
    /**
     * Format strings for the leg description: timeLabel takes two string arguments and
     * distanceLabel takes one.
     */
    private String timeLabel, distanceLabel, transferWaitLabel;
    /**
     * Localised type names, compared case-insensitively with each leg's line type to pick a
     * built-in icon.
     */
    private String busLabel, trainLabel, flightLabel;
    private OnTripClickListener tripListener;

    public BusUnionTripAdapter(Context context, List<BusUnionTrip> trips) {
        super(trips, context);
        timeLabel = context.getResources().getString(R.string.bus_union_time);
        distanceLabel = context.getResources().getString(R.string.bus_union_distance);
        transferWaitLabel = context.getResources().getString(R.string.bus_transfer_wait_time);
        busLabel = context.getResources().getString(R.string.bus);
        trainLabel = context.getResources().getString(R.string.train);
        flightLabel = context.getResources().getString(R.string.flight);
    }


    public void setTrips(List<BusUnionTrip> trips) {
        if (PatchDispatcher.get(391, 1) != null) {
            PatchDispatcher.get(391, 1).accessDispatch(1, new Object[]{trips}, this);
            return;
        }
        // Replaces the list reference and redraws.
        this.items = trips;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.get(391, 2) != null) return (View) PatchDispatcher.get(391, 2).accessDispatch(2, new Object[]{new Integer(position), convertView, parent}, this);
        final UnionTripViewHolder holder;
        if (convertView == null) {
            holder = new UnionTripViewHolder();
            convertView = inflater.inflate(R.layout.item_bus_union_trip, null);
            holder.tipsView = (TextView)convertView.findViewById(R.id.tv_tips);
            holder.fromTripTypeIcon = (ImageView)convertView.findViewById(R.id.iv_from_trip_type);
            holder.line1Layout = convertView.findViewById(R.id.line1_layout);
            holder.line1From = (TextView)convertView.findViewById(R.id.line1_tv_from);
            holder.line1To = (TextView)convertView.findViewById(R.id.line1_tv_to);
            holder.line1Desc = (TextView)convertView.findViewById(R.id.line1_layout_desc);

            holder.unionDescLayout = (LinearLayout)convertView.findViewById(R.id.union_desc_layout);
            holder.dividerLine = convertView.findViewById(R.id.divider_line_layout);
            holder.descTitle = (TextView)convertView.findViewById(R.id.tv_desc_title);
            holder.toTripTypeIcon = (ImageView)convertView.findViewById(R.id.iv_to_trip_type);
            holder.line2Layout = (LinearLayout)convertView.findViewById(R.id.line2_layout);
            holder.line2From = (TextView)convertView.findViewById(R.id.line2_tv_from);
            holder.line2To = (TextView)convertView.findViewById(R.id.line2_tv_to);
            holder.line2Desc = (TextView)convertView.findViewById(R.id.line2_layout_desc);
            convertView.setTag(holder);

        } else {
            holder = (UnionTripViewHolder)convertView.getTag();
        }

        final BusUnionTrip trip = getItem(position);
        // The tips view is hidden on every bind, whatever the trip holds.
        holder.tipsView.setVisibility(View.GONE);
        List<BusUnionTripModel> unionTripModels = trip.getLine();
        // A trip with no legs clears the first-leg icon and texts and returns, so a recycled row
        // shows nothing from the trip it held before.
        if (unionTripModels == null || unionTripModels.isEmpty()) {
            holder.fromTripTypeIcon.setImageResource(R.drawable.bg_transparent);
            holder.line1From.setText("");
            holder.line1To.setText("");
            holder.line1Desc.setText("");
            return convertView;
        }

        // Only the first leg is read, and later legs never reach the row.
        final BusUnionTripModel tripModel = unionTripModels.get(0);
        if (tripModel != null) {
            String type = tripModel.getLine_type();
            if (type != null) {
                // Matching is against the localised labels, so a type sent in another language
                // falls through to the remote-icon branch.
                if (type.equalsIgnoreCase(busLabel)) {
                    holder.fromTripTypeIcon.setImageResource(R.drawable.bus_union_trip_bus_icon);
                } else if (type.equalsIgnoreCase(trainLabel)) {
                    holder.fromTripTypeIcon.setImageResource(R.drawable.bus_union_trip_train_icon);
                } else if (type.equalsIgnoreCase(flightLabel)) {
                    holder.fromTripTypeIcon.setImageResource(R.drawable.bus_union_trip_flight_icon);
                } else {
                    // Other types load the remote icon. If it is missing, the icon is cleared.
                    if (tripModel.getH5Icon() != null && !tripModel.getH5Icon()
                            .equalsIgnoreCase("")) {
                        ImageLoader.getInstance(context).display(holder.fromTripTypeIcon, tripModel.getH5Icon(), R.drawable.bg_transparent);
                    } else {
                        holder.fromTripTypeIcon.setImageResource(R.drawable.bg_transparent);
                    }
                }
            } else {
                // A leg with no type gets the bus icon.
                holder.fromTripTypeIcon.setImageResource(R.drawable.bus_union_trip_bus_icon);
            }
            holder.line1From.setText(tripModel.getFrom_point());
            holder.line1To.setText(tripModel.getTo_point());
            final int time_s;
            String line1time_s = tripModel.getUse_time_s();
            // A null value, the literal text "null" and "" all count as 0, which leaves the time
            // out of the description. Any other value must be a whole number, or Integer.valueOf
            // throws. Example: "135" gives time_s 135, and timeLabel is formatted with "2" and
            // "15".
            if (line1time_s == null || line1time_s.equalsIgnoreCase("null") || line1time_s.equalsIgnoreCase("")) {
                line1time_s = "0";
            }
            time_s = Integer.valueOf(line1time_s);
            StringBuilder line1Desc = new StringBuilder();
            if (time_s > 0) {
                line1Desc.append(String.format(timeLabel, String.valueOf(time_s / 60), String.valueOf(time_s % 60)));
            }
            String line1Dis_s = tripModel.getDistance_s();
            // Distance is normalised the same way and parsed as a float only to test whether it is
            // above 0.
            if (line1Dis_s == null || line1Dis_s.equalsIgnoreCase("null") || line1Dis_s.equalsIgnoreCase("")) {
                line1Dis_s = "0";
            }
            float deviation_isFloat = Float.valueOf(line1Dis_s);
            if (deviation_isFloat > 0) {
                // The raw distance string is formatted rather than the parsed float, so "12.50"
                // appears as sent. Time and distance are appended with no separator beyond what
                // the format strings contain.
                line1Desc.append(String.format(distanceLabel, tripModel.getDistance_s()));
            }
            holder.line1Desc.setText(line1Desc.toString());
            holder.descTitle.setVisibility(View.GONE);
            // One listener is shared by the leg layout and its description, so both report the
            // same first-leg model. It is rebuilt on every bind, so a recycled row reports the
            // trip it now shows.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.get(392, 1) != null) {
                        PatchDispatcher.get(392, 1).accessDispatch(1, new Object[]{v}, this);
                        return;
                    }
                    if (tripListener != null) {
                        tripListener.onTripClick(tripModel);
                    }
                }
            };
            holder.line1Layout.setOnClickListener(onClickListener);
            holder.line1Desc.setOnClickListener(onClickListener);
        }

        // Second-leg and union-description views stay hidden for every trip that has legs.
        holder.unionDescLayout.setVisibility(View.GONE);
        holder.toTripTypeIcon.setVisibility(View.GONE);
        holder.line2Layout.setVisibility(View.GONE);
        holder.line2From.setVisibility(View.GONE);
        holder.line2To.setVisibility(View.GONE);
        holder.dividerLine.setVisibility(View.GONE);
        holder.line2Desc.setVisibility(View.GONE);
        return convertView;
    }


    /**
     * With no listener set, taps on a leg do nothing.
     */
    public void setOnTripClickListener(OnTripClickListener tripListener) {
        if (PatchDispatcher.get(391, 3) != null) {
            PatchDispatcher.get(391, 3).accessDispatch(3, new Object[]{tripListener}, this);
            return;
        }
        this.tripListener = tripListener;
    }

    public interface OnTripClickListener {
        void onTripClick(BusUnionTripModel trip);
    }

    /**
     * Caches one row's child views in the row's tag so recycled rows skip findViewById.
     */
    private class UnionTripViewHolder {
        public TextView tipsView;
        private ImageView fromTripTypeIcon;
        private View line1Layout;
        private TextView line1From, line1To, line1Desc;
        private LinearLayout unionDescLayout;
        private View dividerLine;
        private TextView descTitle;
        private ImageView toTripTypeIcon;
        private LinearLayout line2Layout;
        private TextView line2From, line2To, line2Desc;
    }

}
