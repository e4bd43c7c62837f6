/*
 * Shows one bus order and runs the actions on it; every change ends in a reload from the server.
 * onResume calls loadOrder. A successful load fills the views, asks for hotel recommendations and
 * starts at most one action the opener asked for. Pay, cancel and refund run their server calls in
 * nested callbacks and finish in orderChanged, which tells the order list to refresh and loads the
 * order again; the three web events do the same. The loaded order sits in one field that every
 * later step reads, so the content and its buttons stay hidden until the first load succeeds.
 */
package com.weltarex.bus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weltarex.bus.adapter.PayTypeAdapter;
import com.weltarex.bus.adapter.PriceDetailAdapter;
import com.weltarex.bus.adapter.TicketAdapter;
import com.weltarex.bus.adapter.TicketAdapter2;
import com.weltarex.bus.adapter.TicketRefundAdapter;
import com.weltarex.bus.api2.BusOrderApi;
import com.weltarex.bus.api2.OrderHotelRecommendApi;
import com.weltarex.bus.api2.PayTypeApi;
import com.weltarex.bus.api2.TicketOrderApi;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.hotel.HotelZoneAdapter;
import com.weltarex.bus.model.BusInvoiceModel;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.ContactInfoModel;
import com.weltarex.bus.model.DispatchInfoModel;
import com.weltarex.bus.model.PayTypeModel;
import com.weltarex.bus.model.RefundDetailModel;
import com.weltarex.bus.model.RefundStatusModel;
import com.weltarex.bus.model.TicketInfoModel;
import com.weltarex.bus.ui.BusShareManager;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.WeiXinPayMode;
import com.zt.base.model.hotel.OrderHotelRecommend;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.StringUtil;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 订单详情 (opened by BusIntentHelper.openOrderDetail / openZlOrderDetail / openOrderDetailWithDate
 * / openOrderDetailWithWallet / openOrderDetailWithActions).
 * In: orderNumber; isPay (open the payment choice once the unpaid order is shown);
 * opten_activity_type (100001001 = opened right after ordering: closing goes on to the order list);
 * shareWallet (offer sharing the order); webCancelOrder / webRefund (start that action once the
 * order is shown); webRepostInvoice, fromDate, isFromBusUnion (no API or display uses them).
 * Loads the order (BusOrderApi.loadOrderDetail) each time the screen shows and offers, as the
 * order allows: pay (Alipay / WeChat via TicketOrderApi), cancel, refund tickets, refund progress
 * and share; below it the hotels recommended for the arrival city (HotelZoneAdapter). A web page
 * that cancels, re-invoices or refunds (BUS_ORDER_CANCEL / _INVOICE / _REFUND) reloads the order
 * and the order list.
 */
public class BusOrderDetailActivity extends BaseBusActivity {

    private String orderNumber;
    /**
     * Taken from isPay. Payment is offered automatically only once, and only when the loaded order
     * still allows it.
     */
    private boolean autoPay;
    private boolean webCancelOrder;
    private boolean webRefund;
    private boolean shareWallet;
    /** The one-time actions asked for by the opener have been started. */
    private boolean openerActionsDone;

    /**
     * Replaced on each successful load and null before the first one, which is why everything that
     * reads it runs after loadOrder succeeds.
     */
    private BusOrderDetailModel order;
    /**
     * Each API object is created once per screen and reused for all its calls.
     */
    private final BusOrderApi orderApi = new BusOrderApi();
    private final TicketOrderApi ticketOrderApi = new TicketOrderApi();
    private final OrderHotelRecommendApi hotelApi = new OrderHotelRecommendApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_own_scr_order_detail);

        Intent intent = getIntent();
        orderNumber = intent.getStringExtra("orderNumber");
        autoPay = intent.getBooleanExtra("isPay", false);
        // Stored in an inherited field; close compares it with ACTIVITY_TYPE_VALUE.
        openActivityType = intent.getIntExtra(BusIntentHelper.ACTIVITY_TYPE_KEY, 0);
        shareWallet = intent.getBooleanExtra("shareWallet", false);
        webCancelOrder = intent.getBooleanExtra("webCancelOrder", false);
        webRefund = intent.getBooleanExtra("webRefund", false);

        initTitle("订单详情").setButtonClickListener(new IButtonClickListener() {
            @Override
            public boolean left(View v) {
                close();
                return true;
            }
        });
        findViewById(R.id.btnPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePayType();
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCancel();
            }
        });
        findViewById(R.id.btnRefund).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseRefundTickets();
            }
        });
        findViewById(R.id.btnRefundStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRefundStatus();
            }
        });
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // Hidden until an order has loaded, so no button can act on a null order.
        findViewById(R.id.layContent).setVisibility(View.GONE);
        // Registers the three tagged handlers below. onDestroy unregisters them, so events stop
        // reaching a finished screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The posted Boolean is ignored: any event on this tag reloads the order and the list.
     */
    @Subcriber(tag = "BUS_ORDER_CANCEL")
    private void onWebCancelOrder(Boolean changed) {
        orderChanged();
    }

    @Subcriber(tag = "BUS_ORDER_INVOICE")
    private void onWebRepostInvoice(Boolean changed) {
        orderChanged();
    }

    @Subcriber(tag = "BUS_ORDER_REFUND")
    private void onWebRefund(Boolean changed) {
        orderChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also picks up a payment finished in another app.
        loadOrder();
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // The back key and the title's left button both go through close, so the step to the order
        // list is never skipped.
        close();
        return true;
    }

    /**
     * After ordering (opten_activity_type 100001001) closing goes on to the order list, opened with
     * the same type so that closing it goes home.
     */
    private void close() {
        if (openActivityType == BusIntentHelper.ACTIVITY_TYPE_VALUE) {
            BusIntentHelper.openOrderListWithType(this, BusIntentHelper.ACTIVITY_TYPE_VALUE);
        }
        finish();
    }

    private void loadOrder() {
        // With no order number, only a toast is shown and the content stays hidden.
        if (StringUtil.strIsEmpty(orderNumber)) {
            showToastMessage("订单号有误");
            return;
        }
        BaseBusinessUtil.showLoadingDialog(this, "正在加载订单…");
        orderApi.loadOrderDetail(orderNumber, new BaseApiImpl.IPostListener<ApiReturnValue<BusOrderDetailModel>>() {
            @Override
            public void post(ApiReturnValue<BusOrderDetailModel> result) {
                BaseBusinessUtil.dissmissDialog(BusOrderDetailActivity.this);
                // A failed load keeps whatever order was shown before, together with its buttons.
                if (result != null && result.isOk() && result.getReturnValue() != null) {
                    order = result.getReturnValue();
                    // showOrder runs first so the content is visible. loadHotels and
                    // startOpenerActions then read the freshly stored order.
                    showOrder();
                    loadHotels();
                    startOpenerActions();
                } else {
                    showToastMessage(message(result, "订单加载失败，请重试"));
                }
            }
        });
    }

    private void showOrder() {
        findViewById(R.id.layContent).setVisibility(View.VISIBLE);
        setText(R.id.txtOrderState, order.getOrderState());
        setText(R.id.txtOrderNumber, "订单号：" + order.getOrderNumber());
        setText(R.id.txtTotalFee, "\u00a5" + order.getTotalFee());
        setText(R.id.txtRoute, String.format("%s(%s) → %s(%s)", order.getFromCityName(), order.getFromStationName(),
                order.getToCityName(), order.getToStationName()));
        setText(R.id.txtDate, String.format("%s %s 出发  %s", order.getTicketDate(), order.getTicketFromTime(),
                StringUtil.strIsNotEmpty(order.getBusNumber()) ? order.getBusNumber() : ""));
        // An empty string is passed when the order cannot be paid or has no deadline.
        setOptionalText(R.id.txtLastPay, order.getCanPay() == 1 && StringUtil.strIsNotEmpty(order.getLastPayDateTime())
                ? "请在" + order.getLastPayDateTime() + "前完成支付" : "");

        // The adapters are used only to build row views; fill copies those rows into plain
        // LinearLayouts on the page.
        TicketAdapter2 ticketAdapter = new TicketAdapter2(this);
        ticketAdapter.addTickets(tickets(), false);
        fill(R.id.layTickets, ticketAdapter);
        PriceDetailAdapter priceAdapter = new PriceDetailAdapter(this);
        priceAdapter.addItems(order.getPriceList(), false);
        fill(R.id.layPrices, priceAdapter);

        ContactInfoModel contact = order.getContactInfo();
        setOptionalText(R.id.txtContact, contact == null ? "" : "联系人：" + contact.getName() + "  " + contact.getMobile());
        DispatchInfoModel dispatch = order.getDispatchInfo();
        setOptionalText(R.id.txtDelivery, dispatch == null ? "" : "配送：" + dispatch.getReceiver() + "  "
                + dispatch.getReceiverMobile() + "  " + dispatch.getDisplayDispatchReceiverAddress());
        BusInvoiceModel invoice = order.getInvoiceInfo();
        setOptionalText(R.id.txtInvoice, invoice == null || StringUtil.strIsEmpty(invoice.getInvoiceName()) ? ""
                : "发票：" + invoice.getInvoiceName());

        // One ticket with canRefund 1 is enough to show the refund button, and one ticket with a
        // non-zero returnState shows refund progress. Example: canRefund [0,1] and returnState
        // [0,2] show both buttons.
        boolean canRefund = false;
        boolean refunded = false;
        for (TicketInfoModel ticket : tickets()) {
            canRefund |= ticket.getCanRefund() == 1;
            refunded |= ticket.getReturnState() != 0;
        }
        show(R.id.btnPay, order.getCanPay() == 1);
        show(R.id.btnCancel, order.getCanCancel() == 1);
        show(R.id.btnRefund, canRefund);
        show(R.id.btnRefundStatus, refunded);
        // The share button depends only on the opener's flag, not on the order's state.
        show(R.id.btnShare, shareWallet);
    }

    private void loadHotels() {
        // Captured as finals for the callback. The same city is passed for both city arguments of
        // setData.
        final String city = order.getToCityName();
        final String date = order.getTicketDate();
        hotelApi.loadOrderHotelRecommend(city, date, new BaseApiImpl.IPostListener<ApiReturnValue<OrderHotelRecommend>>() {
            @Override
            public void post(ApiReturnValue<OrderHotelRecommend> result) {
                boolean found = result != null && result.isOk() && result.getReturnValue() != null
                        && result.getReturnValue().getHotelList() != null;
                if (found) {
                    HotelZoneAdapter adapter = new HotelZoneAdapter(BusOrderDetailActivity.this);
                    adapter.setData(result.getReturnValue().getHotelList(), city, city, date);
                    fill(R.id.layHotels, adapter);
                }
                // The section is hidden when the call fails or returns no list. An empty list
                // still shows it, with no rows.
                show(R.id.layHotelRecommend, found);
            }
        });
    }

    private void startOpenerActions() {
        // onResume reloads every time the screen shows, so without this flag the user would be
        // prompted again after each return. The flag is set before the order's state is checked,
        // so a request the order no longer allows is dropped, not retried.
        if (openerActionsDone) {
            return;
        }
        openerActionsDone = true;
        // Only the first matching request starts: pay, then cancel, then refund. Refund is not
        // gated on the order's state; chooseRefundTickets itself reports when no ticket can be
        // refunded.
        if (autoPay && order.getCanPay() == 1) {
            choosePayType();
        } else if (webCancelOrder && order.getCanCancel() == 1) {
            confirmCancel();
        } else if (webRefund) {
            chooseRefundTickets();
        }
    }

    private ArrayList<TicketInfoModel> tickets() {
        // A null ticket list is treated as empty, so the loops over tickets need no null check.
        return order.getTicketInfo() == null ? new ArrayList<TicketInfoModel>() : order.getTicketInfo();
    }

    /*------------------------------------------------ pay ------------------------------------------------*/

    /**
     * Pay types come from the app config (PayTypeApi, key busPayTypeV1); without it the two the
     * app can pay with are offered: Alipay and WeChat.
     */
    private void choosePayType() {
        new PayTypeApi().queryPayTypes(new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object result) {
                ArrayList<PayTypeModel> payTypes = new ArrayList<PayTypeModel>();
                // A result that is not a List, or an empty list, falls back to the two built-in
                // types.
                if (result instanceof List) {
                    payTypes.addAll((List<PayTypeModel>) result);
                }
                if (payTypes.isEmpty()) {
                    payTypes.add(payType("支付宝", "alipay"));
                    payTypes.add(payType("微信支付", "weixin"));
                }
                showPayTypes(payTypes);
            }
        });
    }

    private static PayTypeModel payType(String name, String code) {
        PayTypeModel model = new PayTypeModel();
        model.setPayType(name);
        model.setPayTypeCode(code);
        return model;
    }

    private void showPayTypes(final ArrayList<PayTypeModel> payTypes) {
        // The config answer can arrive after the screen has started finishing; a dialog is not
        // shown then.
        if (isFinishing()) {
            return;
        }
        ListView listView = new ListView(this);
        listView.setId(R.id.listPayType);
        listView.setAdapter(new PayTypeAdapter(this, payTypes, null));
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("选择支付方式  \u00a5" + order.getTotalFee())
                .setView(listView).setNegativeButton("取消", null).show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // position indexes payTypes directly, because the adapter was built from the same
                // list.
                pay(payTypes.get(position).getPayTypeCode());
            }
        });
    }

    private void pay(final String payTypeCode) {
        // Lower-cased with Locale.US so the match ignores case: "WeiXin" or "WXPAY" take the
        // WeChat route. Anything else, including null, takes the Alipay route. Only the choice
        // uses this copy; the original code is sent to the server.
        String code = payTypeCode == null ? "" : payTypeCode.toLowerCase(Locale.US);
        BaseBusinessUtil.showLoadingDialog(this, "正在发起支付…");
        if (code.contains("weixin") || code.contains("wx")) {
            ticketOrderApi.queryWeixinPay(orderNumber, payTypeCode, new BaseApiImpl.IPostListener<ApiReturnValue<WeiXinPayMode>>() {
                @Override
                public void post(ApiReturnValue<WeiXinPayMode> result) {
                    BaseBusinessUtil.dissmissDialog(BusOrderDetailActivity.this);
                    if (result != null && result.isOk() && result.getReturnValue() != null) {
                        payByWeixin(result.getReturnValue());
                    } else {
                        showToastMessage(message(result, "发起支付失败，请重试"));
                    }
                }
            });
        } else {
            // On success the loading dialog stays open: payByAlipay and notifyPaid close it on
            // every outcome.
            ticketOrderApi.queryTicketOrder(orderNumber, payTypeCode, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
                @Override
                public void post(ApiReturnValue<String> result) {
                    if (result != null && result.isOk() && StringUtil.strIsNotEmpty(result.getReturnValue())) {
                        payByAlipay(payTypeCode, result.getReturnValue());
                    } else {
                        BaseBusinessUtil.dissmissDialog(BusOrderDetailActivity.this);
                        showToastMessage(message(result, "发起支付失败，请重试"));
                    }
                }
            });
        }
    }

    /**
     * The order is paid when Alipay answers resultStatus 9000; the server is then told
     * (order.payProcessing) and the order reloaded.
     */
    private void payByAlipay(final String payTypeCode, String orderInfo) {
        ticketOrderApi.payByAlipay(this, orderInfo, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object result) {
                Map payResult = result instanceof Map ? (Map) result : null;
                // String.valueOf turns a missing status into "null", which also fails the 9000
                // test.
                if (payResult == null || !"9000".equals(String.valueOf(payResult.get("resultStatus")))) {
                    BaseBusinessUtil.dissmissDialog(BusOrderDetailActivity.this);
                    showToastMessage("支付未完成");
                    return;
                }
                notifyPaid(payTypeCode, tradeNo(String.valueOf(payResult.get("result"))));
            }
        });
    }

    private static String tradeNo(String alipayResult) {
        try {
            // A parse failure or a missing response object gives "", and that empty trade number
            // is still sent to notifyPaid. optString gives "" when only trade_no is missing.
            return new JSONObject(alipayResult).getJSONObject("alipay_trade_app_pay_response").optString("trade_no");
        } catch (Exception e) {
            return "";
        }
    }

    private void notifyPaid(String payTypeCode, String tradeNo) {
        // Reports the loaded order's total fee along with the trade number.
        ticketOrderApi.queryTicketsBySegment(orderNumber, payTypeCode, tradeNo, order.getTotalFee(),
                new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
                    @Override
                    public void post(ApiReturnValue<String> result) {
                        BaseBusinessUtil.dissmissDialog(BusOrderDetailActivity.this);
                        // Alipay has already reported success at this point, so the order is
                        // reloaded even when the server's confirmation fails.
                        showToastMessage(result != null && result.isOk() ? "支付成功" : message(result, "支付结果确认失败"));
                        orderChanged();
                    }
                });
    }

    /**
     * Hands the order to WeChat; the result comes back through WeChat, and the order is reloaded
     * when this screen shows again.
     */
    private void payByWeixin(WeiXinPayMode mode) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, mode.getAppId());
        // The caller has already closed the loading dialog, so stopping here leaves nothing open.
        if (!api.isWXAppInstalled()) {
            showToastMessage("很抱歉，手机未安装微信或版本不支持。");
            return;
        }
        // The app id from the server is registered before sendReq hands off the request.
        api.registerApp(mode.getAppId());
        PayReq request = new PayReq();
        request.appId = mode.getAppId();
        request.partnerId = mode.getPartnerId();
        request.prepayId = mode.getPrepayId();
        request.nonceStr = mode.getNonceStr();
        request.timeStamp = mode.getTimeStamp();
        request.packageValue = mode.getPackageValue();
        request.sign = mode.getSign();
        // Only hands the request to WeChat; nothing here waits for the result.
        api.sendReq(request);
    }

    /*------------------------------------------------ cancel ------------------------------------------------*/

    private void confirmCancel() {
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean confirmed) {
                if (confirmed) {
                    cancelOrder();
                }
            }
        }, "", "确定取消该订单吗？", "再想想", "取消订单");
    }

    private void cancelOrder() {
        BaseBusinessUtil.showLoadingDialog(this, "正在取消订单…");
        // The cancel request goes through loadOrderStatusText with the device's current time in
        // this pattern.
        String cancelTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        orderApi.loadOrderStatusText(orderNumber, cancelTime, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
            @Override
            public void post(ApiReturnValue<String> result) {
                BaseBusinessUtil.dissmissDialog(BusOrderDetailActivity.this);
                if (result != null && result.isOk()) {
                    showToastMessage("订单已取消");
                    orderChanged();
                } else {
                    showToastMessage(message(result, "取消失败，请重试"));
                }
            }
        });
    }

    /*------------------------------------------------ refund ------------------------------------------------*/

    private void chooseRefundTickets() {
        final ArrayList<TicketInfoModel> refundable = new ArrayList<TicketInfoModel>();
        for (TicketInfoModel ticket : tickets()) {
            if (ticket.getCanRefund() == 1) {
                refundable.add(ticket);
            }
        }
        if (refundable.isEmpty()) {
            showToastMessage("暂无可退的车票");
            return;
        }
        // The adapter gets the same set, so toggling an id and calling notifyDataSetChanged
        // redraws the ticks.
        final HashSet<String> selectedIds = new HashSet<String>();
        final TicketAdapter adapter = new TicketAdapter(this);
        adapter.appendTickets(refundable, selectedIds, false);
        ListView listView = new ListView(this);
        listView.setId(R.id.listRefundTicket);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String ticketId = refundable.get(position).getTicketId();
                // Toggles the ticket: remove returns false when the id was not there, and the id
                // is then added.
                if (!selectedIds.remove(ticketId)) {
                    selectedIds.add(ticketId);
                }
                adapter.notifyDataSetChanged();
            }
        });
        new AlertDialog.Builder(this).setTitle("选择要退的车票").setView(listView)
                .setNegativeButton("取消", null)
                .setPositiveButton("退票", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button closes the dialog even when nothing is picked, so
                        // the user has to open the choice again.
                        if (selectedIds.isEmpty()) {
                            showToastMessage("请选择要退的车票");
                            return;
                        }
                        BaseBusinessUtil.showLoadingDialog(BusOrderDetailActivity.this, "正在退票…");
                        // The ids are copied out of the HashSet, so they go in the set's order,
                        // not the order shown on screen.
                        refund(new ArrayList<String>(selectedIds), 0);
                    }
                }).show();
    }

    /**
     * order.refundTicket takes one ticket id, so the chosen tickets go one after another; the first
     * refusal stops the rest.
     */
    private void refund(final ArrayList<String> ticketIds, final int index) {
        // The chain ends here once every id has gone through without a refusal.
        if (index >= ticketIds.size()) {
            BaseBusinessUtil.dissmissDialog(this);
            showToastMessage("退票申请已提交");
            orderChanged();
            return;
        }
        // Each ticket is sent through loadOrderDetailByIds. The next request starts only inside
        // this callback, so requests never overlap.
        orderApi.loadOrderDetailByIds(orderNumber, ticketIds.get(index), new BaseApiImpl.IPostListener<ApiReturnValue<BusOrderDetailModel>>() {
            @Override
            public void post(ApiReturnValue<BusOrderDetailModel> result) {
                if (result != null && result.isOk()) {
                    refund(ticketIds, index + 1);
                } else {
                    BaseBusinessUtil.dissmissDialog(BusOrderDetailActivity.this);
                    showToastMessage(message(result, "退票失败，请重试"));
                    // Example: with three tickets and a refusal at index 1, the first was already
                    // submitted, so the order is reloaded. A refusal at index 0 changed nothing
                    // and there is no reload.
                    if (index > 0) {
                        orderChanged();
                    }
                }
            }
        });
    }

    /**
     * 退款进度: the refunded tickets (TicketRefundAdapter) and the refund steps the server reports.
     */
    private void loadRefundStatus() {
        BaseBusinessUtil.showLoadingDialog(this, "正在查询退款进度…");
        orderApi.loadRefundList(orderNumber, new BaseApiImpl.IPostListener<ApiReturnValue<ArrayList<RefundDetailModel>>>() {
            @Override
            public void post(ApiReturnValue<ArrayList<RefundDetailModel>> result) {
                BaseBusinessUtil.dissmissDialog(BusOrderDetailActivity.this);
                // Only a null result or a missing list counts as failure here.
                if (result == null || result.getReturnValue() == null) {
                    showToastMessage(message(result, "退款进度查询失败，请重试"));
                    return;
                }
                showRefundStatus(result.getReturnValue());
            }
        });
    }

    private void showRefundStatus(ArrayList<RefundDetailModel> details) {
        if (isFinishing()) {
            return;
        }
        StringBuilder steps = new StringBuilder();
        // Each refund's amount line is followed by its steps as "time  description" lines. A null
        // step list adds no steps.
        for (RefundDetailModel detail : details) {
            steps.append("退款金额：\u00a5").append(detail.getRefund_fee()).append('\n');
            if (detail.getRefund_status() != null) {
                for (RefundStatusModel status : detail.getRefund_status()) {
                    steps.append(status.getProcess_time()).append("  ").append(status.getProcess_desc()).append('\n');
                }
            }
        }
        ArrayList<TicketInfoModel> refunded = new ArrayList<TicketInfoModel>();
        for (TicketInfoModel ticket : tickets()) {
            // The same returnState rule that shows the refund-progress button.
            if (ticket.getReturnState() != 0) {
                refunded.add(ticket);
            }
        }
        TicketRefundAdapter adapter = new TicketRefundAdapter(this);
        adapter.addTickets(refunded, false);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels for left, top and right; there is no bottom padding.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, 0);
        LinearLayout ticketRows = new LinearLayout(this);
        ticketRows.setOrientation(LinearLayout.VERTICAL);
        ticketRows.setId(R.id.layRefundTickets);
        fill(ticketRows, adapter);
        content.addView(ticketRows);
        TextView stepsText = new TextView(this);
        stepsText.setId(R.id.txtRefundStatus);
        // trim drops the last newline the loop appended.
        stepsText.setText(steps.length() > 0 ? steps.toString().trim() : "暂无退款记录");
        content.addView(stepsText);
        new AlertDialog.Builder(this).setTitle("退款进度").setView(content).setPositiveButton("知道了", null).show();
    }

    /*------------------------------------------------ share ------------------------------------------------*/

    private void share() {
        BusShareManager.getInstance().requestShareInfo(orderNumber, new BusShareManager.ShareInfoCallback() {
            @Override
            public void onResult(String shareUrl, String errMessage) {
                // With no URL, the error message from BusShareManager is shown instead of a
                // chooser.
                if (StringUtil.strIsEmpty(shareUrl)) {
                    showToastMessage(errMessage);
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, shareUrl);
                startActivity(Intent.createChooser(send, "分享"));
            }
        });
    }

    /*------------------------------------------------ helpers ------------------------------------------------*/

    /**
     * The order changed on the server: reload it and have the order list refresh.
     */
    private void orderChanged() {
        // Posted before reloading, so the order list refreshes whether or not this reload
        // succeeds.
        EventBus.getDefault().post(true, "UPDATE_BUS_ORDER_LIST");
        loadOrder();
    }

    private static String message(ApiReturnValue<?> result, String fallback) {
        // The server's message is used when it is non-empty; otherwise the caller's fallback text.
        return result != null && StringUtil.strIsNotEmpty(result.getMessage()) ? result.getMessage() : fallback;
    }

    private void fill(int containerId, BaseAdapter adapter) {
        fill((LinearLayout) findViewById(containerId), adapter);
    }

    /**
     * Removes the old rows first, so repeated loads do not duplicate them. Each row is built fresh
     * by passing a null convertView, and all rows are built at once.
     */
    private static void fill(LinearLayout container, BaseAdapter adapter) {
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            container.addView(adapter.getView(i, null, container));
        }
    }
}
