/*
 * Runs the "my mileage" screen. loadMileageData fetches a BusMileageModel through BusApi, and
 * showMileage renders it: one box per mileage character, a capped "beat others" percentage,
 * optional notes and the coupon count. Coupons live in the shared coupons field, which a bottom
 * popup's BusCouponListAdapter displays; picking a code in that list calls exchangeCoupon through
 * BusCouponApi. onCreate must bind views and build the popup before loading, because showMileage
 * writes into views that only initCouponPopup creates. Most methods first ask ASMUtils for a
 * handler under their id pair; if one exists they forward the call to it and skip their own body.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.adapter.BusCouponListAdapter;
import com.weltarex.bus.api2.BusApi;
import com.weltarex.bus.api2.BusCouponApi;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.util.DisplayUtil;
import com.weltarex.bus.model.BusMileageModel;
import com.weltarex.bus.model.SendCouponResultModel;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import ctrip.android.bus.Bus;

import java.util.ArrayList;

public class BusMileageActivity extends BaseBusActivity {

    /**
     * Request code for BusGiftMileageActivity; onActivityResult reloads mileage only for this code
     * combined with RESULT_OK.
     */
    private static int giftRequestCode = 0x01;
    private LinearLayout mileageNumberLayout;
    private TextView beatOthersText;
    private LinearLayout mileageNoteLayout;
    private TextView mileageResultDesc;
    private TextView mileageNoteText;
    private TextView availableCouponNumber;
    private Button addMileageButton, giftMileageButton;
    private RelativeLayout availableCouponLayout;
    /**
     * Starts as an empty list so the adapter and the counts have something to read before the
     * first load. showMileage replaces the reference only when the server returns a non-empty
     * list.
     */
    private ArrayList<BusMileageModel.CouponListBean> coupons = new ArrayList<>();
    private TextView couponCountText;
    private ListView couponListView;
    private TextView noCouponText;
    protected UIBottomPopupView bottomPopView;
    private BusCouponListAdapter couponAdapter;
    private BusApi mileageApi = new BusApi();
    /**
     * Comes from the "showUp" extra. showMileage clears it after opening the popup once, so later
     * reloads (for example after gifting mileage) do not reopen it.
     */
    private boolean showUpOnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a handler is registered for this id pair, the whole method is handed to it and
        // nothing below runs.
        if (ASMUtils.getInterface(65, 1) != null) {
            ASMUtils.getInterface(65, 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_mileage);
        // Order matters: bindViews assigns bottomPopView, which initCouponPopup then fills, and
        // both must exist before loadMileageData can reach showMileage.
        setupTitleBar();
        bindViews();
        bindClickListeners();
        initCouponPopup();
        // Read before loading so the result handler already knows whether to pop up the coupon
        // list.
        showUpOnStart = getIntent().getBooleanExtra("showUp", false);
        loadMileageData();
    }

    private void setupTitleBar() {
        if (ASMUtils.getInterface(65, 2) != null) {
            ASMUtils.getInterface(65, 2).accessFunc(2, new Object[0], this);
            return;
        }
        // The left title button closes the screen; the right one keeps the base listener's
        // behaviour.
        initTitle("我的里程").setButtonClickListener(new IButtonClickListener() {
            @Override
            public boolean left(View view) {
                if (ASMUtils.getInterface(66, 2) != null) {
                    return ((Boolean) ASMUtils.getInterface(66, 2).accessFunc(2, new Object[]{view}, this)).booleanValue();
                }
                finish();
                return true;
            }

            @Override
            public void right(View view) {
                if (ASMUtils.getInterface(66, 1) != null) {
                    ASMUtils.getInterface(66, 1).accessFunc(1, new Object[]{view}, this);
                } else {
                    super.right(view);
                }
            }
        });
    }

    private void bindViews() {
        if (ASMUtils.getInterface(65, 3) != null) {
            ASMUtils.getInterface(65, 3).accessFunc(3, new Object[0], this);
            return;
        }
        mileageNumberLayout = (LinearLayout) findViewById(R.id.ll_mileage_number);
        beatOthersText = (TextView) findViewById(R.id.txt_beat_others);
        mileageNoteLayout = (LinearLayout) findViewById(R.id.ll_mileage_note);
        mileageResultDesc = (TextView) findViewById(R.id.tv_mileage_result_desc);
        mileageNoteText = (TextView) findViewById(R.id.tv_mileage_note);
        availableCouponNumber = (TextView) findViewById(R.id.tv_available_coupon_number);
        addMileageButton = (Button) findViewById(R.id.btnAddMileage);
        giftMileageButton = (Button) findViewById(R.id.btnGiftMileage);
        availableCouponLayout = (RelativeLayout) findViewById(R.id.rl_available_coupon);
        bottomPopView = (UIBottomPopupView) findViewById(R.id.bottomPopView);
        // Opens the coupon popup only when it is not already showing. Each time it refreshes the
        // popup count from the current coupons list and reattaches the adapter.
        availableCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(67, 1) != null) {
                    ASMUtils.getInterface(67, 1).accessFunc(1, new Object[]{v}, this);
                } else if (!bottomPopView.isShow()) {
                    couponCountText.setText(String.valueOf(coupons.size()));
                    couponListView.setAdapter(couponAdapter);
                    // With none or three or more coupons the content area gets a fixed height of
                    // 280dp; with one or two the layout's own height is kept.
                    if (coupons.size() >= 3 || coupons.size() == 0) {
                        FrameLayout contentView = bottomPopView.getContentLayout();
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                        params.height = AppUtil.dip2px(BusMileageActivity.this, 280.0);
                        contentView.setLayoutParams(params);
                    }
                    bottomPopView.show();
                    addUmentEventWatch("bus_page_mileage_coupon_show");
                }
            }
        });
    }

    private void initCouponPopup() {
        if (ASMUtils.getInterface(65, 4) != null) {
            ASMUtils.getInterface(65, 4).accessFunc(4, new Object[0], this);
            return;
        }
        // The popup content is inflated separately and handed to bottomPopView at the end of this
        // method. This is why couponCountText, couponListView and noCouponText are null until this
        // method runs.
        View popView = LayoutInflater.from(this).inflate(R.layout.layout_available_coupon, null);
        RelativeLayout rlCoupon = (RelativeLayout) popView.findViewById(R.id.rl_available_coupon);
        couponCountText = (TextView) popView.findViewById(R.id.tv_available_coupon_number);
        couponListView = (ListView) popView.findViewById(R.id.coupon_list);
        noCouponText = (TextView) popView.findViewById(R.id.tv_no_coupon);
        couponAdapter = new BusCouponListAdapter(this, coupons);
        // Selecting a coupon in the list starts an exchange for its code and logs a click event.
        couponAdapter.setCouponCodeListener(new BusCouponListAdapter.CouponCodeListener() {
            @Override
            public void onCouponCodeSelected(String couponCode) {
                if (ASMUtils.getInterface(68, 1) != null) {
                    ASMUtils.getInterface(68, 1).accessFunc(1, new Object[]{couponCode}, this);
                } else {
                    exchangeCoupon(couponCode);
                    addUmentEventWatch("bus_page_mileage_coupon_clicked");
                }
            }
        });
        // Tapping the header row inside the popup closes it.
        rlCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(69, 1) != null) {
                    ASMUtils.getInterface(69, 1).accessFunc(1, new Object[]{v}, this);
                } else if (bottomPopView != null) {
                    bottomPopView.hiden();
                }
            }
        });
        bottomPopView.setContentView(popView);
    }

    /**
     * Shows a blocking loading dialog and sends the code with the source "mileage". The handler
     * below always dismisses the dialog first. A null response shows a network-error toast, code 1
     * shows a success toast, and any other code shows the server's message.
     */
    private void exchangeCoupon(final String code) {
        if (ASMUtils.getInterface(65, 5) != null) {
            ASMUtils.getInterface(65, 5).accessFunc(5, new Object[]{code}, this);
            return;
        }
        BaseBusinessUtil.showLoadingDialog(this, "兑换中…");
        BusCouponApi couponApi = new BusCouponApi();
        couponApi.loadSendCouponResults(code, "mileage", new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object apiResponse) {
                handleExchangeResult((ApiReturnValue<ArrayList<SendCouponResultModel>>) apiResponse);
            }

            public void handleExchangeResult(ApiReturnValue<ArrayList<SendCouponResultModel>> apiResponse) {
                if (ASMUtils.getInterface(70, 1) != null) {
                    ASMUtils.getInterface(70, 1).accessFunc(1, new Object[]{apiResponse}, this);
                    return;
                }
                BaseBusinessUtil.dissmissDialog(BusMileageActivity.this);
                if (apiResponse == null) {
                    ToastView.showToast("网络请求出错", BusMileageActivity.this);
                    return;
                }
                if (apiResponse.getCode() == 1) {
                    couponCountText.setText(String.valueOf(coupons.size()));
                    ToastView.showToast("兑换成功", BusMileageActivity.this);
                } else {
                    ToastView.showToast(apiResponse.getMessage(), BusMileageActivity.this);
                }
            }
        });
    }

    private void bindClickListeners() {
        if (ASMUtils.getInterface(65, 6) != null) {
            ASMUtils.getInterface(65, 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Where "add mileage" leads depends on the app variant. The KeYun app opens the order list
        // directly, the bus app asks the host for its home screen with argument 1, and any other
        // variant asks the host for the bus order list.
        addMileageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(71, 1) != null) {
                    ASMUtils.getInterface(71, 1).accessFunc(1, new Object[]{v}, this);
                } else {
                    addUmentEventWatch("Punch_For_Mileage");
                    if (AppUtil.isBusKeYunApp()) {
                        BusIntentHelper.openOrderList(BusMileageActivity.this);
                    } else if (AppUtil.isBusApp()) {
                        Bus.callData(context, "mainbushost/showHome", 1);
                    } else {
                        Bus.callData(context, "busbushost/showBusOrderList");
                    }
                }
            }
        });

        // Started for a result so that returning RESULT_OK can trigger a mileage reload in
        // onActivityResult.
        giftMileageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(72, 1) != null) {
                    ASMUtils.getInterface(72, 1).accessFunc(1, new Object[]{v}, this);
                } else {
                    addUmentEventWatch("Gift_Mileage");
                    Intent intent = new Intent();
                    intent.setClass(BusMileageActivity.this, BusGiftMileageActivity.class);
                    startActivityForResult(intent, giftRequestCode);
                }
            }
        });
    }

    /**
     * Builds the digit row character by character. For "1280" it adds four boxes; the first three
     * carry a right margin and the last does not. An empty mileage draws nothing and is set to
     * "0", so the percentage step below still parses a number.
     */
    private void showMileage(BusMileageModel model) {
        if (ASMUtils.getInterface(65, 7) != null) {
            ASMUtils.getInterface(65, 7).accessFunc(7, new Object[]{model}, this);
            return;
        }
        if (StringUtil.strIsNotEmpty(model.getClockMileage())) {
            int length = model.getClockMileage().toString().length();
            mileageNumberLayout.removeAllViews();
            for (int i = 0; i < length; i++) {
                String currentNumber = String.valueOf(model.getClockMileage().charAt(i));
                LinearLayout linearLayout;
                // Only the final character is built without the trailing gap.
                if (i + 1 == length) {
                    linearLayout = createItemView(currentNumber, false);
                } else {
                    linearLayout = createItemView(currentNumber, true);
                }
                mileageNumberLayout.addView(linearLayout);
            }
        } else {
            model.setClockMileage(String.valueOf(0));
        }

        // Non-empty notes replace the default result description; otherwise the description is
        // shown and the notes block is hidden.
        if (!StringUtil.emptyOrNull(model.getNotes())) {
            mileageNoteLayout.setVisibility(View.VISIBLE);
            mileageNoteText.setText(model.getNotes());
            mileageResultDesc.setVisibility(View.GONE);
        } else {
            mileageNoteLayout.setVisibility(View.GONE);
            mileageResultDesc.setVisibility(View.VISIBLE);
        }

        int Percent = 0;
        if (model != null) {
            // The percentage is mileage divided by 100 using integer division, so 1280 gives 12.
            // Integer.valueOf throws NumberFormatException if the string is not a plain integer.
            Percent = Integer.valueOf(model.getClockMileage()) / 100;
        }

        // Capped at 95, so 12000 (which gives 120) is shown as 95%.
        if (Percent > 95) {
            Percent = 95;
        }
        // Only the highlight colour of the percentage differs between the KeYun app and the
        // others.
        if (AppUtil.isBusKeYunApp()) {
            beatOthersText.setText(Html.fromHtml("您打败了全国<font color='#006EFF'>" + Percent + "%</font>的用户"));
        } else {
            beatOthersText.setText(Html.fromHtml("您打败了全国<font color='#FF0000'>" + Percent + "%</font>的用户"));
        }

        // An empty or missing list from the server leaves the previous coupons in place rather
        // than clearing them.
        if (!PubFun.isEmpty(model.getCouponList())) {
            coupons = model.getCouponList();
        }

        availableCouponNumber.setText(String.valueOf(coupons.size()));
        // The empty-state text and the list are mutually exclusive; the adapter only gets a new
        // list when there is something to show.
        if (coupons.size() == 0) {
            noCouponText.setVisibility(View.VISIBLE);
            couponListView.setVisibility(View.GONE);
        } else {
            noCouponText.setVisibility(View.GONE);
            couponListView.setVisibility(View.VISIBLE);
            couponAdapter.setCoupons(coupons);
        }

        // Opens the popup through the same click handler a user would trigger, so its height and
        // count logic apply; this happens once per screen instance.
        if (showUpOnStart) {
            showUpOnStart = false;
            availableCouponLayout.performClick();
        }
    }

    /**
     * Wraps one character in a horizontal, centred LinearLayout. When sign is true the wrapper
     * gets a 6dp right margin to separate it from the next character. The boolean is passed to the
     * forwarded handler as a Byte of 1 or 0.
     */
    public LinearLayout createItemView(String number, boolean sign) {
        if (ASMUtils.getInterface(65, 8) != null) {
            return (LinearLayout) ASMUtils.getInterface(65, 8).accessFunc(8, new Object[]{number, new Byte(sign ? (byte) 1 : (byte) 0)}, this);
        }

        int margin = DisplayUtil.dpToPx(this, 6.0);
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_mileage, null);
        textView.setText(number);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (sign) {
            params.rightMargin = margin;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(textView);
        layout.setLayoutParams(params);
        return layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface(65, 9) != null) {
            ASMUtils.getInterface(65, 9).accessFunc(9, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results leave the shown data as it is.
        if (resultCode == RESULT_OK && requestCode == giftRequestCode) {
            loadMileageData();
        }
    }

    /**
     * Shows a loading dialog and requests the mileage; the handler always dismisses the dialog
     * first. A successful response is rendered by showMileage. A server error shows its message in
     * a dialog whose button closes the screen, and a null response shows a toast and closes the
     * screen at once.
     */
    private void loadMileageData() {
        if (ASMUtils.getInterface(65, 10) != null) {
            ASMUtils.getInterface(65, 10).accessFunc(10, new Object[0], this);
            return;
        }
        BaseBusinessUtil.showLoadingDialog(this, "正在获取我的里程…");
        mileageApi.loadMileage(new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object apiResponse) {
                handleMileageResult((ApiReturnValue<BusMileageModel>) apiResponse);
            }

            public void handleMileageResult(ApiReturnValue<BusMileageModel> apiResponse) {
                if (ASMUtils.getInterface(73, 1) != null) {
                    ASMUtils.getInterface(73, 1).accessFunc(1, new Object[]{apiResponse}, this);
                    return;
                }
                BaseBusinessUtil.dissmissDialog(BusMileageActivity.this);
                if (apiResponse != null) {
                    if (apiResponse.isOk()) {
                        showMileage(apiResponse.getReturnValue());
                    } else {
                        BaseBusinessUtil.showInfosDialog(BusMileageActivity.this,
                                apiResponse.getMessage(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (ASMUtils.getInterface(74, 1) != null) {
                                            ASMUtils.getInterface(74, 1).accessFunc(1, new Object[]{v}, this);
                                        } else {
                                            finish();
                                        }
                                    }
                                });
                    }
                } else {
                    ToastView.showToast("网络请求出错", BusMileageActivity.this);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface(65, 11) != null) {
            return (Boolean) ASMUtils.getInterface(65, 11).accessFunc(11, new Object[]{keyCode, event}, this);
        }
        // Back first closes an open coupon popup and consumes the key; only when the popup is
        // hidden does the base class handle it.
        if (bottomPopView.isShow()) {
            bottomPopView.hiden();
            return true;
        } else {
            return super.onKeyBack(keyCode, event);
        }
    }
}
