/*
 * Binds bus-schedule rows to a list. Positions run as an optional header row, then a main list,
 * then an alternative list. When the reversed flag is set, only the header and the alternative
 * list are shown. getCount and getBusModel both rely on counts cached by setHeaderModel,
 * setMainBusList and setAltBusList. getView uses getBusModel to style each recycled row and to
 * route its clicks to an ItemActionListener. Most methods, the click listeners included, first ask
 * ASMUtils for an object under a fixed pair of numbers; if one exists, the call goes to its
 * accessFunc and the local body is skipped.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.BusSelectActivity;
import com.weltarex.bus.R;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.ProductPackageModel;
import com.weltarex.bus.util.DisplayUtil;
import com.zt.base.BaseActivity;
import com.zt.base.model.WebDataModel;
import com.zt.base.uc.ExpandableLayoutItem;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * Rows come from three sources held in separate fields. Each list's size is cached next to it, so
 * the position arithmetic in getCount and getBusModel only reads ints.
 */
public class BusListAdapter extends BaseListAdapter {

    /**
     * Receives the row, book, package-book and try-union clicks wired in getView and
     * addPackageViews; it is set through setItemActionListener.
     */
    private ItemActionListener itemListener;
    /**
     * Shallow copy of the list given to setMainBusList. mainBusCount holds its size and is the
     * offset at which alternative rows begin in normal order.
     */
    private ArrayList<BusModel> mainBusList;
    private int mainBusCount;
    /**
     * Shallow copy of the list given to setAltBusList. Its rows follow the main rows, or follow
     * the header directly when reversed.
     */
    private ArrayList<BusModel> altBusList;
    private int altBusCount;
    /**
     * Optional single row at position 0. headerCount is 1 when a header is set and 0 otherwise,
     * and it is subtracted from every position before indexing a list.
     */
    private BusModel headerModel;
    private int headerCount;
    /**
     * When true, the main list is left out of getCount, getBusModel and the placement of the
     * common-bus header in getView.
     */
    private boolean reversed;

    @Override
    public Object getItem(int position) {
        // Delegates to getBusModel, so the position-to-row mapping lives in one place.
        return getBusModel(position);
    }

    public boolean isReversed() {
        if (ASMUtils.getInterface(443, 1) != null) {
            return (boolean) ASMUtils.getInterface(443, 1).accessFunc(1, new Object[0], this);
        }
        return reversed;
    }

    public void setReversed(boolean reversed) {
        if (ASMUtils.getInterface(443, 2) != null) {
            // When the hook object exists, the boolean is passed to it boxed as a Byte of 1 or 0.
            ASMUtils.getInterface(443, 2).accessFunc(2, new Object[]{new Byte(reversed ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Flipping this flag changes the row count and the mapping, so the list is refreshed right
        // away.
        this.reversed = reversed;
        notifyDataSetChanged();
    }

    public BusListAdapter(Context context) {
        super(context);
    }

    @Override
    public void clear() {
        if (ASMUtils.getInterface(443, 3) != null) {
            ASMUtils.getInterface(443, 3).accessFunc(3, new Object[0], this);
            return;
        }
        // The lists stay null until a setter has run, so they are checked before being emptied.
        if (mainBusList != null) {
            mainBusList.clear();
        }
        if (altBusList != null) {
            altBusList.clear();
        }
        // The lists, the header and the cached counts are all cleared here.
        headerModel = null;
        headerCount = 0;
        mainBusCount = 0;
        altBusCount = 0;
    }

    public void setHeaderModel(BusModel busModel) {
        if (ASMUtils.getInterface(443, 4) != null) {
            ASMUtils.getInterface(443, 4).accessFunc(4, new Object[]{busModel}, this);
            return;
        }
        headerModel = busModel;
        // Keeps headerCount at 0 or 1. getBusModel returns the header only at position 0, and only
        // when the count is 1.
        headerCount = headerModel == null ? 0 : 1;
    }

    public void setAltBusList(ArrayList<BusModel> busList) {
        if (ASMUtils.getInterface(443, 5) != null) {
            ASMUtils.getInterface(443, 5).accessFunc(5, new Object[]{busList}, this);
            return;
        }
        // ArrayList.clone makes a shallow copy. Later adds or removals on the caller's list do not
        // change the rows here, but the BusModel objects are shared. A null argument becomes an
        // empty list with a count of 0. The list is not refreshed here.
        if (busList != null) {
            altBusList = (ArrayList<BusModel>) busList.clone();
        } else {
            altBusList = new ArrayList<BusModel>();
        }
        altBusCount = busList != null ? busList.size() : 0;
    }

    /**
     * Works like setAltBusList, but for the rows shown before the alternative list in normal
     * order.
     */
    public void setMainBusList(ArrayList<BusModel> busList) {
        if (ASMUtils.getInterface(443, 6) != null) {
            ASMUtils.getInterface(443, 6).accessFunc(6, new Object[]{busList}, this);
            return;
        }
        if (busList != null) {
            mainBusList = (ArrayList<BusModel>) busList.clone();
        } else {
            mainBusList = new ArrayList<BusModel>();
        }
        mainBusCount = busList != null ? busList.size() : 0;
    }

    public BusModel getBusModel(int position) {
        if (ASMUtils.getInterface(443, 7) != null) {
            return (BusModel) ASMUtils.getInterface(443, 7).accessFunc(7, new Object[]{new Integer(position)}, this);
        }
        // Example with a header and two alternative models: position 0 is the header, and
        // positions 1 and 2 map to alternative indices 0 and 1.
        if (isReversed()) {// only the header and the alternative list are shown
            return position == 0 && headerCount == 1 ? headerModel :
                    altBusList.get(position - headerCount);
        }
        // Example with a header and mainBusCount 3: position 0 is the header, positions 1 to 3 map
        // to main indices 0 to 2, and position 4 onward maps to alternative index position minus
        // 4. Without a header, position 0 is main index 0. Null is returned only when altBusList
        // was never set and the position lies past the main rows.
        return position == 0 && headerCount == 1 ? headerModel :
                position < mainBusCount + headerCount ? mainBusList.get(position - headerCount) :
                        altBusList != null ? altBusList.get(position - (mainBusCount + headerCount)) : null;
    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface(443, 8) != null) {
            return (int) ASMUtils.getInterface(443, 8).accessFunc(8, new Object[0], this);
        }
        // With one header, three main rows and two alternative rows, this gives 6 in normal order
        // and 3 when reversed.
        return isReversed() ? headerCount + altBusCount : headerCount + mainBusCount + altBusCount;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        if (ASMUtils.getInterface(443, 9) != null) {
            return (View) ASMUtils.getInterface(443, 9).accessFunc(9, new Object[]{new Integer(position), convertView, arg2}, this);
        }
        // A row is inflated once and its subviews are cached in a ViewHolder2 stored as the view's
        // tag. Recycled views reuse that holder, so any state shown must be set again on every
        // bind. That is why most visibilities below are set in both branches.
        View v;
        ViewHolder2 holder;

        final BusModel model = getBusModel(position);

        if (convertView == null) {
            v = inflater.inflate(R.layout.zx_list_item_bus_select, null);
            holder = new ViewHolder2();
            holder.couponIcon = (ImageView) v
                    .findViewById(R.id.ivBusCouponIcon);

            holder.itemLayout = (ExpandableLayoutItem) v.findViewById(R.id.layoutItem);
            holder.fromTimeText = (TextView) holder.itemLayout.findViewById(R.id.txtFromTime);
            holder.signText = (TextView) v.findViewById(R.id.txtSign);
            holder.fromTimeLayout = v.findViewById(R.id.layFromTime);
            holder.startTimeText = (TextView) v.findViewById(R.id.txtStartTime);
            holder.startTimeLayout = v.findViewById(R.id.layStartTime);
            holder.totalPriceText = (TextView) v.findViewById(R.id.txtTotalPrice);
            holder.fromStationText = (TextView) v.findViewById(R.id.txtFromStation);
            holder.toStationText = (TextView) v.findViewById(R.id.txtToStation);
            holder.ticketStatusText = (TextView) v.findViewById(R.id.txtTicketStatus);
            holder.busTypeText = (TextView) v.findViewById(R.id.txtBusType);
            holder.busTypeIcon = (ImageView) v.findViewById(R.id.ivBusType);
            holder.startStationText = (TextView) v.findViewById(R.id.txtStart);
            holder.comfortIcon = (ImageView) v.findViewById(R.id.ivComfort);
            holder.headerLayout = (LinearLayout) v.findViewById(R.id.layHeader);
            holder.bookButton = (Button) v.findViewById(R.id.btnBusBook);
            holder.packageListLayout = (LinearLayout) v.findViewById(R.id.layPackageList);
            holder.priceText = (TextView) v.findViewById(R.id.txtBusPrice);
            holder.toStationAltText = v.findViewById(R.id.tvToStation);
            holder.fromStationAltText = v.findViewById(R.id.tvFromStation);
            holder.extraDescText = v.findViewById(R.id.tvExtraDesc);
            holder.timeCostText = v.findViewById(R.id.txtTimeCost);
            holder.guoluText = v.findViewById(R.id.tvGuoluche);
            holder.stationIconLayout = v.findViewById(R.id.layStationIcon);
            holder.commonBusHeader = v.findViewById(R.id.layout_common_bus_header);
            holder.tryUnionText = v.findViewById(R.id.tv_try_union);

            holder.startTimeTitleText = v.findViewById(R.id.txtStartTimeTitle);
            holder.fromTimeTitleText = v.findViewById(R.id.txtFromTimeTitle);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder2) v.getTag();
        }
        // A null model, which getBusModel can return, hides the row instead of binding it.
        if (model == null) {
            v.setVisibility(View.GONE);
            return v;
        }

        // Restores visibility, because a recycled view may have been hidden by the null-model
        // branch.
        v.setVisibility(View.VISIBLE);

        // The common-bus header goes above the first alternative row. That is position headerCount
        // plus mainBusCount (4 in the example above), or headerCount when reversed, since
        // alternative rows then follow the header. It is not shown when shift_type is 1.
        if (!isReversed()) {
            if (position == headerCount + mainBusCount && model.getShift_type() != 1) {// 常规车次头部
                holder.commonBusHeader.setVisibility(View.VISIBLE);
            } else {
                holder.commonBusHeader.setVisibility(View.GONE);
            }
        } else {
            if (position == headerCount && model.getShift_type() != 1) {// 常规车次头部
                holder.commonBusHeader.setVisibility(View.VISIBLE);
            } else {
                holder.commonBusHeader.setVisibility(View.GONE);
            }
        }
        // 联合判位车次
        if (model.isTryUnion()) {
            // The coupon icon visibility set in this block is decided again by the market-price
            // check further down, which runs later and wins.
            holder.headerLayout.setVisibility(View.GONE);
            if (context instanceof BusSelectActivity) {
                holder.tryUnionText.setVisibility(View.VISIBLE);
            }
            holder.couponIcon.setVisibility(View.GONE);
        } else {
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.tryUnionText.setVisibility(View.GONE);
            holder.couponIcon.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind. It does nothing while no ItemActionListener is
        // registered.
        holder.tryUnionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(444, 1) != null) {
                    ASMUtils.getInterface(444, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (itemListener != null) {
                    itemListener.onTryUnionClick();
                }
            }
        });

        // Hides the coupon icon when there is no market price. Otherwise it picks the gray-style
        // icon for showTicketStyle 0 and the other icon for every other style.
        if (StringUtil.emptyOrNull(model.getMarketPrice())) {
            holder.couponIcon.setVisibility(View.GONE);
        } else {
            if (model.getShowTicketStyle() == 0) {
                holder.couponIcon.setImageResource(R.drawable.bus_list_coupon_icon);
            } else {
                holder.couponIcon.setImageResource(R.drawable.bus_list_coupon_icon_n);
            }
            holder.couponIcon.setVisibility(View.VISIBLE);
        }

        holder.priceText.setText("¥" + model.getFullPrice());
        holder.headerLayout.setBackgroundResource(R.drawable.btn_white_gray_four_oval);
        // The final position is captured, and the listener is replaced on every bind, so a
        // recycled row reports its current position.
        holder.bookButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(445, 1) != null) {
                    ASMUtils.getInterface(445, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                itemListener.onBookClick(v, position);
            }
        });

        holder.itemLayout.enableOntouchHide(true);
        // 产品包: the part the row opens
        holder.packageListLayout.removeAllViews();
        // The old package views were removed just above, so a recycled row never keeps another
        // row's packages. New ones are added only when the package list is non-null.
        if (model.getProductPackage() != null) {
            addPackageViews(holder.packageListLayout, model, position);
        }
        // A bookable value of 0 disables the row view, the same rule isEnabled reports to the
        // list.
        if (model.getBookable() == 0) {
            isEnabled(position);
            v.setEnabled(false);
        } else {
            v.setEnabled(true);
        }

        String startTime = model.getStartTime();
        // The two time titles and the start-station label start invisible on each bind. Only those
        // with data are made visible below.
        holder.fromTimeTitleText.setVisibility(View.INVISIBLE);
        holder.startTimeTitleText.setVisibility(View.INVISIBLE);
        holder.startStationText.setVisibility(View.INVISIBLE);
        // With a start time, both time lines are shown. The from-time title appears only when
        // fromTime is non-empty.
        if (startTime != null && !startTime.isEmpty()) {
            holder.startTimeLayout.setVisibility(View.VISIBLE);
            holder.startTimeText.setText(model.getStartTime());
            holder.startTimeTitleText.setVisibility(View.VISIBLE);

            String fromTime = model.getFromTime();
            holder.fromTimeText.setText(fromTime);
            if (!StringUtil.strIsEmpty(fromTime)) {
                holder.fromTimeTitleText.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a start time, a marker character past the first position is removed from
            // fromTime. For "18:00前", index 5 gives "18:00". The start-station label then reads
            // "18:00" plus its suffix, and fromTimeText shows "18:00". When the marker is absent
            // or at index 0, the value is shown unchanged. In every case this branch leaves
            // startTimeLayout invisible.
            String fromTime = model.getFromTime();
            if (!StringUtil.strIsEmpty(fromTime)) {
                int index = fromTime.indexOf("前");
                if (index > 0) {
                    fromTime = fromTime.substring(0, index) + fromTime.substring(index + 1);
                    holder.startStationText.setVisibility(View.VISIBLE);
                    holder.startStationText.setText(fromTime + "前有效");
                } else {
                    holder.startTimeLayout.setVisibility(View.INVISIBLE);
                }
            }
            holder.startTimeLayout.setVisibility(View.INVISIBLE);
            holder.fromTimeText.setText(fromTime);
        }

        holder.totalPriceText.setText(model.getFullPrice());
        holder.fromStationText.setText(model.getFromStationName());
        // Prefers toStationShow and falls back to toStationName when the former is null or empty;
        // TextUtils.isEmpty treats null as empty.
        String toStationName = TextUtils.isEmpty(model.getToStationShow()) ? model.getToStationName() : model.getToStationShow();
        holder.toStationText.setText(toStationName);
        holder.busTypeText.setText(model.getBusType());
        holder.busTypeIcon.setVisibility(View.VISIBLE);
        holder.busTypeText.setVisibility(View.VISIBLE);
        // An empty or null bus type shows a fixed default label instead.
        if (StringUtil.strIsEmpty(model.getBusType())) {
            holder.busTypeText.setText("大巴");
        } else {
            holder.busTypeText.setText(model.getBusType());
        }

        // Style 0 grays out the prices, stations, type text and comfort icon. Styles 1 to 3 use
        // normal colors. Styles 1 and 2 differ only in the status text color. Style 3 adds an oval
        // background and a prefix to the status text. Padding values are in pixels. Any other
        // style leaves the colors from whatever row last used this view.
        switch (model.getShowTicketStyle()) {
            case 0:
                holder.ticketStatusText.setBackgroundResource(R.drawable.bg_gray_oval);
                holder.ticketStatusText.setPadding(20, 1, 20, 1);
                holder.ticketStatusText.setTextColor(context.getResources().getColor(R.color.white));
                holder.signText.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.totalPriceText.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.fromStationText.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.toStationText.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.busTypeText.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.comfortIcon.setImageResource(R.drawable.bus_tag_comfort_gray);
                holder.ticketStatusText.setText(model.getShowTicketInfo());
                break;
            case 1:
                holder.ticketStatusText.setBackgroundResource(0);
                holder.ticketStatusText.setPadding(0, 0, 0, 0);
                holder.ticketStatusText.setTextColor(context.getResources().getColor(R.color.gray_9));
                holder.signText.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
                holder.totalPriceText.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
                holder.fromStationText.setTextColor(context.getResources().getColor(R.color.black));
                holder.toStationText.setTextColor(context.getResources().getColor(R.color.black));
                holder.busTypeText.setTextColor(context.getResources().getColor(R.color.gray_9));
                holder.comfortIcon.setImageResource(R.drawable.bus_tag_comfort_orange);
                holder.ticketStatusText.setText(model.getShowTicketInfo());
                break;
            case 2:
                holder.ticketStatusText.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
                holder.ticketStatusText.setBackgroundResource(0);
                holder.ticketStatusText.setPadding(0, 0, 0, 0);
                holder.signText.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
                holder.totalPriceText.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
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
                holder.signText.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
                holder.totalPriceText.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
                holder.fromStationText.setTextColor(context.getResources().getColor(R.color.black));
                holder.toStationText.setTextColor(context.getResources().getColor(R.color.black));
                holder.busTypeText.setTextColor(context.getResources().getColor(R.color.gray_9));
                holder.comfortIcon.setImageResource(R.drawable.bus_tag_comfort_orange);
                holder.ticketStatusText.setText("仅" + model.getShowTicketInfo());
                break;

            default:
                break;
        }
        // Way-station rows get a different destination marker and show the extra tag; other rows
        // hide it.
        if (model.isIsWayStation()) {
            holder.toStationAltText.setText("过");
            holder.guoluText.setVisibility(View.VISIBLE);
        } else {
            holder.guoluText.setVisibility(View.GONE);
            holder.toStationAltText.setText("终");
        }

        // Among the station icon layout's children, children 0 and 2 are cast to RelativeLayout
        // and toggled enabled. Child 1 gets a background color: gray for style 0, otherwise the
        // bus_list_v_line color in the bus app or the main color elsewhere.
        if (model.getShowTicketStyle() == 0) {
            holder.fromTimeText.setTextColor(context.getResources().getColor(R.color.gray_c));
            ((RelativeLayout)holder.stationIconLayout.getChildAt(2)).setEnabled(false);
            holder.stationIconLayout.getChildAt(1).setBackgroundColor(context.getResources().getColor(R.color.gray_c));
            ((RelativeLayout)holder.stationIconLayout.getChildAt(0)).setEnabled(false);
        }else {
            holder.fromTimeText.setTextColor(context.getResources().getColor(R.color.black));
            ((RelativeLayout)holder.stationIconLayout.getChildAt(2)).setEnabled(true);
            if (AppUtil.isBusApp()) {
                holder.stationIconLayout.getChildAt(1).setBackgroundColor(context.getResources().getColor(R.color.bus_list_v_line));
            }else {
                holder.stationIconLayout.getChildAt(1).setBackgroundColor(AppViewUtil.getColorById(context, R.color.main_color));
            }
            ((RelativeLayout)holder.stationIconLayout.getChildAt(0)).setEnabled(true);

        }

        // Each flag appends two spaces, a label, two spaces and a bar. The final bar is cut and
        // the ends are trimmed, so two flags give "A  |  B". An empty result hides the parent of
        // extraDescText.
        String extra = "";
        StringBuffer extraBuffer = new StringBuffer();
        if (model.getTicketReturn() == 1) {
            extraBuffer.append("  可在线退票  |");
        }

        if (model.getTicketChild() == 1) {
            extraBuffer.append("  儿童票  |");
        }

        if (model.getTicketTakeChild() == 1 && model.getTakeChildNum() > 0) {
            extraBuffer.append("  携童票  |");
        }

        if (model.getShift_type() == 1) {
            extraBuffer.append("  流水  |");
        }

        extra = extraBuffer.toString();
        if ("".equals(extra) || extra.length() == 0) {
            ((View)holder.extraDescText.getParent()).setVisibility(View.GONE);
        }else {
            ((View)holder.extraDescText.getParent()).setVisibility(View.VISIBLE);
            extra = extraBuffer.substring(0, extraBuffer.length() - 1).trim();
            holder.extraDescText.setText(extra);
        }

        // The comfort icon is shown only when getNewCar returns non-null.
        if (model.getNewCar() == null) {
            holder.comfortIcon.setVisibility(View.GONE);
        }else {
            holder.comfortIcon.setVisibility(View.VISIBLE);
        }

        // use_minutes is formatted by DisplayUtil with a leading prefix and an empty suffix.
        String timeCost = DisplayUtil.formatHours(model.getUse_minutes(), "约", "");
        holder.timeCostText.setText(timeCost);

        // A row click first collapses every item, which also refreshes the list. It then tells the
        // listener whether this row has at least one package: true only for a non-null, non-empty
        // package list.
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(446, 1) != null) {
                    ASMUtils.getInterface(446, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                collapseAllItems();
                boolean hasPackage = model.getProductPackage() == null
                        || model.getProductPackage().size() <= 0 ? false : true;
                if (itemListener != null) {
                    itemListener.onItemClick2(v, position, hasPackage);
                }
            }
        });
        return v;
    }

    /**
     * 添加产品包
     */
    private void addPackageViews(LinearLayout packageLy, final BusModel model, final int position) {
        // Inflates one view per package, in list order, into packageLy. The caller has already
        // emptied the layout and checked that the package list is non-null.
        if (ASMUtils.getInterface(443, 10) != null) {
            ASMUtils.getInterface(443, 10).accessFunc(10, new Object[]{packageLy, model, new Integer(position)}, this);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);

        int len = model.getProductPackage().size();
        for (int i = 0; i < len; i++) {
            View packageView = inflater.inflate(R.layout.list_item_bus_package, null);

            final TextView packageTxt = (TextView) packageView
                    .findViewById(R.id.txtPackage);
            final TextView packageInfoBtn = (TextView) packageView
                    .findViewById(R.id.btnPackageInfo);
            final Button packageBookBtn = (Button) packageView
                    .findViewById(R.id.btnPackageBook);
            TextView priceTxt = (TextView) packageView
                    .findViewById(R.id.txtPackagePrice);
            TextView saveTxt = (TextView) packageView
                    .findViewById(R.id.txtSavePrice);
            TextView infoTxt = (TextView) packageView
                    .findViewById(R.id.txtPackageInfo);

            final ProductPackageModel packageModel = model.getProductPackage()
                    .get(i);
            packageTxt.setText(packageModel.getTitle());
            // Package and saving prices go through PubFun.subZeroAndDot before the currency sign
            // is added.
            priceTxt.setText("¥"
                    + PubFun.subZeroAndDot(packageModel.getPackagePrice()));
            infoTxt.setText("+" + packageModel.getSubtitle());
            saveTxt.setText("省¥"
                    + PubFun.subZeroAndDot(packageModel.getSavePackagePrice()));

            // The info button opens a web page titled with the subtitle, but only when the package
            // has a non-empty URL. The event is then logged by casting context to BaseActivity.
            // Any exception from that, including a failed cast, is caught and printed after the
            // page has already been opened.
            packageInfoBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface(447, 1) != null) {
                        ASMUtils.getInterface(447, 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    if (packageModel == null
                            || TextUtils.isEmpty(packageModel.getUrl())) {
                        return;
                    }

                    WebDataModel webModel = new WebDataModel(""
                            + packageModel.getSubtitle(),
                            packageModel.getUrl());
                    BusIntentHelper.openWebPageModel(context,
                            webModel);
                    try {
                        ((BaseActivity) context).addUmentEventWatch("bus_result_packagedetail");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // A per-iteration copy of i is captured, so each book button reports its own package
            // index together with the row position.
            final int finalIndex = i;
            packageBookBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface(448, 1) != null) {
                        ASMUtils.getInterface(448, 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    itemListener.onPackageBookClick(v, position,
                            finalIndex);
                }
            });
            // Each view is inserted at index i. Because the layout starts empty, the views end up
            // in the same order as the package list.
            packageLy.addView(packageView, i);
        }
    }

    @Override
    public boolean isEnabled(int position) {
        if (ASMUtils.getInterface(443, 11) != null) {
            return (boolean) ASMUtils.getInterface(443, 11).accessFunc(11, new Object[]{new Integer(position)}, this);
        }
        // Returns false when bookable is 0 and true for any other value.
        return getBusModel(position).getBookable() == 0 ? false : true;
    }

    private void collapseAllItems() {
        if (ASMUtils.getInterface(443, 12) != null) {
            ASMUtils.getInterface(443, 12).accessFunc(12, new Object[0], this);
            return;
        }
        // Walks the inherited items list, casts each entry to BusModel and clears its expanded
        // flag; notifyDataSetChanged then redraws the rows.
        for (int i = 0; i < items.size(); i++) {
            ((BusModel) items.get(i)).setExpandableOpen(false);
        }
        notifyDataSetChanged();
    }

    public void setItemActionListener(ItemActionListener itemListener) {
        if (ASMUtils.getInterface(443, 13) != null) {
            ASMUtils.getInterface(443, 13).accessFunc(13, new Object[]{itemListener}, this);
            return;
        }
        this.itemListener = itemListener;
    }


    /**
     * Callbacks for row clicks. onItemClick2's hasProduct tells whether the row has packages.
     * onPackageBookClick receives the row position and the index within that row's package list.
     */
    public interface ItemActionListener {
        void onItemClick2(View v, int position, boolean hasProduct);

        public void onBookClick(View view, int position);

        public void onPackageBookClick(View view, int position,
                                       int packageIndex);

        void onTryUnionClick();
    }

    /**
     * Holds the subviews found once per inflated row. It is stored as the view's tag, so recycled
     * rows skip the findViewById calls.
     */
    public class ViewHolder2 {
        TextView signText;
        TextView fromTimeText;
        View fromTimeLayout;
        View startTimeLayout;
        TextView startTimeText;
        TextView totalPriceText;
        TextView fromStationText;
        TextView toStationText;
        TextView ticketStatusText;
        TextView busTypeText;
        TextView startStationText;
        ImageView busTypeIcon;
        ImageView comfortIcon;
        LinearLayout headerLayout;
        LinearLayout packageListLayout;
        Button bookButton;
        TextView priceText;
        IcoView icoView;
        ImageView couponIcon;
        ExpandableLayoutItem itemLayout;
        TextView fromStationAltText;
        TextView toStationAltText;
        TextView tryUnionText;
        TextView extraDescText;
        TextView timeCostText;
        TextView guoluText;
        LinearLayout stationIconLayout;
        View commonBusHeader;

        TextView fromTimeTitleText;
        TextView startTimeTitleText;
    }
}
