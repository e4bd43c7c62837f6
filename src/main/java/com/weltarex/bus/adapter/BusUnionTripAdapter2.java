/*
 * Binds each connecting trip into a list row that shows its first segment and, when there is one,
 * its second segment, each with a type icon, its endpoints and a time and distance line. getView
 * reuses the row's holder, fills in the first segment, and then shows or hides the second-segment
 * views depending on how many segments there are. Clicking either segment records in
 * SharedPreferences which segment was picked and caches the other one. It then reports the clicked
 * segment to the listener, together with a flag saying whether a selection dialog should show.
 * Segment types are matched, ignoring case, against three labels that the constructor reads from
 * resources.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltarex.bus.R;
import com.weltarex.bus.model.BusUnionTrip;
import com.weltarex.bus.model.BusUnionTripModel;
import com.zt.base.BaseActivity;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.utils.ImageLoader;

import java.util.List;

public class BusUnionTripAdapter2 extends BaseListAdapter<BusUnionTrip> {

    /**
     * When this is null, a click on the first segment still updates the stored position, but the
     * second-trip cache and the callback are skipped.
     */
    private OnTripClickListener tripClickListener;

    public interface OnTripClickListener {
        /**
         * The flag is true only when the trip has more than one segment and its first segment's
         * type equals the bus label, ignoring case.
         */
        public void onTripClick(BusUnionTripModel busUnionTripModel, boolean showLocalSelectDialog);
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated and kept as the row's
     * tag, so reused rows skip the lookups.
     */
    private class TripViewHolder{
        public TextView tipsView;
        private ImageView typeIcon;
        private View line1Layout;
        private TextView line1From;
        private TextView line1To;
        private TextView line1Desc;
        private LinearLayout unionDescLayout;
        private View dividerLine;
        private TextView descTitle;
        private ImageView toTypeIcon;
        private LinearLayout line2Layout;
        private TextView line2From;
        private TextView line2To;
        private TextView line2Desc;
    }

    /**
     * These strings are loaded once from resources. A segment type gets a built-in icon only if
     * its text matches one of the three type labels, ignoring case.
     */
    private String timeFormat;
    private String distanceFormat;
    private String transferWaitFormat;
    private String busType;
    private String trainType;
    private String flightType;

    public BusUnionTripAdapter2(List<BusUnionTrip> items, Context context) {
        super(items, context);

        Resources resources = context.getResources();
        timeFormat = resources.getString(R.string.bus_union_time);
        distanceFormat = resources.getString(R.string.bus_union_distance);
        transferWaitFormat = resources.getString(R.string.bus_transfer_wait_time);
        busType = resources.getString(R.string.bus);
        trainType = resources.getString(R.string.train);
        flightType = resources.getString(R.string.flight);
    }

    public void setTrips(List<BusUnionTrip> trips) {
        // When the lookup returns an object, the arguments are handed to it and the method returns
        // at once; otherwise the body below runs.
        if (com.hotfix.patchdispatcher.a.a(372, 1) != null) {
            com.hotfix.patchdispatcher.a.a(372, 1).a(1, new Object[]{trips}, this);
            return;
        }

        // The caller's list reference is kept as it is, so later changes to that list appear on
        // the next refresh.
        this.items = trips;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (com.hotfix.patchdispatcher.a.a(372, 2) != null) {
            return (View) com.hotfix.patchdispatcher.a.a(372, 2).a(2, new Object[]{position, convertView, parent}, this);
        }

        TripViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new TripViewHolder();
            // With a null parent, the layout's root is inflated without the list's layout
            // parameters being applied to it.
            convertView = inflater.inflate(R.layout.item_bus_union_trip, null);
            viewHolder.tipsView = (TextView)convertView.findViewById(R.id.tv_tips);
            viewHolder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_from_trip_type);
            viewHolder.line1Layout = convertView.findViewById(R.id.line1_layout);
            viewHolder.line1From = (TextView)convertView.findViewById(R.id.line1_tv_from);
            viewHolder.line1To = (TextView)convertView.findViewById(R.id.line1_tv_to);
            viewHolder.line1Desc = (TextView)convertView.findViewById(R.id.line1_layout_desc);
            viewHolder.unionDescLayout = (LinearLayout) convertView.findViewById(R.id.union_desc_layout);
            viewHolder.dividerLine = convertView.findViewById(R.id.divider_line_layout);
            viewHolder.descTitle = (TextView)convertView.findViewById(R.id.tv_desc_title);
            viewHolder.toTypeIcon = (ImageView) convertView.findViewById(R.id.iv_to_trip_type);
            viewHolder.line2Layout = (LinearLayout)convertView.findViewById(R.id.line2_layout);
            viewHolder.line2From = (TextView)convertView.findViewById(R.id.line2_tv_from);
            viewHolder.line2To = (TextView)convertView.findViewById(R.id.line2_tv_to);
            viewHolder.line2Desc = (TextView)convertView.findViewById(R.id.line2_layout_desc);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TripViewHolder)convertView.getTag();
        }
        BusUnionTrip busUnionTrip = getItem(position);
        // This is the trip-level type used for the tip text, separate from each segment's own type
        // that picks the icons.
        final String lineType = busUnionTrip.getLineType();
        if (lineType != null && !lineType.equalsIgnoreCase("")) {
            viewHolder.tipsView.setVisibility(View.VISIBLE);
            viewHolder.tipsView.setText(busUnionTrip.getLineType());
        } else {
            viewHolder.tipsView.setVisibility(View.GONE);
        }

        final List<BusUnionTripModel> lines = busUnionTrip.getLine();
        // With no segments, the tip is updated and the first segment's icon and texts are cleared.
        if (lines == null || lines.isEmpty()) {
            viewHolder.typeIcon.setImageResource(R.drawable.bg_transparent);
            viewHolder.line1From.setText("");
            viewHolder.line1To.setText("");
            viewHolder.line1Desc.setText("");
            return convertView;
        }

        // Only the first two segments are drawn. Any further segments are not shown, but they
        // still count toward lines.size() in the click checks.
        final BusUnionTripModel firstModel = lines.get(0);

        if (firstModel != null) {
            String firstLineType = firstModel.getLine_type();
            if (firstLineType != null) {
                if (firstLineType.equalsIgnoreCase(busType)) {
                    viewHolder.typeIcon.setImageResource(R.drawable.bus_union_trip_bus_icon);
                } else if (firstLineType.equalsIgnoreCase(trainType)) {
                    viewHolder.typeIcon.setImageResource(R.drawable.bus_union_trip_train_icon);
                } else if (firstLineType.equalsIgnoreCase(flightType)) {
                    viewHolder.typeIcon.setImageResource(R.drawable.bus_union_trip_flight_icon);
                } else {
                    // Types outside the three labels use the model's remote icon, with a
                    // transparent placeholder while it loads. With no icon URL, the icon is cleared.
                    if (firstModel.getH5Icon() != null && !firstModel.getH5Icon().equalsIgnoreCase("")) {
                        ImageLoader.getInstance(context).display(viewHolder.typeIcon, firstModel.getH5Icon(), R.drawable.bg_transparent);
                    } else {
                        viewHolder.typeIcon.setImageResource(R.drawable.bg_transparent);
                    }
                }
            } else {
                // A segment with no type falls back to the bus icon. The click handlers still
                // treat it as not a bus, because busType.equalsIgnoreCase(null) is false.
                viewHolder.typeIcon.setImageResource(R.drawable.bus_union_trip_bus_icon);
            }

            final BusUnionTripModel busUnionTripModel = firstModel;
            viewHolder.line1From.setText(busUnionTripModel.getFrom_point());
            viewHolder.line1To.setText(busUnionTripModel.getTo_point());

            int use_time = 0;
            // Once empty text and the literal "null" are ruled out, the value must be an integer
            // string; "12.5" would make Integer.valueOf throw.
            if (!TextUtils.isEmpty(busUnionTripModel.getUse_time_s()) && !busUnionTripModel.getUse_time_s().equalsIgnoreCase("null")) {
                use_time = Integer.valueOf(busUnionTripModel.getUse_time_s());
            }
            StringBuilder builder = new StringBuilder();
            if (use_time > 0) {
                // The value is split into whole sixties and a remainder: 135 passes "2" and "15"
                // to timeFormat. Zero or a negative value adds no time text.
                builder.append(String.format(timeFormat, String.valueOf(use_time / 60), String.valueOf(use_time % 60)));
            }
            float distance = 0;
            if (!TextUtils.isEmpty(busUnionTripModel.getDistance_s()) && !busUnionTripModel.getDistance_s().equalsIgnoreCase("null")) {
                // The distance is parsed only to check that it is above zero. A non-numeric string
                // makes Float.valueOf throw.
                distance = Float.valueOf(busUnionTripModel.getDistance_s());
            }
            if (distance > 0) {
                // The raw string, not the parsed float, is formatted, so "8.50" is shown as
                // "8.50".
                builder.append(String.format(distanceFormat, busUnionTripModel.getDistance_s()));
            }
            // The time and distance texts are joined with nothing between them, so any spacing
            // must come from the format strings. When neither applies, the line is empty.
            viewHolder.line1Desc.setText(builder.toString());

            // The transfer title names the first segment's destination and the trip's connect
            // time. It is set whether or not a second segment exists.
            viewHolder.descTitle.setText(String.format(transferWaitFormat, busUnionTripModel.getTo_point(), String.valueOf(busUnionTrip.getConnectTime())));

            // A new listener is built on each bind so that it captures this trip's segments and
            // first segment. The first segment's layout and its description text share it.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (com.hotfix.patchdispatcher.a.a(373, 1) != null) {
                        com.hotfix.patchdispatcher.a.a(373, 1).a(1, new Object[]{v}, this);
                        return;
                    }

                    ((BaseActivity)context).addUmentEventWatch("Connect_Plan_Click");
                    // bus_union_trip_pos holds which segment was clicked last and
                    // bus_union_trip_cache holds the other segment. Clicking here stores 1 and
                    // caches segment two, unless 2 is already stored, in which case both keys are
                    // cleared. So clicking first and then second clears both keys, while clicking
                    // first twice keeps 1.
                    int index = SharedPreferencesHelper.getInt("bus_union_trip_pos", -1);
                    if (index == 2) {
                        SharedPreferencesHelper.remove("bus_union_trip_pos");
                        SharedPreferencesHelper.remove("bus_union_trip_cache");
                    } else {
                        SharedPreferencesHelper.setInt("bus_union_trip_pos", 1);
                        // For a one-segment trip, the position becomes 1 but the cache key keeps
                        // whatever it held before.
                        if (lines.size() >= 2) {
                            SharedPreferencesHelper.setObject("bus_union_trip_cache", lines.get(1));
                        }
                    }

                    if (tripClickListener != null) {
                        boolean needShowSelectDialog = false;
                        // lines.get(0) is firstModel, which is non-null in this branch. The same
                        // condition decides both the dialog flag and the second-trip cache below.
                        if (lines.size() > 1 && busType.equalsIgnoreCase(lines.get(0).getLine_type())) {
                            needShowSelectDialog = true;
                        }

                        if (lines.size() > 1 && busType.equalsIgnoreCase(lines.get(0).getLine_type())) {//首段为汽车时缓存第二段行程
                            if (lines.size() >= 2) {
                                SharedPreferencesHelper.setObject("bus_book_second_trip", lines.get(1));
                            }
                        } else {
                            // For any other trip the key is removed, so a second segment saved by
                            // an earlier pick does not linger.
                            SharedPreferencesHelper.remove("bus_book_second_trip");
                        }
                        // The first segment captured at bind time is reported, not a view tag.
                        tripClickListener.onTripClick(busUnionTripModel, needShowSelectDialog);
                    }
                }
            };

            viewHolder.line1Layout.setOnClickListener(onClickListener);
            viewHolder.line1Desc.setOnClickListener(onClickListener);
        }

        BusUnionTripModel busUnionTripModel = null;
        // Index 1 is the second segment. It stays null for a one-segment trip, which selects the
        // hiding branch at the end.
        if (lines.size() >= 2) {
            busUnionTripModel = lines.get(1);
        }

        if (busUnionTripModel != null) {
            // Every second-segment view is shown again because a reused row may have had them
            // hidden for a one-segment trip.
            viewHolder.unionDescLayout.setVisibility(View.VISIBLE);
            viewHolder.toTypeIcon.setVisibility(View.VISIBLE);
            viewHolder.line2Layout.setVisibility(View.VISIBLE);
            viewHolder.line2From.setVisibility(View.VISIBLE);
            viewHolder.line2To.setVisibility(View.VISIBLE);
            viewHolder.dividerLine.setVisibility(View.VISIBLE);
            viewHolder.line2Desc.setVisibility(View.VISIBLE);

            viewHolder.line2From.setText(busUnionTripModel.getFrom_point());
            viewHolder.line2To.setText(busUnionTripModel.getTo_point());

            // Icons follow the same rules as the first segment: a built-in icon for the three
            // labels, the remote icon or a transparent image for other types, and the bus icon
            // when the type is null.
            String line_type = busUnionTripModel.getLine_type();
            if (line_type != null) {
                if (line_type.equalsIgnoreCase(busType)) {
                    viewHolder.toTypeIcon.setImageResource(R.drawable.bus_union_trip_bus_icon);
                } else if (line_type.equalsIgnoreCase(trainType)) {
                    viewHolder.toTypeIcon.setImageResource(R.drawable.bus_union_trip_train_icon);
                } else if (line_type.equalsIgnoreCase(flightType)) {
                    viewHolder.toTypeIcon.setImageResource(R.drawable.bus_union_trip_flight_icon);
                } else {
                    if (busUnionTripModel.getH5Icon() != null && !busUnionTripModel.getH5Icon().equalsIgnoreCase("")) {
                        ImageLoader.getInstance(context).display(viewHolder.toTypeIcon, busUnionTripModel.getH5Icon(), R.drawable.bg_transparent);
                    } else {
                        viewHolder.toTypeIcon.setImageResource(R.drawable.bg_transparent);
                    }
                }
            } else {
                viewHolder.toTypeIcon.setImageResource(R.drawable.bus_union_trip_bus_icon);
            }

            String use_time_s = busUnionTripModel.getUse_time_s();
            // Null, "null" and empty text all become "0" and so give an empty description. Any
            // other non-integer text still makes Integer.valueOf throw.
            use_time_s = use_time_s == null || use_time_s.equalsIgnoreCase("null") || use_time_s.equalsIgnoreCase("") ? "0" : use_time_s;
            int use_time = Integer.valueOf(use_time_s);
            if (use_time > 0) {
                // The distance goes in as a third argument, with null shown as "0". String.format
                // ignores arguments the format does not reference, so the distance appears only if
                // timeFormat has a third placeholder. No distance-only text is built when the time
                // is zero.
                viewHolder.line2Desc.setText(String.format(timeFormat, String.valueOf(use_time / 60),
                        String.valueOf(use_time % 60), busUnionTripModel.getDistance_s() != null ? busUnionTripModel.getDistance_s() : "0"));
            } else {
                viewHolder.line2Desc.setText("");
            }

            // The model is stored on both clickable views, and the handler reads it back from the
            // view that was tapped. This way the callback gets the segment most recently bound to
            // that row.
            viewHolder.line2Layout.setTag(busUnionTripModel);
            viewHolder.line2Desc.setTag(busUnionTripModel);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (com.hotfix.patchdispatcher.a.a(374, 1) != null) {
                        com.hotfix.patchdispatcher.a.a(374, 1).a(1, new Object[]{v}, this);
                        return;
                    }

                    ((BaseActivity)context).addUmentEventWatch("Connect_Plan_Click");
                    Object tag = v.getTag();
                    if(tag != null && tag instanceof BusUnionTripModel){
                        // This mirrors the first segment's bookkeeping: it clears both keys when 1
                        // is stored, and otherwise stores 2 and caches the first segment.
                        int index = SharedPreferencesHelper.getInt("bus_union_trip_pos", -1);
                        if (index == 1) {
                            SharedPreferencesHelper.remove("bus_union_trip_pos");
                            SharedPreferencesHelper.remove("bus_union_trip_cache");
                        } else {
                            SharedPreferencesHelper.setInt("bus_union_trip_pos", 2);
                            SharedPreferencesHelper.setObject("bus_union_trip_cache", firstModel);
                        }

                        // Unlike the first segment's handler, the dialog flag and the second-trip
                        // cache are updated even when no listener is set; only the callback
                        // depends on the listener.
                        boolean needShowSelectDialog = false;
                        if (lines.size() > 1 && busType.equalsIgnoreCase(lines.get(0).getLine_type())) {
                            needShowSelectDialog = true;
                        }

                        if (lines.size() > 1 && busType.equalsIgnoreCase(lines.get(0).getLine_type())) {//首段为汽车时缓存第二段行程
                            if (lines.size() >= 2) {
                                SharedPreferencesHelper.setObject("bus_book_second_trip", lines.get(1));
                            }
                        } else {
                            SharedPreferencesHelper.remove("bus_book_second_trip");
                        }
                        if (tripClickListener != null) {
                            tripClickListener.onTripClick((BusUnionTripModel)tag, needShowSelectDialog);
                        }
                    }
                }
            };
            viewHolder.line2Layout.setOnClickListener(onClickListener);
            viewHolder.line2Desc.setOnClickListener(onClickListener);
        } else {
            // A one-segment trip hides every second-segment view, including the divider and the
            // description area.
            viewHolder.unionDescLayout.setVisibility(View.GONE);
            viewHolder.toTypeIcon.setVisibility(View.GONE);
            viewHolder.line2Layout.setVisibility(View.GONE);
            viewHolder.line2From.setVisibility(View.GONE);
            viewHolder.line2To.setVisibility(View.GONE);
            viewHolder.dividerLine.setVisibility(View.GONE);
            viewHolder.line2Desc.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setOnTripClickListener(OnTripClickListener tripClickListener) {
        if (com.hotfix.patchdispatcher.a.a(372, 3) != null) {
            com.hotfix.patchdispatcher.a.a(372, 3).a(3, new Object[]{tripClickListener}, this);
            return;
        }

        // The handlers read this field at click time, so setting it affects rows that are already
        // on screen.
        this.tripClickListener = tripClickListener;
    }
}
