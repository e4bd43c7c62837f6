/*
 * Collects a bus booking from the bus, travel date and package index in the intent, lets the user
 * pick passengers, a contact and optional extras, and submits the order. Each extra is chosen on a
 * screen opened through BusIntentHelper, and its answer comes back in onActivityResult, which
 * stores it in a field and calls refresh. refresh brings the contact and the children into line
 * with the passengers, then redraws every summary line and the total from totalPrice. submit
 * checks sign-in, passengers and the mobile number, then buildOrder turns the fields into a
 * BusSubmitOrderModel for BusOrderApi; on success the order list is told to update and the order's
 * detail screen opens.
 */
package com.weltarex.bus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weltarex.bus.adapter.PassengerPickerAdapter;
import com.weltarex.bus.adapter.PassengerSelectAdapter;
import com.weltarex.bus.api2.BusOrderApi;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.AreaModel;
import com.weltarex.bus.model.BusInvoiceModel;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusOrderModel;
import com.weltarex.bus.model.BusSubmitOrderModel;
import com.weltarex.bus.model.ProductPackageModel;
import com.weltarex.bus.model.ServiceModel;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PassengerModel;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.RegularUtil;
import com.zt.base.utils.StringUtil;

import org.simple.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

/**
 * 填写订单 (opened by BusIntentHelper.openOrderInput / openOrderInputFull).
 * In: BusModel (the bus), fromCalendar (Calendar, travel date), isReturnTicket (shows the return
 * tag), packageType (index into the bus's productPackage, -1 = none); isFromTrainList,
 * isFromBusUnion, isFromSearchEntrance, isFromBusListEntrance tell where the user came from and
 * change nothing here.
 * The user picks passengers (4105) and a contact among them, and as the bus offers: insurance
 * (4112), children travelling along (4117), ticket delivery (4101); an invoice (4118) and a coupon
 * (4116). Submitting (BusOrderApi.submitOrder, signed in) opens the new order's detail with its
 * payment choice.
 */
public class BusOrderInputActivity extends BaseBusActivity {

    /**
     * onCreate finishes the screen when bus or fromCalendar is missing, so later methods use both
     * without a null check.
     */
    private BusModel bus;
    private Calendar fromCalendar;
    /**
     * Stays null unless packageType is a valid index into the bus's package list; while null it
     * adds nothing to the price and the order gets an empty product package id.
     */
    private ProductPackageModel productPackage;
    private int packageType;

    /**
     * Replaced whole by the selection screen's result; refresh then keeps contact and children
     * consistent with it.
     */
    private ArrayList<PassengerModel> passengers = new ArrayList<PassengerModel>();
    /**
     * After refresh this is always one of the passengers, or null when there are none.
     */
    private PassengerModel contact;
    private ServiceModel selectedService;
    /**
     * refresh caps this at the smaller of the bus's child limit and the number of adults.
     */
    private int takeChildCount;
    private ArrayList<PassengerModel> children = new ArrayList<PassengerModel>();
    /**
     * A non-empty deliveryName marks delivery as chosen; the delivery line and the order's
     * dispatch info depend on it.
     */
    private String deliveryName;
    private String deliveryPhone;
    private AreaModel deliveryArea;
    private String deliveryAddress;
    /**
     * Null means no invoice; then no fee is added.
     */
    private BusInvoiceModel invoice;
    /**
     * "-1" means no coupon; it is shown as no coupon and sent as the coupon code.
     */
    private String couponCode = "-1";
    private String couponName;
    private double couponPrice;

    private PassengerSelectAdapter passengerAdapter;
    private EditText contactMobileEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_own_scr_order_input);
        initTitle("填写订单");

        Intent intent = getIntent();
        bus = (BusModel) intent.getSerializableExtra("BusModel");
        fromCalendar = (Calendar) intent.getSerializableExtra("fromCalendar");
        packageType = intent.getIntExtra("packageType", -1);
        // Without the bus or the date nothing can be shown or priced, so the screen closes; the
        // return keeps the listeners and refresh from touching null fields.
        if (bus == null || fromCalendar == null) {
            showToastMessage("车次信息有误，请重新选择");
            finish();
            return;
        }
        // The index is range-checked, e.g. packageType 2 with two packages leaves productPackage
        // null.
        if (packageType >= 0 && bus.getProductPackage() != null && packageType < bus.getProductPackage().size()) {
            productPackage = bus.getProductPackage().get(packageType);
        }
        // If several services are flagged as selected, the loop keeps the last one as the starting
        // insurance choice.
        if (bus.getServicePackage() != null) {
            for (ServiceModel service : bus.getServicePackage()) {
                if (service.isSelected()) {
                    selectedService = service;
                }
            }
        }

        showBus(intent.getBooleanExtra("isReturnTicket", false));
        contactMobileEdit = (EditText) findViewById(R.id.etContactMobile);
        // Starts with no list; refresh hands it the passengers and uses it to build the rows.
        // Tapping a row opens that passenger for editing, answered with REQUEST_PASSENGER_EDIT.
        passengerAdapter = new PassengerSelectAdapter(this, null);
        passengerAdapter.setPassengerClickListener(new PassengerSelectAdapter.PassengerSelectListener() {
            @Override
            public void onPassengerSelected(int position) {
                BusIntentHelper.openPassengerEdit(BusOrderInputActivity.this, supportPassengerTypes(),
                        passengers.get(position), false);
            }
        });

        findViewById(R.id.btnAddPassenger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPassengers();
            }
        });
        findViewById(R.id.txtContactName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseContact();
            }
        });
        findViewById(R.id.layInsure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusIntentHelper.openInsureSelect(BusOrderInputActivity.this, bus.getServicePackage(), selectedService);
            }
        });
        findViewById(R.id.layTakeChild).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Children only travel along with an adult, so no adults blocks the screen; the
                // adult count is also passed so the choice can be limited by it.
                if (adultCount() == 0) {
                    showToastMessage("请先添加成人乘车人");
                    return;
                }
                BusIntentHelper.openTicketTakeChild(BusOrderInputActivity.this, bus.getTakeChildNum(), adultCount(),
                        takeChildCount, children);
            }
        });
        findViewById(R.id.layDelivery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusIntentHelper.openDeliveryTicket(BusOrderInputActivity.this, deliveryName, deliveryPhone, deliveryArea,
                        bus.getDistributionTip());
            }
        });
        findViewById(R.id.layInvoice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new empty BusInvoiceModel is passed while no invoice has been chosen.
                BusIntentHelper.openInvoice(BusOrderInputActivity.this, BusInvoiceActivity.INVOICE_POST,
                        invoice == null ? new BusInvoiceModel() : invoice);
            }
        });
        findViewById(R.id.layCoupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCoupon();
            }
        });
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Each extra row appears only when the bus offers it: a non-empty service package, a
        // child-travel flag of 1 with a positive limit, or a dispatch mark of 1.
        show(R.id.layInsure, !PubFun.isEmpty(bus.getServicePackage()));
        show(R.id.layTakeChild, bus.getTicketTakeChild() == 1 && bus.getTakeChildNum() > 0);
        show(R.id.layDelivery, bus.getSetDispatchMark() == 1);
        // Draws the starting state, with no passengers yet.
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the number appears once the user has signed in.
        fillContactMobile();
    }

    /**
     * The signed-in user's phone number is the default contact number.
     */
    private void fillContactMobile() {
        LoginUserInfoViewModel user = LoginManager.safeGetUserModel();
        // Only fills an empty field, so a number the user typed is never overwritten.
        if (user != null && contactMobileEdit.getText().length() == 0) {
            contactMobileEdit.setText(user.mobilephone);
        }
    }

    private void showBus(boolean isReturnTicket) {
        setText(R.id.txtRoute, String.format("%s(%s) → %s(%s)", bus.getFromCityName(), bus.getFromStationName(),
                bus.getToCityName(), bus.getToStationName()));
        setText(R.id.txtDate, String.format("%s %s 出发", ticketDate(), bus.getFromTime()));
        // A missing bus number or type shows as blank instead of the text null.
        setText(R.id.txtBusInfo, String.format("%s %s  \u00a5%s", StringUtil.strIsNotEmpty(bus.getBusNumber()) ? bus.getBusNumber() : "",
                StringUtil.strIsNotEmpty(bus.getBusType()) ? bus.getBusType() : "", bus.getFullPrice()));
        show(R.id.txtReturnTag, isReturnTicket);
        setOptionalText(R.id.txtBookHint, bus.getBookHint());
        // An empty text is passed when there is no package; e.g. a package price of 10.0 shows as
        // "¥10/人" after subZeroAndDot.
        setOptionalText(R.id.txtPackage, productPackage == null ? ""
                : productPackage.getTitle() + "  \u00a5" + PubFun.subZeroAndDot(productPackage.getPackagePrice()) + "/人");
    }

    private String ticketDate() {
        // The same yyyy-MM-dd text is shown on screen and sent as the order's ticket date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(fromCalendar.getTime());
    }

    /**
     * The bus's ticket types (comma separated in BusModel.supportPassengerTypes).
     */
    private ArrayList<String> supportPassengerTypes() {
        ArrayList<String> types = new ArrayList<String>();
        if (StringUtil.strIsNotEmpty(bus.getSupportPassengerTypes())) {
            // Splits on the ASCII or the full-width comma and drops blank parts, so "成人, ,儿童"
            // gives two types.
            for (String type : bus.getSupportPassengerTypes().split("[,，]")) {
                if (type.trim().length() > 0) {
                    types.add(type.trim());
                }
            }
        }
        return types;
    }

    /*------------------------------------------------ choices ------------------------------------------------*/

    /**
     * The passengers are the signed-in user's, so signing in comes first.
     */
    private void selectPassengers() {
        if (!isLogin()) {
            switchToLogin();
            return;
        }
        // A ticketChild flag of 1 picks the selection screen that also handles children; both
        // screens get the current passengers and the bus's order ticket count.
        if (bus.getTicketChild() == 1) {
            BusIntentHelper.openSelectPassengerWithChild(this, passengers, false, bus.getOrderTicketCount(),
                    supportPassengerTypes(), bus.getTicketChild());
        } else {
            BusIntentHelper.openSelectPassenger(this, passengers, false, bus.getOrderTicketCount(), supportPassengerTypes());
        }
    }

    private void chooseContact() {
        if (passengers.isEmpty()) {
            showToastMessage("请先添加乘车人");
            return;
        }
        ListView listView = new ListView(this);
        listView.setId(R.id.listContact);
        listView.setAdapter(new PassengerPickerAdapter(passengers, contact, this));
        // The dialog must exist before the listener is set, because a tap dismisses it.
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("选择联系人").setView(listView).show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // refresh keeps this contact for as long as a passenger with the same ID stays
                // selected.
                contact = passengers.get(position);
                dialog.dismiss();
                refresh();
            }
        });
    }

    private void chooseCoupon() {
        if (!isLogin()) {
            switchToLogin();
            return;
        }
        // The coupon screen gets the price before any coupon, so a coupon already chosen does not
        // shrink the amount the next one is matched against.
        double price = totalPrice(false);
        // A total of zero or less is taken to mean no passengers, so the coupon screen is not
        // opened.
        if (price <= 0) {
            showToastMessage("请先添加乘车人");
            return;
        }
        BusIntentHelper.openCouponWithPrice(this, couponCode, price);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The login result is handled before the data check because it does not need any data.
        if (requestCode == BaseActivityHelper.REQUEST_LOGIN) {
            fillContactMobile();
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == BusIntentHelper.REQUEST_SELECT_PASSENGER) {
            ArrayList<PassengerModel> selected = (ArrayList<PassengerModel>) data.getSerializableExtra("selectedPassengers");
            // A missing list clears the passengers instead of leaving a null field.
            passengers = selected == null ? new ArrayList<PassengerModel>() : selected;
        } else if (requestCode == BusIntentHelper.REQUEST_PASSENGER_EDIT) {
            PassengerModel edited = (PassengerModel) data.getSerializableExtra("passengerModel");
            // Every entry with the edited passenger's ID is replaced, so the change shows without
            // selecting again.
            for (int i = 0; i < passengers.size(); i++) {
                if (passengers.get(i).getPassengerID().equals(edited.getPassengerID())) {
                    passengers.set(i, edited);
                }
            }
        } else if (requestCode == BusIntentHelper.REQUEST_INSURE_SELECT) {
            selectedService = (ServiceModel) data.getSerializableExtra("selectedService");
        } else if (requestCode == BusIntentHelper.REQUEST_TICKET_TAKE_CHILD) {
            // A missing count reads as zero; refresh still caps it afterwards.
            takeChildCount = data.getIntExtra("selTakeChildNum", 0);
            ArrayList<PassengerModel> given = (ArrayList<PassengerModel>) data.getSerializableExtra("childMessage");
            children = given == null ? new ArrayList<PassengerModel>() : given;
        } else if (requestCode == BusIntentHelper.REQUEST_DELIVERY_TICKET) {
            deliveryName = data.getStringExtra("name");
            deliveryPhone = data.getStringExtra("PhoneNumber");
            deliveryArea = (AreaModel) data.getSerializableExtra("areaModel");
            deliveryAddress = data.getStringExtra("address");
        } else if (requestCode == BusIntentHelper.REQUEST_INVOICE) {
            invoice = (BusInvoiceModel) data.getSerializableExtra("invoiceModel");
        } else if (requestCode == BusIntentHelper.REQUEST_COUPON) {
            couponCode = data.getStringExtra("couponCode");
            couponName = data.getStringExtra("couponName");
            couponPrice = data.getDoubleExtra("couponPrice", 0);
            // An empty or "-1" code means the coupon was dropped; the price is zeroed so the total
            // is not reduced.
            if (StringUtil.strIsEmpty(couponCode) || "-1".equals(couponCode)) {
                couponCode = "-1";
                couponPrice = 0;
            }
        }
        // All results end here, so any change also updates the contact, the children, the labels
        // and the total.
        refresh();
    }

    /*------------------------------------------------ display ------------------------------------------------*/

    private int adultCount() {
        // Counts every passenger whose type is not TYPE_CHILD; e.g. two adults and one child give
        // 2.
        int count = 0;
        for (PassengerModel passenger : passengers) {
            if (!BusPassengerEditActivity.TYPE_CHILD.equals(passenger.getPassengerType())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Brings the choices that depend on the passengers in line with them, then shows everything.
     */
    private void refresh() {
        PassengerModel current = contact;
        // If the old contact is gone from the list, the first passenger takes over. Matching by
        // passenger ID below picks up the edited copy of the same person.
        contact = passengers.isEmpty() ? null : passengers.get(0);
        for (PassengerModel passenger : passengers) {
            if (current != null && passenger.getPassengerID().equals(current.getPassengerID())) {
                contact = passenger;
            }
        }
        // E.g. a limit of 3 with 2 adults gives 2: a third child is dropped from the end of the
        // list and a count of 3 becomes 2.
        int maxChildren = Math.min(bus.getTakeChildNum(), adultCount());
        while (children.size() > maxChildren) {
            children.remove(children.size() - 1);
        }
        takeChildCount = Math.min(takeChildCount, maxChildren);

        passengerAdapter.setPassengers(passengers);
        LinearLayout rows = (LinearLayout) findViewById(R.id.layPassengers);
        // Rows are rebuilt from scratch each time, so clearing first keeps them from piling up.
        rows.removeAllViews();
        for (int i = 0; i < passengerAdapter.getCount(); i++) {
            rows.addView(passengerAdapter.getView(i, null, rows));
        }
        setText(R.id.btnAddPassenger, passengers.isEmpty() ? "添加乘车人" : String.format("已选%s位乘车人，修改", passengers.size()));
        setText(R.id.txtContactName, contact == null ? "请选择联系人" : contact.getPassengerName());
        // The per-copy price is shown only when the service costs something.
        setText(R.id.txtInsure, selectedService == null ? "请选择"
                : selectedService.getName() + (selectedService.getAmount() > 0 ? "  \u00a5" + selectedService.getAmount() + "/份" : ""));
        setText(R.id.txtTakeChild, takeChildCount > 0 ? String.format("携带%s名儿童", takeChildCount) : "不携带");
        setText(R.id.txtDelivery, StringUtil.strIsEmpty(deliveryName) ? "不需要配送"
                : deliveryName + "  " + deliveryPhone + "  " + deliveryAddressText());
        setText(R.id.txtInvoice, invoice == null ? "不需要发票" : invoice.getInvoiceName());
        setText(R.id.txtCoupon, "-1".equals(couponCode) ? "不使用优惠券"
                : couponName + "  -\u00a5" + PubFun.subZeroAndDot(couponPrice));
        // The total shown is after the coupon and never below zero.
        setText(R.id.txtTotalPrice, "\u00a5" + PubFun.subZeroAndDot(totalPrice(true)));
    }

    private String deliveryAddressText() {
        // The area names come first when present; otherwise only the address is shown.
        String area = deliveryArea == null || deliveryArea.getNames() == null ? "" : deliveryArea.getNames() + " ";
        return area + deliveryAddress;
    }

    /**
     * Text that is empty or not a number counts as 0 instead of throwing.
     */
    private static double price(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Per passenger: the full price, or the half price for 儿童票, plus the chosen insurance and
     * package; then the invoice fee and, if asked, minus the coupon.
     */
    private double totalPrice(boolean withCoupon) {
        double fullPrice = price(bus.getFullPrice());
        // Without a half price, child passengers pay the full price.
        double halfPrice = StringUtil.strIsNotEmpty(bus.getHalfPrice()) ? price(bus.getHalfPrice()) : fullPrice;
        double total = 0;
        for (PassengerModel passenger : passengers) {
            // E.g. full 50, half 25, insurance 2 and package 10: one adult and one child give 62 +
            // 37 = 99; an invoice fee of 10 makes 109, and a coupon of 20 gives 89.
            total += BusPassengerEditActivity.TYPE_CHILD.equals(passenger.getPassengerType()) ? halfPrice : fullPrice;
            if (selectedService != null) {
                total += selectedService.getAmount();
            }
            if (productPackage != null) {
                total += productPackage.getPackagePrice();
            }
        }
        // The invoice fee is added only when there is at least one passenger, so an empty order
        // stays at zero.
        if (invoice != null && !passengers.isEmpty()) {
            total += invoice.getInvoiceFee();
        }
        if (withCoupon) {
            // A coupon larger than the total gives 0, not a negative price.
            total = Math.max(0, total - couponPrice);
        }
        return total;
    }

    /*------------------------------------------------ submit ------------------------------------------------*/

    private void submit() {
        if (!isLogin()) {
            switchToLogin();
            return;
        }
        // The number comes from the field, which the user may have edited after the sign-in fill.
        String mobile = contactMobileEdit.getText().toString().trim();
        if (passengers.isEmpty()) {
            showToastMessage("请添加乘车人");
            return;
        }
        if (!RegularUtil.isMobileNo(mobile)) {
            showToastMessage("请输入正确的联系人手机号");
            return;
        }
        // The loading dialog is dismissed in the callback on both success and failure.
        BaseBusinessUtil.showLoadingDialog(this, "正在提交订单…");
        new BusOrderApi().submitOrder(buildOrder(mobile), new BaseApiImpl.IPostListener<ApiReturnValue<BusOrderModel>>() {
            @Override
            public void post(ApiReturnValue<BusOrderModel> result) {
                BaseBusinessUtil.dissmissDialog(BusOrderInputActivity.this);
                if (result != null && result.isOk() && result.getReturnValue() != null) {
                    // Other screens subscribed to this tag can reload their order lists.
                    EventBus.getDefault().post(true, "UPDATE_BUS_ORDER_LIST");
                    // Finishing this screen keeps Back on the detail screen from returning to an
                    // order form that was already submitted.
                    BusIntentHelper.openOrderDetail(BusOrderInputActivity.this, result.getReturnValue().getOrderNumber(), true, true);
                    finish();
                } else {
                    // The server's message is shown when it has one; otherwise a general retry
                    // text.
                    showToastMessage(result != null && StringUtil.strIsNotEmpty(result.getMessage())
                            ? result.getMessage() : "提交订单失败，请重试");
                }
            }
        });
    }

    /**
     * Each passenger goes as identityInfoN = "name|ticket type|document type|document number" (a
     * child without a document number gives the birth date in its place).
     */
    private BusSubmitOrderModel buildOrder(String mobile) {
        // submit returns when there are no passengers, and refresh then always sets a contact, so
        // contact is not null here.
        BusSubmitOrderModel order = new BusSubmitOrderModel();
        order.setFromCityName(bus.getFromCityName());
        order.setToCityName(bus.getToCityName());
        order.setFromStationName(bus.getFromStationName());
        order.setToStationName(bus.getToStationName());
        order.setTicketDate(ticketDate());
        order.setTicketTime(bus.getFromTime());
        order.setBusNumber(bus.getBusNumber());
        order.setBusType(bus.getBusType());
        order.setToTime(bus.getToTime());
        order.setToDays(bus.getToDays());
        order.setHashkey(bus.getHashkey());
        order.setSymbol(bus.getSymbol());
        order.setUtmSource("");

        order.setContactName(contact.getPassengerName());
        order.setContactMobile(mobile);
        order.setContactPaperType(contact.getPassportType());
        order.setContactPaperNum(contact.getPassportCode());

        String[] identities = new String[passengers.size()];
        for (int i = 0; i < identities.length; i++) {
            PassengerModel p = passengers.get(i);
            // A passenger without a document number sends the birth date as the fourth field.
            String number = StringUtil.strIsNotEmpty(p.getPassportCode()) ? p.getPassportCode() : p.getPassengerBirth();
            identities[i] = p.getPassengerName() + "|" + p.getPassengerType() + "|" + p.getPassportType() + "|" + number;
        }
        order.setIdentityInfo(identities);
        order.setIdentityInfoCount(identities.length);

        order.setSelectServicePackage(selectedService == null ? "" : selectedService.getServiceID());
        // The id sent is the package's index in the bus's list, taken from the intent.
        order.setProductPackageId(productPackage == null ? "" : String.valueOf(packageType));
        // Only the count of children goes into the order; the children list itself is not sent.
        order.setTakeChildCnt(takeChildCount);
        order.setCouponCode(couponCode);
        order.setInvoiceInfo(invoice);
        // Sent as "name|phone|area address" only when a delivery was chosen.
        if (StringUtil.strIsNotEmpty(deliveryName)) {
            order.setDispatchTicketInfo(deliveryName + "|" + deliveryPhone + "|" + deliveryAddressText());
        }
        return order;
    }
}
