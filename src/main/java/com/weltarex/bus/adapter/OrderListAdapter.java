/*
 * Backs the bus order list: it holds BusOrderDetailModel rows appended through addOrders and binds
 * each one to a recycled row view in getView. It routes button taps either to the
 * OrderActionListener stored by the latest addOrders call or straight to pages. Which buttons show
 * is decided per row from the order's state text, bookType and canPay/canCancel flags. Pay and
 * cancel both open the order detail CRN page, help opens a live-chat web page, and review opens a
 * posted web form for result. Each method first asks ASMUtils for a handler under its id and, if
 * one is returned, hands it the boxed arguments and skips its own body.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.R;
import com.weltarex.bus.helper.BusActivityHelper;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.util.DisplayUtil;
import com.zt.base.BaseActivity;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.WebDataModel;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.common.Constants;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表页面用的的orderAdapter
 */
public class OrderListAdapter extends BaseListAdapter<BusOrderDetailModel> {

    /**
     * Set on every addOrders call, even one with an empty list, and read by the back, delete and
     * punch-card click handlers when they fire.
     */
    private OrderActionListener listener;

    public OrderListAdapter(final Context context) {
        super(context);
    }

    /**
     * Empties the backing list only; unlike removeItem it does not call notifyDataSetChanged, so
     * the view changes only when something else notifies it.
     */
    @Override
    public void clear() {
        if (ASMUtils.getInterface(415, 1) != null) {
            ASMUtils.getInterface(415, 1).accessFunc(1, new Object[0], this);
            return;
        }
        items.clear();
    }

    /**
     * Removes the row at the given adapter position and redraws at once; rows after it shift down
     * by one, so a position captured before the call points at a different order afterwards.
     */
    public void removeItem(int position) {
        if (ASMUtils.getInterface(415, 2) != null) {
            ASMUtils.getInterface(415, 2).accessFunc(2, new Object[]{new Integer(position)}, this);
            return;
        }
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Appends to the rows already held, so 10 held plus 5 passed gives 15. A null or empty list
     * changes nothing but the listener, and with needRefresh false the new rows appear only at the
     * next notify.
     */
    public void addOrders(List<BusOrderDetailModel> orders, boolean needRefresh, OrderActionListener orderListener) {
        if (ASMUtils.getInterface(415, 3) != null) {
            ASMUtils.getInterface(415, 3).accessFunc(3, new Object[]{orders, new Byte(needRefresh ? (byte) 1 : (byte) 0), orderListener}, this);
            return;
        }
        this.listener = orderListener;
        if (orders != null && orders.size() > 0) {
            items.addAll(orders);
            if (needRefresh) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a JSON header from the system code, language, the logged-in user's authentication
     * token, client id, an empty ctok, version code and sid. A JSONException is printed, and
     * whatever fields were put before it are returned.
     */
    private JSONObject buildHeader() {
        if (ASMUtils.getInterface(415, 4) != null) {
            return (JSONObject) ASMUtils.getInterface(415, 4).accessFunc(4, new Object[0], this);
        }
        JSONObject object = new JSONObject();
        try {
            object.put("syscode", Constants.SYS_FOR_BUS);
            object.put("lang", Constants.LANG);
            object.put("auth", LoginManager.safeGetUserModel().authentication);
            object.put("cid", ClientID.getClientID());
            object.put("ctok", "");
            object.put("cver", Constants.VER_CODE);
            object.put("sid", Constants.SID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Rows are recycled, so visibilities are set in both branches and every click listener is
     * reassigned on each bind; otherwise a row reused for another order would keep the previous
     * order's buttons and handlers.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (ASMUtils.getInterface(415, 5) != null) {
            return (View) ASMUtils.getInterface(415, 5).accessFunc(5, new Object[]{new Integer(position), convertView, parent}, this);
        }
        final BusOrderDetailModel order = getItem(position);
        OrderViewHolder holder = null;
        // First use of a row inflates the layout and caches its thirteen TextViews in a holder
        // stored as the view tag; later binds read the holder back instead of repeating
        // findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_bus_order, null);
            holder = new OrderViewHolder();
            holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
            holder.txtFromStation = (TextView) convertView.findViewById(R.id.txtFromStation);
            holder.txtToStation = (TextView) convertView.findViewById(R.id.txtToStation);
            holder.btnPay = (TextView) convertView.findViewById(R.id.btnPay);
            holder.btnHelp = (TextView) convertView.findViewById(R.id.btnHelp);
            holder.btnCancel = (TextView) convertView.findViewById(R.id.btnCancel);
            holder.txtState = (TextView) convertView.findViewById(R.id.txtState);
            holder.txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
            holder.btnReview = (TextView) convertView.findViewById(R.id.btnReview);
            holder.btnBack = (TextView) convertView.findViewById(R.id.btnBack);
            holder.btnDelete = (TextView) convertView.findViewById(R.id.btnDelete);
            holder.btnPunchCard = (TextView) convertView.findViewById(R.id.btnPunchCard);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        //按钮显示/隐藏
        if ("已成交".equals(order.getOrderState()) && order.getCanReview() == 1) {
            // Reviewed order numbers are read as one comma-delimited string; matching on the
            // number wrapped in commas keeps order 12 from matching inside 123, so an entry is
            // found only when its number has a comma on both sides.
            String ids = SharedPreferencesHelper.getString("bus_review_ids","");
            if(StringUtil.strIsEmpty(ids)){
                holder.btnReview.setVisibility(View.VISIBLE);
            }else if(ids.contains("," + order.getOrderNumber() + ",")){
                holder.btnReview.setVisibility(View.GONE);
            }else{
                holder.btnReview.setVisibility(View.VISIBLE);
            }
        }
        //评价按钮最终统一隐藏
        holder.btnReview.setVisibility(View.GONE);

        // Delete is offered only for the two states 超时未支付 and 已取消.
        if (order.getOrderState().equals("超时未支付") || order.getOrderState().equals("已取消")) {
            holder.btnDelete.setVisibility(View.VISIBLE);
        } else {
            holder.btnDelete.setVisibility(View.GONE);
        }

        //是否显示打卡按钮
        if (order.getOrderState().endsWith("已成交")) {
            holder.btnPunchCard.setVisibility(View.VISIBLE);
        } else {
            holder.btnPunchCard.setVisibility(View.GONE);
        }

        //订单评价
        holder.btnReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface(416, 1) != null){
                    ASMUtils.getInterface(416, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // A failed tracking call, for instance when context is not a BaseActivity, is
                // swallowed so the review page still opens.
                try {
                    ((BaseActivity) context).addUmentEventWatch("home_detail_comment");
                } catch (Exception e) {
                }

                String url = String.format("https://bus.example/index.php?param=/busNative/evaluate");
                String orderDate = order.getTicketDate();
                String fromTime = order.getTicketFromTime();

                // The departure time sent to the form is in epoch milliseconds and stays 0 if the
                // date and time fail to parse. The pattern follows the length of fromTime:
                // "08:30:00" (8 chars) uses seconds, "08" (2 chars) uses hours only, and anything
                // else, such as "08:30", uses hours and minutes.
                long time = 0l;
                try {
                    String formart = "yyyy-MM-dd HH:mm";
                    if (StringUtil.strIsNotEmpty(fromTime)) {
                        if (fromTime.length() == 8) {
                            formart = "yyyy-MM-dd HH:mm:ss";
                        } else if (fromTime.length() == 2) {
                            formart = "yyyy-MM-dd HH";
                        }
                    }
                    time = DateUtil.StrToDate(orderDate + " " + fromTime, formart).getTime();
                } catch (Exception e) {
                }
                String params = "fromCity=" + order.getFromCityName() +
                        "&toCity=" + order.getToCityName() +
                        "&fromTime=" + time +
                        "&orderNumber=" + order.getOrderNumber() +
                        "&fromStation=" + order.getFromStationName() +
                        "&toStation=" + order.getToStationName() +
                        "&head=" + buildHeader();

                // The web form receives these as POST parameters, with head taken from
                // DisplayUtil.buildCommonParams and fromTime sent as the millisecond string.
                HashMap<String, String> httpParams = new HashMap<>();
                httpParams.put("head", DisplayUtil.buildCommonParams().toString());
                httpParams.put("fromCity", order.getFromCityName());
                httpParams.put("toCity", order.getToCityName());
                httpParams.put("fromTime", "" + time);
                httpParams.put("orderNumber", order.getOrderNumber());
                httpParams.put("fromStation", order.getFromStationName());
                httpParams.put("toStation", order.getToStationName());

                WebDataModel web = new WebDataModel("订单评价", url);
                web.setMethod("post");
                web.setPostParams(httpParams);
                // Opened for result with request code 4.
                BusActivityHelper.openWebPageForResult(context, web, 4);
            }
        });

        // Back is hidden for bookType "4" whatever the state; otherwise it shows only while the
        // order is 购票中, 等待购票 or 已成交.
        if ("4".equals(order.getBookType())) {//bookType为4时不显示
            holder.btnBack.setVisibility(View.GONE);
        } else {
            if (order.getOrderState().equals("购票中") || order.getOrderState().equals("等待购票") || order.getOrderState().equals("已成交")) {
                holder.btnBack.setVisibility(View.VISIBLE);
            } else {
                holder.btnBack.setVisibility(View.GONE);
            }
        }

        holder.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface(417, 1) != null){
                    ASMUtils.getInterface(417, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (listener != null) {
                    listener.onBackClick(order);
                }
            }
        });
        // Tagging the button with its order lets code that holds only the view find the order.
        holder.btnBack.setTag(order);

        //按钮事件绑定
        holder.btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface(418, 1) != null){
                    ASMUtils.getInterface(418, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                openOrderDetail(order.getOrderNumber(), true);
            }
        });

        holder.btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface(419, 1) != null){
                    ASMUtils.getInterface(419, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                try {
                    // The live-chat URL is built from the order number and business type. Any
                    // exception while building or opening it, including a failed BaseActivity
                    // cast, is printed. The page opens before the tracking call, so a failed cast
                    // there still leaves the page open.
                    String url = com.weltarex.bus.ordercache.LiveChatUrlBuilder.getInstance().buildOrderUrl(order.getOrderNumber(), order.getOrderBusinessType());
                    WebDataModel web = new WebDataModel("在线咨询", url);
                    BusActivityHelper.openWebPage(context, web);
                    ((BaseActivity) context).addUmentEventWatch("bus_busorderlist_advisory");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        holder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface(420, 1) != null){
                    ASMUtils.getInterface(420, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                openOrderDetail(order.getOrderNumber(), false);
            }
        });
        //bookType为4时不显示“立即支付”
        if ("4".equals(order.getBookType())) {
            holder.btnPay.setVisibility(View.GONE);
        } else {
            // Pay shows only when canPay is exactly 1; any other value hides it.
            if (order.getCanPay() == 1) {
                holder.btnPay.setVisibility(View.VISIBLE);
            } else {
                holder.btnPay.setVisibility(View.GONE);
            }
        }

        //bookType为4时不显示“取消订单”
        if ("4".equals(order.getBookType())) {
            holder.btnCancel.setVisibility(View.GONE);
        } else {
            // Cancel shows only when canCancel is exactly 1; any other value hides it.
            if (order.getCanCancel() == 1) {
                holder.btnCancel.setVisibility(View.VISIBLE);
            } else {
                holder.btnCancel.setVisibility(View.GONE);
            }
        }

        // Ticket date is reformatted for display as month and day, e.g. 03月15日, while the
        // departure time string is shown exactly as received.
        holder.txtDate.setText(DateUtil.formatDate(order.getTicketDate(), "MM月dd日"));
        holder.txtTime.setText(order.getTicketFromTime());
        holder.txtFromStation.setText(order.getFromShowName());
        holder.txtToStation.setText(order.getToShowName());
        holder.txtState.setText(order.getOrderState());
        // Total fee is shown as-is after a yen sign, with no rounding or number formatting here.
        holder.txtPrice.setText("¥" + order.getTotalFee());

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface(421, 1) != null){
                    ASMUtils.getInterface(421, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (listener != null) {
                    listener.onDeleteClick(order);
                }
            }
        });

        holder.btnPunchCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface(422, 1) != null){
                    ASMUtils.getInterface(422, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                ((BaseActivity) context).addUmentEventWatch("Order_List_Punch");
                if (order.getOrderState().equals("已成交")) {
                    // Reached only for the exact 已成交 state; listener is the one stored by the
                    // latest addOrders call.
                    listener.onPunchCardClick(order);
                } else {
                    ToastView.showToast("只有已完成的订单才可以打卡", context);
                }
            }
        });

        return convertView;
    }

    /**
     * Fields are package-private and filled once per inflated row in getView.
     */
    public class OrderViewHolder {
        TextView txtDate, txtTime, txtFromStation, txtToStation, btnHelp, btnPay, btnCancel, txtPrice, txtState, btnReview, btnBack, btnDelete, btnPunchCard;
    }

    /**
     * Receives the three row actions the adapter does not handle itself; each callback gets the
     * row's order, not its position.
     */
    public interface OrderActionListener {
        public void onPunchCardClick(BusOrderDetailModel order);

        public void onBackClick(BusOrderDetailModel order);

        public void onDeleteClick(BusOrderDetailModel order);
    }

    /**
     * Pay and cancel taps both land here; the CRN page path carries the order number as its
     * orderNumber query value, and the page is opened with no extra options.
     */
    private void openOrderDetail(String orderNum, boolean isPay) {
        if (ASMUtils.getInterface(415, 6) != null) {
            ASMUtils.getInterface(415, 6).accessFunc(6, new Object[]{orderNum, new Byte(isPay ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        CRNUtil.openCRNPage(context, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=OrderDetail&orderNumber=" + orderNum, null);
    }
}
