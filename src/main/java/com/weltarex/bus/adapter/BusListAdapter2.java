/*
 * Binds a list of BusModel rows for a bus selection list. setModels stores a copy of the caller's
 * list, getCount and getModel read from it, and getView inflates or reuses a row view, fills it
 * from the model at that position and routes its clicks to a single BusItemListener. The station
 * name lists and the time-filter flag only affect rows at positions 10, 20 and 30, where an inline
 * filter strip may appear. No setter refreshes the list, so callers change data and then call
 * notifyDataSetChanged themselves; the row click path does this through collapseExpandables. Most
 * methods and click handlers first ask ASMUtils.getInterface with a fixed pair of numbers, and
 * when it returns an object the call goes to its accessFunc with the arguments and this, and the
 * body is skipped.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.R;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.ProductPackageModel;
import com.weltarex.bus.util.DisplayUtil;
import com.zt.base.model.WebDataModel;
import com.zt.base.uc.ExpandableLayoutItem;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * 班车选车页实现
 */

public class BusListAdapter2 extends BaseListAdapter {

    /**
     * Holds a shallow copy made in setModels, so adding or removing items in the caller's list has
     * no effect here, while the BusModel objects themselves are shared with the caller; it stays
     * null until setModels is called, and getCount then reports 0.
     */
    private ArrayList<BusModel> models;
    /**
     * Set this before rows can be clicked: the book button, the package book button and the
     * station filter handlers call it without a null check, while the other handlers skip the call
     * when it is null.
     */
    private BusItemListener listener;
    /**
     * Departure station names for the inline filter strip; the entry at index 0 is never shown,
     * and entries 1 to 3 fill the filter cells in getView.
     */
    private ArrayList<String> fromStationNames;
    /**
     * Used the same way as fromStationNames, for the arrival filter strip that can appear at
     * position 30.
     */
    private ArrayList<String> toStationNames;
    /**
     * When true, the time filter strip that would otherwise appear at position 10 stays hidden.
     */
    private boolean timeFilterHidden;

    /**
     * Delegates to getModel, so a position at or past the end gives null instead of throwing.
     */
    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    /**
     * Keeps the reference as given, without copying, and the strip only reflects it once the list
     * rebinds.
     */
    public void setToStationNames(ArrayList<String> toStationNames) {
        if (ASMUtils.getInterface(327, 1) != null) {
            ASMUtils.getInterface(327, 1).accessFunc(1, new Object[]{toStationNames}, this);
            return;
        }
        this.toStationNames = toStationNames;
    }

    public void setFromStationNames(ArrayList<String> fromStationNames) {
        if (ASMUtils.getInterface(327, 2) != null) {
            ASMUtils.getInterface(327, 2).accessFunc(2, new Object[]{fromStationNames}, this);
            return;
        }
        this.fromStationNames = fromStationNames;
    }

    public void setTimeFilterHidden(boolean timeFilterHidden) {
        if (ASMUtils.getInterface(327, 3) != null) {
            // The boolean is boxed as a Byte of 1 or 0 for the forwarded argument array.
            ASMUtils.getInterface(327, 3).accessFunc(3, new Object[]{new Byte(timeFilterHidden ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.timeFilterHidden = timeFilterHidden;
    }

    /**
     * The inflater and context used in getView are inherited from BaseListAdapter, which receives
     * the context here.
     */
    public BusListAdapter2(Context context) {
        super(context);
    }

    @Override
    public void clear() {
        if (ASMUtils.getInterface(327, 4) != null) {
            ASMUtils.getInterface(327, 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Empties the stored copy in place, leaving it non-null. The caller's list is untouched,
        // and with no data set yet the field stays null.
        if (models != null) {
            models.clear();
        }
    }

    public void setModels(ArrayList<BusModel> models) {
        if (ASMUtils.getInterface(327, 5) != null) {
            ASMUtils.getInterface(327, 5).accessFunc(5, new Object[]{models}, this);
            return;
        }
        // ArrayList.clone makes a shallow copy. A null argument becomes an empty list, so getCount
        // returns 0 rather than relying on the null check.
        if (models != null) {
            this.models = (ArrayList<BusModel>) models.clone();
        } else {
            this.models = new ArrayList<>();
        }

    }

    public BusModel getModel(int position) {
        if (ASMUtils.getInterface(327, 6) != null) {
            return (BusModel) ASMUtils.getInterface(327, 6).accessFunc(6, new Object[]{position}, this);
        }
        // With no data, or a position equal to or past the size, the result is null; for example,
        // with 3 models, position 3 returns null.
        if (models != null && position < models.size()) {
            return models.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface(327, 7) != null) {
            return (Integer) ASMUtils.getInterface(327, 7).accessFunc(7, new Object[0], this);
        }
        return models != null ? models.size() : 0;
    }

    /**
     * Reuses convertView when given, otherwise inflates list_item_bus_select and caches its
     * children in a ViewHolder2 tag, then sets every part of the row from the model. Because rows
     * are recycled, the steps below set visibility, colors and text in both directions so nothing
     * from the previously bound model carries over.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (ASMUtils.getInterface(327, 8) != null) {
            return (View) ASMUtils.getInterface(327, 8).accessFunc(8, new Object[]{position, convertView, parent}, this);
        }
        final BusModel model = getModel(position);
        ViewHolder2 holder;

        // Children are looked up once per inflated view and kept in the tag, so a reused view
        // skips the findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_bus_select, null);
            holder = new ViewHolder2();
            holder.couponIcon = (ImageView) convertView.findViewById(R.id.ivBusCouponIcon);
            holder.item = (ExpandableLayoutItem) convertView.findViewById(R.id.layoutItem);
            holder.fromTime = (TextView) convertView.findViewById(R.id.txtFromTime);
            holder.startTimeLayout = convertView.findViewById(R.id.layStartTime);
            holder.fromTimeLayout = convertView.findViewById(R.id.layFromTime);
            holder.startTime = (TextView) convertView.findViewById(R.id.txtStartTime);
            holder.sign = (TextView) convertView.findViewById(R.id.txtSign);
            holder.totalPrice = (TextView) convertView.findViewById(R.id.txtTotalPrice);
            holder.fromStation = (TextView) convertView.findViewById(R.id.txtFromStation);
            holder.toStation = (TextView) convertView.findViewById(R.id.txtToStation);
            holder.ticketStatus = (TextView) convertView.findViewById(R.id.txtTicketStatus);
            holder.busType = (TextView) convertView.findViewById(R.id.txtBusType);
            holder.busTypeIcon = (ImageView) convertView.findViewById(R.id.ivBusType);
            holder.start = (TextView) convertView.findViewById(R.id.txtStart);
            holder.comfortIcon = (ImageView) convertView.findViewById(R.id.ivComfort);
            holder.header = (LinearLayout) convertView.findViewById(R.id.layHeader);
            holder.bookButton = (Button) convertView.findViewById(R.id.btnBusBook);
            holder.packageList = (LinearLayout) convertView.findViewById(R.id.layPackageList);
            holder.price = (TextView) convertView.findViewById(R.id.txtBusPrice);
            holder.toStationTag = (TextView) convertView.findViewById(R.id.tvToStation);
            holder.fromStationTag = (TextView) convertView.findViewById(R.id.tvFromStation);
            holder.extraDesc = (TextView) convertView.findViewById(R.id.tvExtraDesc);
            holder.timeCost = (TextView) convertView.findViewById(R.id.txtTimeCost);
            holder.viaTag = (TextView) convertView.findViewById(R.id.tvGuoluche);
            holder.stationIcons = (LinearLayout) convertView.findViewById(R.id.layStationIcon);
            holder.tryUnion = (TextView) convertView.findViewById(R.id.tv_try_union);
            holder.otherStationsHint = (TextView) convertView.findViewById(R.id.tv_have_other_stations);
            holder.timeFilterLayout = convertView.findViewById(R.id.layTimeFilter);
            holder.timeFilter00To06 = (TextView) convertView.findViewById(R.id.tvTimeFilter00_06);
            holder.timeFilter06To12 = (TextView) convertView.findViewById(R.id.tvTimeFilter06_12);
            holder.timeFilter12To18 = (TextView) convertView.findViewById(R.id.tvTimeFilter12_18);
            holder.timeFilter18To24 = (TextView) convertView.findViewById(R.id.tvTimeFilter18_24);
            holder.fromStationFilterLayout = convertView.findViewById(R.id.layFromStationFilter);
            holder.fromStationFilter0 = (TextView) convertView.findViewById(R.id.tvFromStationFilter0);
            holder.fromStationFilter1 = (TextView) convertView.findViewById(R.id.tvFromStationFilter1);
            holder.fromStationFilter2 = (TextView) convertView.findViewById(R.id.tvFromStationFilter2);
            holder.fromStationFilter3 = (TextView) convertView.findViewById(R.id.tvFromStationFilter3);
            holder.toStationFilterLayout = convertView.findViewById(R.id.layToStationFilter);
            holder.toStationFilter0 = (TextView) convertView.findViewById(R.id.tvToStationFilter0);
            holder.toStationFilter1 = (TextView) convertView.findViewById(R.id.tvToStationFilter1);
            holder.toStationFilter2 = (TextView) convertView.findViewById(R.id.tvToStationFilter2);
            holder.toStationFilter3 = (TextView) convertView.findViewById(R.id.tvToStationFilter3);
            holder.startTimeTitle = (TextView) convertView.findViewById(R.id.txtStartTimeTitle);
            holder.fromTimeTitle = (TextView) convertView.findViewById(R.id.txtFromTimeTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // A tryUnion model hides the header and shows the tryUnion strip; the strip is set to GONE
        // again right after, whatever the flag.
        if (model != null && model.isTryUnion()) {
            holder.header.setVisibility(View.GONE);
            holder.tryUnion.setVisibility(View.VISIBLE);
            //班车尝鲜版本 不显示优惠券标签
            holder.couponIcon.setVisibility(View.GONE);
        } else {
            holder.header.setVisibility(View.VISIBLE);
            holder.tryUnion.setVisibility(View.GONE);
            //班车尝鲜版本 显示优惠券标签
            holder.couponIcon.setVisibility(View.VISIBLE);

        }

        //班车尝鲜版本 不显示班车尝鲜条
        holder.tryUnion.setVisibility(View.GONE);

        // The hint joins the from-city name, a fixed phrase, the to-city name and a closing phrase
        // into one sentence.
        if (model != null && model.isHaveOtherStations()) {
            holder.otherStationsHint.setVisibility(View.VISIBLE);
            String text = model.getFromCityName() + "其他车站出发，前往" + model.getToCityName() + "的车次";
            holder.otherStationsHint.setText(text);
        } else {
            holder.otherStationsHint.setVisibility(View.GONE);
        }

        // Re-attached on every bind; the handler reads the listener field at click time and holds
        // no per-position state.
        holder.tryUnion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(328, 1) != null) {
                    ASMUtils.getInterface(328, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (listener != null) {
                    listener.onTryUnionClick();
                }
            }
        });


        // Coupon icon visibility is decided again here from the market price, so this block sets
        // its final state. Style 0 picks bus_list_coupon_icon and any other style picks
        // bus_list_coupon_icon_n.
        if (model != null && !StringUtil.emptyOrNull(model.getMarketPrice())) {
            if (model.getShowTicketStyle() == 0) {
                holder.couponIcon.setImageResource(R.drawable.bus_list_coupon_icon);
            } else {
                holder.couponIcon.setImageResource(R.drawable.bus_list_coupon_icon_n);
            }
            holder.couponIcon.setVisibility(View.VISIBLE);
        } else {
            holder.couponIcon.setVisibility(View.GONE);
        }

        // From here on the model is used without a null check, so every position below getCount
        // needs a non-null model.
        holder.price.setText("¥" + model.getFullPrice());
        holder.header.setBackgroundResource(R.drawable.btn_white_gray_four_oval);
        // The handler captures the position this view was bound for; binding the view to another
        // position replaces the handler.
        holder.bookButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(335, 1) != null) {
                    ASMUtils.getInterface(335, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                listener.onBookClick(v, position);
            }
        });
        holder.item.enableOntouchHide(true);
        // The expanded state lives in the model, not the view, so a recycled row opens or closes
        // to match the model it now shows.
        if (model.isExpandableOpen()) {
            holder.item.show();
        } else {
            holder.item.hide();
        }
        // 产品包: a row a package, booked with its index, its info on its web page
        holder.packageList.removeAllViews();
        // The loop re-reads getProductPackage on each pass, and a null list adds no rows. Old
        // package rows are removed just above because the container may come from a recycled view.
        for (int i = 0; model.getProductPackage() != null && i < model.getProductPackage().size(); i++) {
            // Copied into a final local so each book handler keeps its own index rather than the
            // loop variable.
            final int packageIndex = i;
            final ProductPackageModel packageModel = model.getProductPackage().get(i);
            View packageView = inflater.inflate(R.layout.list_item_bus_package, null);
            ((TextView) packageView.findViewById(R.id.txtPackage)).setText(packageModel.getTitle());
            ((TextView) packageView.findViewById(R.id.txtPackagePrice)).setText("¥" + PubFun.subZeroAndDot(packageModel.getPackagePrice()));
            ((TextView) packageView.findViewById(R.id.txtPackageInfo)).setText("+" + packageModel.getSubtitle());
            ((TextView) packageView.findViewById(R.id.txtSavePrice)).setText("省¥" + PubFun.subZeroAndDot(packageModel.getSavePackagePrice()));
            packageView.findViewById(R.id.btnPackageInfo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page gets the package subtitle as its title and the package URL; the row
                    // shows the same subtitle with a leading "+".
                    BusIntentHelper.openWebPageModel(context, new WebDataModel(packageModel.getSubtitle(), packageModel.getUrl()));
                }
            });
            packageView.findViewById(R.id.btnPackageBook).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The third argument is the package's index in getProductPackage; for example,
                    // the second package sends 1.
                    listener.onItemClick(v, position, packageIndex);
                }
            });
            holder.packageList.addView(packageView);
        }
        // A bookable value of 0 disables the row view and any other value enables it; isEnabled
        // applies the same test for the ListView.
        if (model.getBookable() == 0) {
            isEnabled(position);
            convertView.setEnabled(false);
        } else {
            convertView.setEnabled(true);
        }

        // All the setting text section
        String startTime = model.getStartTime();

        // The two titles and the validity hint start INVISIBLE, which keeps their space, and each
        // branch below turns on only what it uses.
        holder.fromTimeTitle.setVisibility(View.INVISIBLE);
        holder.startTimeTitle.setVisibility(View.INVISIBLE);
        holder.start.setVisibility(View.INVISIBLE);
        // With no start time, only the departure time is shown.
        if (startTime == null || startTime.isEmpty()) {
            String fromTime = model.getFromTime();

            if (!StringUtil.strIsEmpty(fromTime)) {
                // Example: a fromTime of 18:00 followed by 前 has that character at index 5, so pre
                // is 18:00 and end is empty; the time reads 18:00 and the hint reads 18:00 plus
                // 前有效. A 前 at index 0, or none at all, leaves the text unchanged and shows no
                // hint.
                int index = fromTime.indexOf("前");
                if (index > 0) {
                    String pre = fromTime.substring(0, index);
                    String end = fromTime.substring(index + 1);
                    fromTime = pre + end;
                    holder.start.setVisibility(View.VISIBLE);
                    holder.start.setText(fromTime + "前有效");
                } else {
                    holder.startTimeLayout.setVisibility(View.INVISIBLE);
                }
            }
            // This runs on every path through this branch, so the start time block is hidden
            // whenever there is no start time.
            holder.startTimeLayout.setVisibility(View.INVISIBLE);
            holder.fromTime.setText(fromTime);
        } else {
            // With a start time, both times are shown, and the departure time title appears only
            // when that time is non-empty.
            holder.startTimeLayout.setVisibility(View.VISIBLE);
            holder.startTime.setText(model.getStartTime());
            holder.startTimeTitle.setVisibility(View.VISIBLE);

            String fromTime = model.getFromTime();
            holder.fromTime.setText(fromTime);
            if (!StringUtil.strIsEmpty(fromTime)) {
                holder.fromTimeTitle.setVisibility(View.VISIBLE);
            }
        }

        // totalPrice gets the full price as is, while the price view above shows it with a ¥
        // prefix.
        holder.totalPrice.setText(model.getFullPrice());
        holder.fromStation.setText(model.getFromStationName());

        // The display name is preferred, and the plain station name is the fallback when it is
        // null or empty.
        String toStationName = model.getToStationShow();

        if (toStationName == null || toStationName.isEmpty()) {
            toStationName = model.getToStationName();
        }
        holder.toStation.setText(toStationName);
        holder.busType.setText(model.getBusType());

        holder.busTypeIcon.setVisibility(View.VISIBLE);
        holder.busType.setVisibility(View.VISIBLE);

        // Example: an empty bus type with shift_type 2 reads 大巴 | 加班车, and a type X with any other
        // shift_type reads X. This replaces the text set a few lines above.
        String busType = StringUtil.strIsEmpty(model.getBusType()) ? "大巴" : model.getBusType();
        if (model.getShift_type() == 2) {
            busType += " | 加班车";
        }
        holder.busType.setText(busType);

        // Each of styles 0 to 3 sets the badge background, its padding in pixels, and the text
        // colors. Style 0 greys the row out, styles 1 and 2 differ only in the badge text color,
        // and style 3 draws a main-color oval and prefixes the info with 仅. Any other value
        // changes none of these, so the recycled view keeps its last styling.
        switch (model.getShowTicketStyle()) {
            case 0:
                holder.ticketStatus.setBackgroundResource(R.drawable.bg_gray_oval);
                holder.ticketStatus.setPadding(20, 1, 20, 1);
                holder.ticketStatus.setTextColor(context.getResources().getColor(R.color.white));

                holder.sign.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.totalPrice.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.fromStation.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.toStation.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.busType.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.comfortIcon.setImageResource(R.drawable.bus_tag_comfort_gray);
                holder.ticketStatus.setText(model.getShowTicketInfo());
                break;
            case 1:
                // Background and padding are reset because a recycled view may still carry the
                // oval badge set by style 0 or 3.
                holder.ticketStatus.setBackgroundResource(0);
                holder.ticketStatus.setPadding(0, 0, 0, 0);
                holder.ticketStatus.setTextColor(context.getResources().getColor(R.color.gray_9));

                holder.sign.setTextColor(Color.parseColor("#FF5858"));
                holder.totalPrice.setTextColor(Color.parseColor("#FF5858"));
                holder.fromStation.setTextColor(context.getResources().getColor(R.color.black));
                holder.toStation.setTextColor(context.getResources().getColor(R.color.black));
                holder.busType.setTextColor(context.getResources().getColor(R.color.gray_9));
                holder.comfortIcon.setImageResource(R.drawable.bus_tag_comfort_orange);
                holder.ticketStatus.setText(model.getShowTicketInfo());
                break;
            case 2:
                holder.ticketStatus.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
                holder.ticketStatus.setBackgroundResource(0);
                holder.ticketStatus.setPadding(0, 0, 0, 0);
                holder.sign.setTextColor(Color.parseColor("#FF5858"));
                holder.totalPrice.setTextColor(Color.parseColor("#FF5858"));
                holder.fromStation.setTextColor(context.getResources().getColor(R.color.black));
                holder.toStation.setTextColor(context.getResources().getColor(R.color.black));
                holder.busType.setTextColor(context.getResources().getColor(R.color.gray_9));
                holder.comfortIcon.setImageResource(R.drawable.bus_tag_comfort_orange);
                holder.ticketStatus.setText(model.getShowTicketInfo());
                break;
            case 3:
                holder.ticketStatus.setBackgroundResource(R.drawable.bg_maincolor_oval);

                holder.ticketStatus.setPadding(20, 1, 20, 1);
                holder.ticketStatus.setTextColor(context.getResources().getColor(R.color.white));

                holder.sign.setTextColor(Color.parseColor("#FF5858"));
                holder.totalPrice.setTextColor(Color.parseColor("#FF5858"));
                holder.fromStation.setTextColor(context.getResources().getColor(R.color.black));
                holder.toStation.setTextColor(context.getResources().getColor(R.color.black));
                holder.busType.setTextColor(context.getResources().getColor(R.color.gray_9));
                holder.comfortIcon.setImageResource(R.drawable.bus_tag_comfort_orange);
                holder.ticketStatus.setText("仅" + model.getShowTicketInfo());
                break;
        }

        // A way station tags the arrival with 过 and any other station with 终; viaTag is hidden
        // either way.
        if (model.isIsWayStation()) {
            holder.toStationTag.setText("过");
            holder.viaTag.setVisibility(View.GONE);
        } else {
            holder.viaTag.setVisibility(View.GONE);
            holder.toStationTag.setText("终");
        }

        // The station icon strip must hold RelativeLayouts at children 0 and 2, or the casts fail;
        // child 1 only gets a background color. Style 0 disables both icons and greys child 1, and
        // every other style enables them and uses the main color.
        if (model.getShowTicketStyle() == 0) {
            holder.fromTime.setTextColor(context.getResources().getColor(R.color.gray_c));
            ((RelativeLayout) holder.stationIcons.getChildAt(2)).setEnabled(false);
            holder.stationIcons.getChildAt(1).setBackgroundColor(context.getResources().getColor(R.color.gray_c));
            ((RelativeLayout) holder.stationIcons.getChildAt(0)).setEnabled(false);
        } else {
            holder.fromTime.setTextColor(context.getResources().getColor(R.color.black));
            ((RelativeLayout) holder.stationIcons.getChildAt(2)).setEnabled(true);
            holder.stationIcons.getChildAt(1).setBackgroundColor(AppViewUtil.getColorById(context, R.color.main_color));
            ((RelativeLayout) holder.stationIcons.getChildAt(0)).setEnabled(true);
        }

        // The rule text's parent container is shown or hidden, not just the text view, so the
        // whole block collapses when the rule is empty.
        if (StringUtil.strIsNotEmpty(model.checkTicketRule)) {
            ((View) holder.extraDesc.getParent()).setVisibility(View.VISIBLE);
            holder.extraDesc.setText(model.checkTicketRule);
        } else {
            ((View) holder.extraDesc.getParent()).setVisibility(View.GONE);
        }


        // Only whether getNewCar is non-null matters here; the icon image itself was chosen by the
        // ticket style above.
        if (model.getNewCar() == null) {
            holder.comfortIcon.setVisibility(View.GONE);
        } else {
            holder.comfortIcon.setVisibility(View.VISIBLE);
        }

        // The minutes go to DisplayUtil.formatHours with 约 and an empty string as its two extra
        // arguments.
        String timeCost = DisplayUtil.formatHours(model.getUse_minutes(), "约", "");
        holder.timeCost.setText(timeCost);

        // Set click listener on the item
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(336, 1) != null) {
                    ASMUtils.getInterface(336, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // Collapsing first clears every model's expanded flag and rebinds the list. The
                // listener then learns whether this bus has packages; for example, a model with
                // two packages sends true and one with none or a null list sends false.
                collapseExpandables();
                boolean isExpandable = (model.getProductPackage() != null && model.getProductPackage().size() > 0) ? true : false;
                if (listener != null) {
                    listener.onItemClickWithPackage(v, position, isExpandable);
                }
            }
        });

        // The four time cells send indexes 0 to 3 in the order of their fields: 00 to 06, 06 to
        // 12, 12 to 18 and 18 to 24.
        holder.timeFilter00To06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(337, 1) != null) {
                    ASMUtils.getInterface(337, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (listener != null) {
                    listener.onTimeFilterClick(0);
                }
            }
        });
        holder.timeFilter06To12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(338, 1) != null) {
                    ASMUtils.getInterface(338, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (listener != null) {
                    listener.onTimeFilterClick(1);
                }
            }
        });
        holder.timeFilter12To18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(339, 1) != null) {
                    ASMUtils.getInterface(339, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (listener != null) {
                    listener.onTimeFilterClick(2);
                }
            }
        });
        holder.timeFilter18To24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(340, 1) != null) {
                    ASMUtils.getInterface(340, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (listener != null) {
                    listener.onTimeFilterClick(3);
                }
            }
        });

        // All three strips are hidden first, so a recycled row does not keep a strip shown for an
        // earlier position.
        holder.timeFilterLayout.setVisibility(View.GONE);
        holder.fromStationFilterLayout.setVisibility(View.GONE);
        holder.toStationFilterLayout.setVisibility(View.GONE);
        // Only positions 10, 20 and 30 pass. position / 10 % 3 gives 1 for 10 (time filter), 2 for
        // 20 (departure stations) and 0 for 30, which falls through to the arrival branch.
        if (position < 40 && position % 10 == 0 && position != 0) {
            int index = position / 10 % 3;
            if (index == 1) {
                if (!timeFilterHidden) {
                    holder.timeFilterLayout.setVisibility(View.VISIBLE);
                }
            } else if (index == 2) {
                // 出发站筛选
                if (fromStationNames != null && fromStationNames.size() > 2) {
                    // The names at indexes 1 and 2 always fill the first two cells, and index 3
                    // fills the third when present. At least three names are required, so a list
                    // of two shows no strip; with four names, the cells show the second, third and
                    // fourth.
                    holder.fromStationFilter0.setText(fromStationNames.get(1));
                    holder.fromStationFilter1.setText(fromStationNames.get(2));
                    if (fromStationNames.size() > 3) {
                        holder.fromStationFilter2.setVisibility(View.VISIBLE);
                        holder.fromStationFilter2.setText(fromStationNames.get(3));
                    } else {
                        holder.fromStationFilter2.setVisibility(View.GONE);
                    }
                    holder.fromStationFilterLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // 目标站筛选
                if (toStationNames != null && toStationNames.size() > 2) {
                    // Same rules as the departure strip, using toStationNames.
                    holder.toStationFilter0.setText(toStationNames.get(1));
                    holder.toStationFilter1.setText(toStationNames.get(2));
                    if (toStationNames.size() > 3) {
                        holder.toStationFilter2.setVisibility(View.VISIBLE);
                        holder.toStationFilter2.setText(toStationNames.get(3));
                    } else {
                        holder.toStationFilter2.setVisibility(View.GONE);
                    }
                    holder.toStationFilterLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // 出发站筛选项点击事件
        holder.fromStationFilter0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(341, 1) != null) {
                    ASMUtils.getInterface(341, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // The name is read back from the cell's text, so it is whatever was last bound to
                // that cell; the other departure cells below follow the same path.
                if (v != null && v instanceof TextView) {
                    CharSequence name = ((TextView) v).getText();
                    if (name != null) {
                        listener.onFromStationClick(name.toString());
                    }
                }
            }
        });

        holder.fromStationFilter1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(342, 1) != null) {
                    ASMUtils.getInterface(342, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (v != null && v instanceof TextView) {
                    CharSequence name = ((TextView) v).getText();
                    if (name != null) {
                        listener.onFromStationClick(name.toString());
                    }
                }
            }
        });

        holder.fromStationFilter2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(329, 1) != null) {
                    ASMUtils.getInterface(329, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (v != null && v instanceof TextView) {
                    CharSequence name = ((TextView) v).getText();
                    if (name != null) {
                        listener.onFromStationClick(name.toString());
                    }
                }
            }
        });

        holder.fromStationFilter3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(330, 1) != null) {
                    ASMUtils.getInterface(330, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (v != null && v instanceof TextView) {
                    CharSequence name = ((TextView) v).getText();
                    if (name != null) {
                        listener.onFromStationClick(name.toString());
                    }
                }
            }
        });

        // 目标站筛选项点击事件
        holder.toStationFilter0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(331, 1) != null) {
                    ASMUtils.getInterface(331, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (v != null && v instanceof TextView) {
                    CharSequence name = ((TextView) v).getText();
                    if (name != null) {
                        // Arrival cells pass their text to onToStationClick instead of
                        // onFromStationClick.
                        listener.onToStationClick(name.toString());
                    }
                }
            }
        });

        holder.toStationFilter1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(332, 1) != null) {
                    ASMUtils.getInterface(332, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (v != null && v instanceof TextView) {
                    CharSequence name = ((TextView) v).getText();
                    if (name != null) {
                        listener.onToStationClick(name.toString());
                    }
                }
            }
        });

        holder.toStationFilter2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(333, 1) != null) {
                    ASMUtils.getInterface(333, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (v != null && v instanceof TextView) {
                    CharSequence name = ((TextView) v).getText();
                    if (name != null) {
                        listener.onToStationClick(name.toString());
                    }
                }
            }
        });

        holder.toStationFilter3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(334, 1) != null) {
                    ASMUtils.getInterface(334, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (v != null && v instanceof TextView) {
                    CharSequence name = ((TextView) v).getText();
                    if (name != null) {
                        listener.onToStationClick(name.toString());
                    }
                }
            }
        });

        // Returns the same view object that was reused or inflated, now carrying its holder tag.
        return convertView;
    }

    /**
     * The ListView treats a row that returns false as not clickable or selectable, and the result
     * follows the bookable flag of the model at that position.
     */
    @Override
    public boolean isEnabled(int position) {
        if (ASMUtils.getInterface(327, 9) != null) {
            return ((Boolean) ASMUtils.getInterface(327, 9).accessFunc(9, new Object[]{position}, this)).booleanValue();
        }
        return getModel(position).getBookable() != 0;
    }

    /**
     * Only the row click handler calls this, so models has already been set when it runs.
     */
    private void collapseExpandables() {
        if (ASMUtils.getInterface(327, 10) != null) {
            ASMUtils.getInterface(327, 10).accessFunc(10, new Object[0], this);
            return;
        }
        // Every bus in models is closed, then notifyDataSetChanged makes the list rebind so the
        // collapsed state is drawn.
        for (int i = 0; i < models.size(); i++) {
            models.get(i).setExpandableOpen(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener. Handlers read this field when clicked, so rows bound before
     * the change also report to the new listener.
     */
    public void setListener(BusItemListener listener) {
        if (ASMUtils.getInterface(327, 11) != null) {
            ASMUtils.getInterface(327, 11).accessFunc(11, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    /**
     * Callbacks for everything a row can trigger; each position passed is the adapter position
     * captured when the row was bound.
     */
    public interface BusItemListener {
        /**
         * The third argument receives the index of the booked package within the model's package
         * list.
         */
        void onItemClick(View v, final int position, int packageSize);

        /**
         * isExpandable is true when the clicked bus has at least one product package.
         */
        void onItemClickWithPackage(View v, final int position, boolean isExpandable);

        void onBookClick(View v, final int position);

        void onTryUnionClick();

        /**
         * index runs from 0 to 3, one value per time filter cell.
         */
        void onTimeFilterClick(int index);

        void onFromStationClick(String name);

        void onToStationClick(String name);
    }

    /**
     * Holds a row's child views, found once at inflation and stored as the view's tag, so getView
     * can rebind a recycled view without searching its children.
     */
    public class ViewHolder2 {
        ImageView couponIcon;
        ExpandableLayoutItem item;
        TextView fromTime;
        View fromTimeLayout;
        View startTimeLayout;
        TextView startTime;
        TextView sign;
        TextView totalPrice;
        TextView fromStation;
        TextView toStation;
        TextView ticketStatus;
        TextView busType;
        TextView extraDesc;
        ImageView busTypeIcon;
        TextView start;
        ImageView comfortIcon;
        LinearLayout header;
        Button bookButton;
        LinearLayout packageList;
        TextView price;
        TextView toStationTag;
        TextView fromStationTag;
        TextView timeCost;
        TextView viaTag;
        LinearLayout stationIcons;
        TextView tryUnion;
        View placeholderView;
        TextView otherStationsHint;
        View timeFilterLayout;
        TextView timeFilter00To06;
        TextView timeFilter06To12;
        TextView timeFilter12To18;
        TextView timeFilter18To24;
        View fromStationFilterLayout;
        View toStationFilterLayout;
        TextView fromStationFilter0;
        TextView fromStationFilter1;
        TextView fromStationFilter2;
        TextView fromStationFilter3;
        TextView toStationFilter0;
        TextView toStationFilter1;
        TextView toStationFilter2;
        TextView toStationFilter3;
        TextView startTimeTitle;
        TextView fromTimeTitle;
    }
}
