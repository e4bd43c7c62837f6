/*
 * Binds a list of bus trips to rows of a list view and sends every tap on a row, a button or a
 * filter chip to one Listener. setModels keeps a shallow copy of the caller's BusModel list, and
 * getCount, getModel and getView all read from that copy. assignFilterHeaders sets per-model flags
 * that put a time, departure-station or arrival-station filter strip under rows 10, 20 and 30. The
 * three *FilterShown fields are shared between that method and the setters, so callers should set
 * them, call setModels and then call assignFilterHeaders before the rows are drawn. getView reuses
 * recycled row views through ViewHolder2, so it resets every optional view on each bind.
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

import com.weltarex.bus.R;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.util.DisplayUtil;
import com.zt.base.uc.ExpandableLayoutItem;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.ThemeUtil;

import java.util.ArrayList;

/**
 * Uses the inflater, context and items fields that it inherits from BaseListAdapter2; none of them
 * is declared here.
 */
public class BusListAdapter3 extends BaseListAdapter2 {
    /**
     * Only the setter and the sequential branch of assignFilterHeaders write this flag. Setting it
     * back to false lets the next assignFilterHeaders run place the time strip again.
     */
    private boolean timeFilterShown;//是否已经显示过时间段筛选（每个车次列表只显示一次）

    private boolean fromFilterShown;//是否已经显示过从某车站出发筛选（每个车次列表只显示一次）
    private boolean toFilterShown;//是否已经显示过到某车站筛选（每个车次列表只显示一次）
    /**
     * Set through setListener. Some handlers check it for null before calling it and others call
     * it directly.
     */
    private Listener listener;
    /**
     * getView shows at most entries 1 to 4 and never shows entry 0. The strip appears only when
     * the list has more than two entries. For example, with 4 entries, slots 0, 1 and 2 show
     * entries 1, 2 and 3, slot 3 is invisible and the "more" link is hidden.
     */
    private ArrayList<String> fromStationNames;
    /**
     * Read the same way as fromStationNames, but for the arrival-station strip: entries 1 to 4,
     * and only when the list has more than two entries.
     */
    private ArrayList<String> toStationNames;
    /**
     * Stays null until setModels is called. While it is null, getCount returns 0 and getModel
     * returns null.
     */
    private ArrayList<BusModel> models;

    @Override
    public Object getItem(int position) {
        // Goes through getModel, so a position past the end gives null instead of throwing.
        return getModel(position);
    }

    public void setToStationNames(ArrayList<String> toStationNames) {
        // Methods with this guard first ask for an object keyed by (343, n). If one is returned,
        // the arguments are handed to it and the body below is skipped.
        if (com.hotfix.patchdispatcher.a.a(343, 1) != null) {
            com.hotfix.patchdispatcher.a.a(343, 1).a(1, new Object[]{toStationNames}, this);
            return;
        }

        // Keeps the caller's list by reference, so later changes to that list show up on the next
        // getView.
        this.toStationNames = toStationNames;
    }

    public void setFromStationNames(ArrayList<String> fromStationNames) {
        if (com.hotfix.patchdispatcher.a.a(343, 2) != null) {
            com.hotfix.patchdispatcher.a.a(343, 2).a(2, new Object[]{fromStationNames}, this);
            return;
        }

        this.fromStationNames = fromStationNames;
    }

    public void setTimeFilterShown(boolean timeFilterShown) {
        if (com.hotfix.patchdispatcher.a.a(343, 3) != null) {
            // The boolean is passed in boxed form as Byte 1 or Byte 0.
            com.hotfix.patchdispatcher.a.a(343, 3).a(3, new Object[]{new Byte(timeFilterShown ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.timeFilterShown = timeFilterShown;
    }

    public void setFromFilterShown(boolean fromFilterShown) {
        if (com.hotfix.patchdispatcher.a.a(343, 4) != null) {
            com.hotfix.patchdispatcher.a.a(343, 4).a(4, new Object[]{new Byte(fromFilterShown ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Clearing this flag makes the departure-station strip available again to the sequential
        // branch of assignFilterHeaders.
        this.fromFilterShown = fromFilterShown;
    }

    public void setToFilterShown(boolean toFilterShown) {
        if (com.hotfix.patchdispatcher.a.a(343, 5) != null) {
            com.hotfix.patchdispatcher.a.a(343, 5).a(5, new Object[]{new Byte(toFilterShown ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.toFilterShown = toFilterShown;
    }

    public BusListAdapter3(Context context) {
        super(context);
    }

    @Override
    public void clear() {
        if (com.hotfix.patchdispatcher.a.a(343, 6) != null) {
            com.hotfix.patchdispatcher.a.a(343, 6).a(6, new Object[0], this);
            return;
        }

        // Empties only this adapter's copy made in setModels; the caller's list is not touched.
        // The view is not refreshed here.
        if (models != null) {
            models.clear();
        }
    }

    /**
     * 设置数据，注意数据需要拷贝新列表
     *
     * @param list
     */
    public void setModels(ArrayList<BusModel> list) {
        if (com.hotfix.patchdispatcher.a.a(343, 7) != null) {
            com.hotfix.patchdispatcher.a.a(343, 7).a(7, new Object[]{list}, this);
            return;
        }

        if (list != null) {
            // ArrayList.clone is shallow. The BusModel objects are shared with the caller, so the
            // showFilter* flags that assignFilterHeaders writes are also visible through the
            // caller's list.
            models = (ArrayList<BusModel>) list.clone();
        } else {
            // A null argument becomes an empty list, so getCount returns 0 and assignFilterHeaders
            // finds nothing to mark.
            models = new ArrayList<>();
        }
    }

    /**
     * 依次给时间、始发站、终点站分配筛选框的位置
     */
    public void assignFilterHeaders() {
        if (com.hotfix.patchdispatcher.a.a(343, 8) != null) {
            com.hotfix.patchdispatcher.a.a(343, 8).a(8, new Object[0], this);
            return;
        }

        // Does nothing before setModels has been called.
        if (models == null)
            return;

        // When true, strips are given out by position (rotation mode) and the *FilterShown fields
        // are left as they are. When false, strips are given out in sequence to whichever filters
        // have not been shown yet.
        boolean fromFirstAssigned = false;
        // Clears the flags on every model first, so a repeat call on changed data leaves no strip
        // from an earlier run.
        for (BusModel busModel : models) {
            busModel.showFilterTime = false;
            busModel.showFilterFromStation = false;
            busModel.showFilterToStation = false;
        }

        int size = models.size();
        // Only positions 10, 20 and 30 can qualify, because of the tests i < 40 and i % 10 == 0
        // below. A list of 10 rows or fewer gets no strip at all; a list of 11 rows can get one,
        // at index 10.
        if (size > 10) {//前10条不显示
            // Rotation mode is used only when none of the three filters has been shown before.
            if (!timeFilterShown && !fromFilterShown && !toFilterShown) {//三种筛选都未显示过时，按位置轮流分配
                fromFirstAssigned = true;
            }
            //每隔10条为一个可用车次分配筛选
            for (int i = 1; i < size; i++) {
                // Index 0 can never qualify because the loop starts at 1; with the modulo test, 0
                // would otherwise pass as a multiple of 10.
                BusModel busModel = models.get(i);

                // isEnabled requires getBookable() != 0. If the row at 10, 20 or 30 cannot be
                // booked, it gets no strip, and the strip is not moved to the next row.
                if (isEnabled(i)) {
                    if (i < 40) {
                        if (i % 10 == 0) {
                            // Worked values: i=10 gives 10/10%3 = 1, so time; i=20 gives 2, so
                            // departure station; i=30 gives 3%3 = 0, so arrival station.
                            int mod = i / 10 % 3;
                            if (fromFirstAssigned) {
                                if (mod == 1) {
                                    busModel.showFilterTime = true;
                                } else if (mod == 2) {
                                    busModel.showFilterFromStation = true;
                                } else {
                                    busModel.showFilterToStation = true;
                                }
                            } else {//依次分配尚未显示过的筛选
                                // Each qualifying row takes the first filter not yet shown and
                                // marks it shown. For example, with timeFilterShown already true
                                // and 35 bookable rows, row 10 gets the departure strip, row 20
                                // gets the arrival strip and row 30 gets nothing.
                                if (!timeFilterShown) {
                                    timeFilterShown = true;
                                    busModel.showFilterTime = true;
                                } else if (!fromFilterShown) {
                                    fromFilterShown = true;
                                    busModel.showFilterFromStation = true;
                                } else if (!toFilterShown) {
                                    toFilterShown = true;
                                    busModel.showFilterToStation = true;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when models is null or the position is at or past the end. A negative position
     * reaches ArrayList.get and throws IndexOutOfBoundsException.
     */
    public BusModel getModel(int position) {
        if (com.hotfix.patchdispatcher.a.a(343, 9) != null) {
            return (BusModel) com.hotfix.patchdispatcher.a.a(343, 9).a(9, new Object[]{new Integer(position)}, this);
        }

        if (null != models && position < models.size()) {
            return models.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        if (com.hotfix.patchdispatcher.a.a(343, 10) != null) {
            return ((Integer) com.hotfix.patchdispatcher.a.a(343, 10).a(10, new Object[0], this)).intValue();
        }

        // Counts 0 when models has not been set yet.
        int count = 0;
        if (null != models) {
            count = models.size();
        }
        return count;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (com.hotfix.patchdispatcher.a.a(343, 11) != null) {
            return (View) com.hotfix.patchdispatcher.a.a(343, 11).a(11, new Object[]{new Integer(position), convertView, parent}, this);
        }

        // Can be null, by getModel's rules, when position is not below getCount().
        final BusModel model = getModel(position);
        ViewHolder2 holder;

        // A new row is inflated once and its child views are looked up once and cached in a
        // ViewHolder2 stored as the view's tag. A recycled row keeps the visibility and colours
        // from its previous model, which is why the code below resets them.
        if (null == convertView) {
            // Inflated with no parent, so the layout is not attached here; the list attaches the
            // returned view.
            convertView = inflater.inflate(R.layout.list_item_bus_select_versionb, null);
            holder = new ViewHolder2();
            holder.couponIcon = (ImageView) convertView.findViewById(R.id.ivBusCouponIcon);
            holder.layoutItem = (ExpandableLayoutItem) convertView.findViewById(R.id.layoutItem);
            holder.sloganImage = (ImageView) convertView.findViewById(R.id.bus_list_slogan);
            holder.fromTimeText = (TextView) convertView.findViewById(R.id.txtFromTime);
            holder.startTimeLayout = convertView.findViewById(R.id.layStartTime);
            holder.fromTimeLayout = convertView.findViewById(R.id.layFromTime);
            holder.startTimeText = (TextView) convertView.findViewById(R.id.txtStartTime);
            holder.signText = (TextView) convertView.findViewById(R.id.txtSign);
            holder.totalPriceText = (TextView) convertView.findViewById(R.id.txtTotalPrice);
            holder.fromStationText = (TextView) convertView.findViewById(R.id.txtFromStation);
            holder.toStationText = (TextView) convertView.findViewById(R.id.txtToStation);
            holder.ticketStatusText = (TextView) convertView.findViewById(R.id.txtTicketStatus);
            holder.busTypeText = (TextView) convertView.findViewById(R.id.txtBusType);
            holder.busTypeIcon = (ImageView) convertView.findViewById(R.id.ivBusType);
            holder.leftBottomText = (TextView) convertView.findViewById(R.id.leftBottomTv);
            holder.comfortIcon = (ImageView) convertView.findViewById(R.id.ivComfort);
            holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.layHeader);
            holder.bookButton = (Button) convertView.findViewById(R.id.btnBusBook);
            holder.packageListLayout = (LinearLayout) convertView.findViewById(R.id.layPackageList);
            holder.busPriceText = (TextView) convertView.findViewById(R.id.txtBusPrice);
            holder.toStationLabel = (TextView) convertView.findViewById(R.id.tvToStation);
            holder.fromStationLabel = (TextView) convertView.findViewById(R.id.tvFromStation);
            holder.extraDescText = (TextView) convertView.findViewById(R.id.tvExtraDesc);
            holder.timeCostText = (TextView) convertView.findViewById(R.id.txtTimeCost);
            holder.timeCostContainer = (RelativeLayout) convertView.findViewById(R.id.costTimeCon);
            holder.passingBusText = (TextView) convertView.findViewById(R.id.tvGuoluche);
            holder.stationIconLayout = (LinearLayout) convertView.findViewById(R.id.layStationIcon);
            holder.tryUnionText = (TextView) convertView.findViewById(R.id.tv_try_union);
            holder.otherStationsText = (TextView) convertView.findViewById(R.id.tv_have_other_stations);
            holder.timeFilterLayout = convertView.findViewById(R.id.layTimeFilter);
            holder.timeFilter0006 = (TextView) convertView.findViewById(R.id.tvTimeFilter00_06);
            holder.timeFilter0612 = (TextView) convertView.findViewById(R.id.tvTimeFilter06_12);
            holder.timeFilter1218 = (TextView) convertView.findViewById(R.id.tvTimeFilter12_18);
            holder.timeFilter1824 = (TextView) convertView.findViewById(R.id.tvTimeFilter18_24);
            holder.fromStationFilterLayout = convertView.findViewById(R.id.layFromStationFilter);
            holder.fromStationFilter0 = (TextView) convertView.findViewById(R.id.tvFromStationFilter0);
            holder.fromStationFilter1 = (TextView) convertView.findViewById(R.id.tvFromStationFilter1);
            holder.fromStationFilter2 = (TextView) convertView.findViewById(R.id.tvFromStationFilter2);
            holder.fromStationFilter3 = (TextView) convertView.findViewById(R.id.tvFromStationFilter3);
            holder.moreFromStationLayout = (LinearLayout) convertView.findViewById(R.id.more_from_station_con);
            holder.toStationFilterLayout = convertView.findViewById(R.id.layToStationFilter);
            holder.toStationFilter0 = (TextView) convertView.findViewById(R.id.tvToStationFilter0);
            holder.toStationFilter1 = (TextView) convertView.findViewById(R.id.tvToStationFilter1);
            holder.toStationFilter2 = (TextView) convertView.findViewById(R.id.tvToStationFilter2);
            holder.toStationFilter3 = (TextView) convertView.findViewById(R.id.tvToStationFilter3);
            holder.moreToStationLayout = (LinearLayout) convertView.findViewById(R.id.more_to_station_con);

            holder.startTimeTitle = (TextView) convertView.findViewById(R.id.txtStartTimeTitle);
            holder.fromTimeTitle = (TextView) convertView.findViewById(R.id.txtFromTimeTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // Only the last row shows the slogan image.
        if (getCount() - 1 == position) {
            holder.sloganImage.setVisibility(View.VISIBLE);
        } else {
            holder.sloganImage.setVisibility(View.GONE);
        }

        // A try-union row hides the header and coupon icon and shows the try-union text. Every
        // other row does the reverse.
        if (null != model && model.isTryUnion()) {
            holder.headerLayout.setVisibility(View.GONE);
            holder.tryUnionText.setVisibility(View.VISIBLE);
            holder.couponIcon.setVisibility(View.GONE);
        } else {
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.tryUnionText.setVisibility(View.GONE);
            holder.couponIcon.setVisibility(View.VISIBLE);
        }

        holder.tryUnionText.setVisibility(View.GONE);
        if (model != null && model.isHaveOtherStations()) {
            holder.otherStationsText.setVisibility(View.VISIBLE);
            // Builds the notice text from the departure and arrival city names, joined with fixed
            // Chinese text.
            String text = model.getFromCityName() + "其他车站出发，前往" + model.getToCityName() + "的车次";
            holder.otherStationsText.setText(text);
        } else {
            holder.otherStationsText.setVisibility(View.GONE);
        }

        // The listener is created anew on each bind and reads the adapter's current listener field
        // when tapped.
        holder.tryUnionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(344, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(344, 1).a(1, new Object[]{v}, this);
                    return;
                }

                if (listener != null) {
                    listener.onTryUnionClick();
                }
            }
        });
        // When the model has a non-empty market price, the coupon icon's image depends on the
        // ticket style: one image for style 0 and another for every other style. With no market
        // price, the icon is hidden, which overrides the visibility set above.
        if (model != null && !StringUtil.emptyOrNull(model.getMarketPrice())) {
            if (model.getShowTicketStyle() == 0) {
                holder.couponIcon.setImageResource(R.drawable.bus_list_coupon_icon);
            } else {
                holder.couponIcon.setImageResource(R.drawable.bus_list_coupon_icon_n);
            }
        } else {
            holder.couponIcon.setVisibility(View.GONE);
        }

        // The full price is shown with a yen sign in front here. totalPriceText below gets the
        // same value without the sign.
        holder.busPriceText.setText("¥" + model.getFullPrice());
        holder.headerLayout.setBackgroundResource(R.drawable.btn_white_gray_four_oval);
        // The position captured here is the one bound at this time, so onBookClick reports the row
        // as it was when it was last bound.
        holder.bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(353, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(353, 1).a(1, new Object[]{v}, this);
                    return;
                }

                listener.onBookClick(v, position);
            }
        });
        holder.layoutItem.enableOntouchHide(true);

        // Hides every optional time piece first; the shift-type branches below then show only the
        // pieces they use.
        holder.startTimeTitle.setVisibility(View.GONE);
        holder.fromTimeLayout.setVisibility(View.GONE);
        holder.fromTimeTitle.setVisibility(View.GONE);
        holder.timeCostContainer.setVisibility(View.GONE);
        holder.leftBottomText.setVisibility(View.INVISIBLE);
        String startTime = model.getStartTime();//发车时间
        String shiftDesc = model.getShift_desc();
        String fromTime = model.getFromTime();//乘车时间
        String key1 = "约";
        String key2 = "";
        String text = "";
        // The duration text is built only when use_minutes is not 99999. Otherwise text stays
        // empty, and every strIsNotEmpty(text) check below keeps the duration views hidden.
        if (model.getUse_minutes() != 99999) {
            text = DisplayUtil.formatDurationText(model.getUse_minutes(), key1, key2);
        }
        String leftBottom = "";
        // For shift type 1 there are two layouts. If a start time is present, it shows that time
        // with its title, an optional boarding time, and the duration in the bottom-left text. If
        // not, it shows the boarding time in the start slot, the duration in the cost container,
        // and the shift description in the bottom-left text.
        if (model.getShift_type() == 1) { // 流水班次
            if (StringUtil.strIsNotEmpty(startTime)) { //发车时间不为空，则显示发车时间
                holder.startTimeTitle.setVisibility(View.VISIBLE);
                holder.startTimeText.setText(startTime); //发车时间

                if (StringUtil.strIsNotEmpty(fromTime)) { //上车时间不为空
                    //上车时间
                    holder.fromTimeLayout.setVisibility(View.VISIBLE);
                    holder.fromTimeTitle.setVisibility(View.VISIBLE);
                    holder.fromTimeText.setText(fromTime);
                }

                if (StringUtil.strIsNotEmpty(text)) { //耗时不为空
                    //乘车时长
                    holder.leftBottomText.setVisibility(View.VISIBLE);
                    holder.leftBottomText.setText(text);
                }
            } else { //发车时间为空，则显示乘车时间
                holder.startTimeText.setText(fromTime); //上车时间

                if (StringUtil.strIsNotEmpty(text)) { //耗时不为空
                    //乘车时长
                    holder.timeCostContainer.setVisibility(View.VISIBLE);
                    holder.timeCostText.setText(text);
                }

                if (StringUtil.strIsNotEmpty(shiftDesc)) {//班次时间不为空
                    //班次时间
                    leftBottom = shiftDesc.replace("当日", "");
                    String[] items = leftBottom.split("\\ ");

                    if (items.length == 2) {
                        leftBottom = items[0];
                    }

                    // If the trimmed description is empty, the bottom-left text stays INVISIBLE,
                    // so it keeps its space in the layout.
                    if (StringUtil.strIsNotEmpty(leftBottom)) {
                        //班次时间
                        holder.leftBottomText.setVisibility(View.VISIBLE);
                        holder.leftBottomText.setText(leftBottom);
                    }
                }
            }
        } else { //非流水班次
            // Every other shift type shows only the boarding time and, if it exists, the duration
            // in the cost container.
            holder.startTimeText.setText(fromTime); //上车时间

            if (StringUtil.strIsNotEmpty(text)) { //耗时不为空
                //乘车时长
                holder.timeCostContainer.setVisibility(View.VISIBLE);
                holder.timeCostText.setText(text);
            }
        }

        holder.totalPriceText.setText(model.getFullPrice());

        holder.fromStationText.setText(model.getFromStationName());
        // Uses the display name from getToStationShow and falls back to getToStationName when that
        // is null or empty.
        String fullName = model.getToStationShow();
        if (fullName == null || fullName.isEmpty()) {
            fullName = model.getToStationName();
        }
        holder.toStationText.setText(fullName);
        // This text is overwritten with the composed label at busTypeText.setText(busTypeStr)
        // below.
        holder.busTypeText.setText(model.getBusType());
        holder.busTypeIcon.setVisibility(View.VISIBLE);
        holder.busTypeText.setVisibility(View.VISIBLE);

        // The label is built from up to three parts. Example: shift type 2, an empty bus type and
        // a way station give "大巴 | 加班车 | 过路车不进站". Shift type 1 always starts with "流水班", whatever
        // the bus type is.
        String busTypeStr = "";
        if (model.getShift_type() == 1) {
            busTypeStr = "流水班" ;
        } else {
            if (StringUtil.strIsEmpty(model.getBusType())) {
                busTypeStr =  "大巴";
            } else {
                busTypeStr = model.getBusType();
            }
        }
        String extra = "";
        if (model.getShift_type() == 2) {
            extra = " | 加班车";
        }
        busTypeStr = busTypeStr + extra;
        extra = "";
        if (model.isIsWayStation()) {
            extra = " | 过路车不进站";
        }

        busTypeStr = busTypeStr + extra;
        holder.busTypeText.setText(busTypeStr);

        //显示票信息样式
        switch (model.getShowTicketStyle()) {
            // Each ticket style sets its own background, padding and colours on the same set of
            // views. Any style outside 0 to 3 changes none of them, so a recycled row keeps what
            // its previous model set.
            case 0:
                holder.ticketStatusText.setBackgroundResource(R.drawable.bg_gray_oval);
                holder.ticketStatusText.setPadding(20, 1, 20, 1);
                holder.ticketStatusText.setTextColor(context.getResources().getColor(R.color.white));
                holder.signText.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.totalPriceText.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.fromStationText.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.toStationText.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.busTypeText.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.comfortIcon.setImageResource(R.drawable.tag_comfort_gray);
                holder.ticketStatusText.setText(model.getShowTicketInfo());
                break;
            case 1:
                // Background 0 and zero padding remove the pill shape that styles 0 and 3 apply,
                // so a recycled row does not keep it.
                holder.ticketStatusText.setBackgroundResource(0);
                holder.ticketStatusText.setPadding(0, 0, 0, 0);
                holder.ticketStatusText.setTextColor(context.getResources().getColor(R.color.gray_9));
                holder.signText.setTextColor(Color.parseColor("#FF5858"));
                holder.totalPriceText.setTextColor(Color.parseColor("#FF5858"));
                holder.fromStationText.setTextColor(context.getResources().getColor(R.color.black));
                holder.toStationText.setTextColor(context.getResources().getColor(R.color.black));
                holder.busTypeText.setTextColor(context.getResources().getColor(R.color.gray_9));
                // This is the only case that passes the drawable through ThemeUtil.getAttrsId
                // before setting it.
                holder.comfortIcon.setImageResource(ThemeUtil.getAttrsId(context, R.drawable.tag_comfort_orange));
                holder.ticketStatusText.setText(model.getShowTicketInfo());
                break;
            case 2:
                holder.ticketStatusText.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.ticketStatusText.setBackgroundResource(0);
                holder.ticketStatusText.setPadding(0, 0, 0, 0);
                holder.signText.setTextColor(Color.parseColor("#FF5858"));
                holder.totalPriceText.setTextColor(Color.parseColor("#FF5858"));
                holder.fromStationText.setTextColor(context.getResources().getColor(R.color.black));
                holder.toStationText.setTextColor(context.getResources().getColor(R.color.black));
                holder.busTypeText.setTextColor(context.getResources().getColor(R.color.gray_9));
                holder.comfortIcon.setImageResource(R.drawable.bus_tag_comfort_orange);
                holder.ticketStatusText.setText(model.getShowTicketInfo());
                break;
            case 3:
                holder.ticketStatusText.setBackgroundResource(R.drawable.bg_maincolor_oval);
                holder.ticketStatusText.setPadding(20, 1, 20, 1);
                holder.ticketStatusText.setTextColor(context.getResources().getColor(R.color.white));
                holder.signText.setTextColor(Color.parseColor("#FF5858"));
                holder.totalPriceText.setTextColor(Color.parseColor("#FF5858"));
                holder.fromStationText.setTextColor(context.getResources().getColor(R.color.black));
                holder.toStationText.setTextColor(context.getResources().getColor(R.color.black));
                holder.busTypeText.setTextColor(context.getResources().getColor(R.color.gray_9));
                holder.comfortIcon.setImageResource(R.drawable.tag_comfort_orange);
                // Style 3 puts "仅" in front of the ticket info. The other styles show the ticket
                // info as it is.
                holder.ticketStatusText.setText("仅" + model.getShowTicketInfo());
                break;
        }

        //时间颜色
        if (model.getShowTicketStyle() == 0) {
            // Only style 0 uses gray_9 for both times; every other style, including values outside
            // 0 to 3, uses gray_3.
            holder.fromTimeText.setTextColor(context.getResources().getColor(R.color.gray_9));
            holder.startTimeText.setTextColor(context.getResources().getColor(R.color.gray_9));
        } else {
            holder.fromTimeText.setTextColor(context.getResources().getColor(R.color.gray_3));
            holder.startTimeText.setTextColor(context.getResources().getColor(R.color.gray_3));
        }


        //额外文案
        if (StringUtil.strIsNotEmpty(model.checkTicketRule)) {
            ((View) holder.extraDescText.getParent()).setVisibility(View.VISIBLE);
            // The visibility is toggled on the parent of extraDescText, so the whole container
            // disappears when checkTicketRule is empty.
            holder.extraDescText.setText(model.checkTicketRule);
        } else {
            ((View) holder.extraDescText.getParent()).setVisibility(View.GONE);
        }

        //新车指标
        if (model.getNewCar() == null) {
            // The comfort icon's image comes from the style switch above; whether it is visible
            // depends only on getNewCar() being non-null.
            holder.comfortIcon.setVisibility(View.GONE);
        } else {
            holder.comfortIcon.setVisibility(View.VISIBLE);
        }

        // A row tap first closes every expandable item, then reports the position and whether the
        // model has any product packages.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(354, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(354, 1).a(1, new Object[]{v}, this);
                    return;
                }

                collapseAll();
                // isPackage is true only when getProductPackage() is non-null and has at least one
                // element.
                boolean isPackage = model.getProductPackage() != null && model.getProductPackage().size() > 0;
                if (listener != null) {
                    listener.onItemClick(v, position, isPackage);
                }
            }
        });

        // Removes any click listener the slogan image had, so taps on it do nothing.
        holder.sloganImage.setOnClickListener(null);

        /********************时间段筛选*****************/
        holder.timeFilter0006.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(355, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(355, 1).a(1, new Object[]{v}, this);
                    return;
                }

                if (listener != null) {
                    // The four time chips report indexes 0 to 3, in the order of their view ids:
                    // 00-06, 06-12, 12-18 and 18-24.
                    listener.onTimeFilterSelected(0);
                }
            }
        });
        holder.timeFilter0612.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(356, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(356, 1).a(1, new Object[]{v}, this);
                    return;
                }

                if (listener != null) {
                    listener.onTimeFilterSelected(1);
                }
            }
        });
        holder.timeFilter1218.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(357, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(357, 1).a(1, new Object[]{v}, this);
                    return;
                }

                if (listener != null) {
                    listener.onTimeFilterSelected(2);
                }
            }
        });
        holder.timeFilter1824.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(358, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(358, 1).a(1, new Object[]{v}, this);
                    return;
                }

                if (listener != null) {
                    listener.onTimeFilterSelected(3);
                }
            }
        });
        // All three strips are hidden first, and then only the ones flagged on this model are
        // shown. Without this reset, a recycled row could keep a strip from another position.
        holder.timeFilterLayout.setVisibility(View.GONE);
        holder.fromStationFilterLayout.setVisibility(View.GONE);
        holder.toStationFilterLayout.setVisibility(View.GONE);
        if (model.showFilterTime) {
            holder.timeFilterLayout.setVisibility(View.VISIBLE);
        }
        /********************始发站筛选*****************/
        if (model.showFilterFromStation && fromStationNames != null && fromStationNames.size() > 2) {
            // Entry 0 of the list is skipped, and slots 0 and 1 are always filled, which is why
            // the list needs more than two entries.
            holder.fromStationFilter0.setText(fromStationNames.get(1));
            holder.fromStationFilter1.setText(fromStationNames.get(2));
            if (fromStationNames.size() > 3) {
                holder.fromStationFilter2.setVisibility(View.VISIBLE);
                holder.fromStationFilter2.setText(fromStationNames.get(3));
            } else {
                holder.fromStationFilter2.setVisibility(View.GONE);
            }
            if (fromStationNames.size() > 4) {
                holder.fromStationFilter3.setVisibility(View.VISIBLE);
                holder.fromStationFilter3.setText(fromStationNames.get(4));
            } else {
                // Slot 3 is set INVISIBLE, so it keeps its space, while slot 2 is set GONE and
                // collapses.
                holder.fromStationFilter3.setVisibility(View.INVISIBLE);
            }

            if (fromStationNames.size() > 5) {
                // The "more" link appears only when there are more than five names, meaning at
                // least one name did not fit into the four slots.
                holder.moreFromStationLayout.setVisibility(View.VISIBLE);
            } else {
                holder.moreFromStationLayout.setVisibility(View.GONE);
            }
            holder.fromStationFilterLayout.setVisibility(View.VISIBLE);
        }

        /********************终点站筛选*****************/
        if (model.showFilterToStation && toStationNames != null && toStationNames.size() > 2) {
            // Same layout rules as the departure strip: entries 1 to 4 go into the chips, and
            // "more" appears when there are more than five names.
            holder.toStationFilter0.setText(toStationNames.get(1));
            holder.toStationFilter1.setText(toStationNames.get(2));
            if (toStationNames.size() > 3) {
                holder.toStationFilter2.setVisibility(View.VISIBLE);
                holder.toStationFilter2.setText(toStationNames.get(3));
            } else {
                holder.toStationFilter2.setVisibility(View.GONE);
            }

            if (toStationNames.size() > 4) {
                holder.toStationFilter3.setVisibility(View.VISIBLE);
                holder.toStationFilter3.setText(toStationNames.get(4));
            } else {
                holder.toStationFilter3.setVisibility(View.INVISIBLE);
            }

            if (toStationNames.size() > 5) {
                holder.moreToStationLayout.setVisibility(View.VISIBLE);
            } else {
                holder.moreToStationLayout.setVisibility(View.GONE);
            }
            holder.toStationFilterLayout.setVisibility(View.VISIBLE);
        }

        // Each chip reports the text currently on it, meaning whatever name the last bind wrote
        // into that chip.
        holder.fromStationFilter0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(359, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(359, 1).a(1, new Object[]{v}, this);
                    return;
                }

                if (v == null || !(v instanceof TextView)) {
                    return;
                }
                CharSequence selected = ((TextView) v).getText();
                if (selected != null)
                    listener.onFromStationSelected(selected.toString());
            }
        });
        holder.fromStationFilter1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(360, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(360, 1).a(1, new Object[]{v}, this);
                    return;
                }

                if (v == null || !(v instanceof TextView)) {
                    return;
                }
                CharSequence selected = ((TextView) v).getText();
                if (selected != null)
                    listener.onFromStationSelected(selected.toString());
            }
        });
        holder.fromStationFilter2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(345, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(345, 1).a(1, new Object[]{v}, this);
                    return;
                }

                if (v == null || !(v instanceof TextView)) {
                    return;
                }
                CharSequence selected = ((TextView) v).getText();
                if (selected != null)
                    listener.onFromStationSelected(selected.toString());
            }
        });
        holder.fromStationFilter3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(346, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(346, 1).a(1, new Object[]{v}, this);
                    return;
                }

                if (v == null || !(v instanceof TextView)) {
                    return;
                }
                CharSequence selected = ((TextView) v).getText();
                if (selected != null)
                    listener.onFromStationSelected(selected.toString());
            }
        });
        holder.moreFromStationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(347, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(347, 1).a(1, new Object[]{v}, this);
                    return;
                }

                if (v == null || !(v instanceof LinearLayout)) {
                    return;
                }
                // "More" sends the text of the string resource filter_from_station_more, so the
                // listener tells it apart from a real station name by comparing against that
                // resource.
                listener.onFromStationSelected(context.getResources().getString(R.string.filter_from_station_more));
            }
        });


        holder.toStationFilter0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(348, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(348, 1).a(1, new Object[]{v}, this);
                    return;
                }

                if (v == null || !(v instanceof TextView)) {
                    return;
                }
                CharSequence selected = ((TextView) v).getText();

                if (selected != null)
                    listener.onToStationSelected(selected.toString());
            }
        });
        holder.toStationFilter1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(349, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(349, 1).a(1, new Object[]{v}, this);
                    return;
                }

                if (v == null || !(v instanceof TextView)) {
                    return;
                }
                CharSequence selected = ((TextView) v).getText();
                if (selected != null)
                    listener.onToStationSelected(selected.toString());
            }
        });
        holder.toStationFilter2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(350, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(350, 1).a(1, new Object[]{v}, this);
                    return;
                }

                if (v == null || !(v instanceof TextView)) {
                    return;
                }
                CharSequence selected = ((TextView) v).getText();
                if (selected != null)
                    listener.onToStationSelected(selected.toString());
            }
        });
        holder.toStationFilter3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(351, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(351, 1).a(1, new Object[]{v}, this);
                    return;
                }

                if (v == null || !(v instanceof TextView)) {
                    return;
                }
                CharSequence selected = ((TextView) v).getText();
                if (selected != null)
                    listener.onToStationSelected(selected.toString());
            }
        });

        holder.moreToStationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(352, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(352, 1).a(1, new Object[]{v}, this);
                    return;
                }

                // This handler has no view-type check; it always sends the filter_to_station_more
                // string.
                listener.onToStationSelected(context.getResources().getString(R.string.filter_to_station_more));
            }
        });
        return convertView;
    }


    @Override
    public boolean isEnabled(int position) {
        if (com.hotfix.patchdispatcher.a.a(343, 12) != null) {
            return (Boolean) com.hotfix.patchdispatcher.a.a(343, 12).a(12, new Object[]{new Integer(position)}, this);
        }

        // A row is enabled only when getBookable() is non-zero. assignFilterHeaders uses this rule
        // to skip rows.
        BusModel model = getModel(position);
        //当bookable不为0时，为可用状态
        return model.getBookable() != 0;
    }

    private void collapseAll() {
        if (com.hotfix.patchdispatcher.a.a(343, 13) != null) {
            com.hotfix.patchdispatcher.a.a(343, 13).a(13, new Object[0], this);
            return;
        }

        // Closes every entry in the inherited items list, then refreshes the list so the rows
        // redraw closed.
        int count = items.size();
        for (int i = 0; i < count; i++) items.get(i).setExpandableOpen(false);
        this.notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        if (com.hotfix.patchdispatcher.a.a(343, 14) != null) {
            com.hotfix.patchdispatcher.a.a(343, 14).a(14, new Object[]{listener}, this);
            return;
        }

        this.listener = listener;
    }

    /**
     * Receives every user action from the rows. The positions it gets are the adapter positions
     * captured at bind time.
     */
    public static interface Listener {
        void onTimeFilterSelected(int index);

        void onFromStationSelected(String selected);

        void onToStationSelected(String selected);

        void onBookClick(View v, int postion);

        void onItemClick(View v, int postion, boolean isPackage);

        void onTryUnionClick();
    }

    /**
     * Caches the child views of one row so that recycled rows skip the findViewById calls; it is
     * stored as the row view's tag.
     */
    public class ViewHolder2 {
        ImageView couponIcon;
        View fromTimeLayout;
        View startTimeLayout;
        TextView fromTimeText;
        TextView startTimeText;
        TextView signText;
        TextView totalPriceText;
        TextView fromStationText;
        TextView toStationText;
        TextView ticketStatusText;
        TextView busTypeText;
        TextView extraDescText;
        ImageView busTypeIcon;
        /**
         * Shows either the duration or the trimmed shift description, depending on the shift-type
         * branch in getView.
         */
        TextView leftBottomText; //左下角文案，显示时长或班次时间
        ImageView comfortIcon;
        ExpandableLayoutItem layoutItem;
        Button bookButton;
        LinearLayout headerLayout;
        LinearLayout packageListLayout;
        TextView busPriceText;
        View spareView;
        TextView fromStationLabel;
        TextView toStationLabel;
        TextView timeCostText;
        RelativeLayout timeCostContainer;
        TextView passingBusText;
        LinearLayout stationIconLayout;//车站图标所在布局
        TextView tryUnionText;
        TextView otherStationsText;
        /**
         * Shown only when the bound model's showFilterTime flag is set.
         */
        View timeFilterLayout;//时间段筛选布局
        TextView timeFilter0006;
        TextView timeFilter0612;
        TextView timeFilter1218;
        TextView timeFilter1824;
        View fromStationFilterLayout;//从某车站出发筛选布局
        View toStationFilterLayout;//到某车站筛选布局
        TextView fromStationFilter0;
        TextView fromStationFilter1;
        TextView fromStationFilter2;
        TextView fromStationFilter3;
        LinearLayout moreFromStationLayout;
        TextView toStationFilter0;
        TextView toStationFilter1;
        TextView toStationFilter2;
        TextView toStationFilter3;
        LinearLayout moreToStationLayout;
        /**
         * Shown only for shift type 1 rows that have both a start time and a boarding time.
         */
        TextView fromTimeTitle;
        TextView startTimeTitle;
        ImageView sloganImage;

    }
}
