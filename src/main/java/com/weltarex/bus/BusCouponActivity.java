/*
 * Shows the user's bus coupons together with mileage coupons in a refreshable list. When the
 * Intent carries a coupon code, it also lets the user pick a coupon for an order. onCreate reads
 * the Intent, then builds the title bar, views, listeners and adapter in that order. Each load
 * fetches the coupon page, then chains into the mileage request, puts the mileage items at the
 * front of the shared couponList field and hands the merged list to the adapter. A non-empty
 * couponCode switches the page into selection mode: the unuse button appears and coupon taps
 * return a code and a price through setResult.
 */
package com.weltarex.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.haarman.listviewanimations.a.a.c;
import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.adapter.BusCouponAdapter;
import com.weltarex.bus.api2.BusApi;
import com.weltarex.bus.api2.BusCouponApi;
import com.weltarex.bus.model.BusCouponModel;
import com.weltarex.bus.model.BusMileageModel;
import com.weltarex.bus.model.DeductionStrategy;
import com.weltarex.bus.util.DisplayUtil;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 优惠券列表页面
 */
public class BusCouponActivity extends BaseBusActivity implements BusCouponAdapter.CouponClickListener, IOnLoadDataListener {

    // 优惠券接口
    private BusCouponApi couponApi = new BusCouponApi();

    // 里程接口
    private BusApi mileageApi = new BusApi();

    // 优惠券、里程显示列表
    private UIListRefreshView couponListView;

    // 不使用优惠券按钮
    private Button unuseButton;

    // 优惠码兑换模块
    private LinearLayout exchangeLayout;
    // 优惠码输入框
    private EditText codeEditText;
    // 优惠码兑换按钮
    private Button exchangeConfirmButton;
    // 优惠码兑换禁用按钮
    private Button exchangeUnableButton;
    // 优惠码清除按钮
    private ImageButton clearCodeButton;

    // 优惠券Adapter
    private BusCouponAdapter couponAdapter;
    // 要搜索的优惠券页码
    private String firstPage = "1", currentPage = firstPage;

    // 优惠券code，未使用传空
    private String couponCode;
    // 选择优惠券时，订单金额
    private double totalPrice;

    // 主色调
    protected int mMainColor = 0;

    // 优惠券列表
    private ArrayList<BusCouponModel> couponList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // When ASMUtils.getInterface returns a handler for this method, the call and its arguments
        // are forwarded to it and the body below is skipped. The same guard opens every method in
        // this class and in its anonymous listeners, each with its own pair of numbers.
        if (ASMUtils.getInterface(38, 1) != null) {
            ASMUtils.getInterface(38, 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        mMainColor = AppViewUtil.getColorById(this, R.color.main_color);
        setContentView(R.layout.activity_bus_coupon);
        readIntent();
        initTitleBar();
        initViews();
        initListeners();
        initAdapter();
    }

    /**
     * 读取Intent
     */
    private void readIntent() {

        if (ASMUtils.getInterface(38, 2) != null) {
            ASMUtils.getInterface(38, 2).accessFunc(2, new Object[0], this);
            return;
        }

        // couponCode doubles as the mode flag: empty or absent means browsing, and any non-empty
        // value means a coupon is to be chosen. showCoupons later hands this code to the adapter
        // as the selected one.
        couponCode = getIntent().getStringExtra("couponCode");
        // totalPrice defaults to 0 when the extra is missing. It is the upper bound in
        // onCouponClick, where a deduction equal to or above it is refused.
        totalPrice = getIntent().getDoubleExtra("totalPrice", 0);
        // 选择优惠券时订单金额无效则关闭页面
        if (totalPrice <= 0 && StringUtil.strIsNotEmpty(couponCode)) {
            // finish() only marks the activity to close and does not return from onCreate, so the
            // remaining init steps still run afterwards.
            this.finish();
        }
    }

    /**
     * title
     */
    private void initTitleBar() {
        if (ASMUtils.getInterface(38, 3) != null) {
            ASMUtils.getInterface(38, 3).accessFunc(3, new Object[0], this);
            return;
        }

        // The right-hand text takes its colour from mMainColor, so onCreate must read the colour
        // before calling this method.
        UITitleBarView titleBarView = initTitle("我的优惠券", "使用说明");
        titleBarView.setRightTextColor(DisplayUtil.toArgbHexColor(mMainColor));
        titleBarView.setButtonClickListener(new IButtonClickListener() {
            @Override
            public void right(View v) {

                if (ASMUtils.getInterface(39, 1) != null) {
                    ASMUtils.getInterface(39, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                super.right(v);
                addUmentEventWatch("center_coupon_illustrate");
                String message;
                // The rules string takes one format argument: "客运帮" when AppUtil.isBusKeYunApp is
                // true, otherwise "12306".
                if (AppUtil.isBusKeYunApp()) {
                    message = getString(R.string.lbl_coupon_rules, "客运帮");
                } else {
                    message = getString(R.string.lbl_coupon_rules, "12306");
                }
                BaseBusinessUtil.showInfosDialog(BusCouponActivity.this, message, "知道了", null);
            }

            @Override
            public boolean left(View v) {

                if (ASMUtils.getInterface(39, 2) != null) {
                    return (boolean) ASMUtils.getInterface(39, 2).accessFunc(2, new Object[]{v}, this);
                }

                finish();
                return true;
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        if (ASMUtils.getInterface(38, 4) != null) {
            ASMUtils.getInterface(38, 4).accessFunc(4, new Object[0], this);
            return;
        }

        // 不使用优惠券
        unuseButton = (Button) findViewById(R.id.btnUnUse);
        // 优惠码兑换模块
        exchangeLayout = (LinearLayout) findViewById(R.id.layExchangeCoupon);
        // 优惠码兑换
        exchangeConfirmButton = (Button) findViewById(R.id.btnExCodeConfirm);
        // 优惠码兑换不可用
        exchangeUnableButton = (Button) findViewById(R.id.btnExCodeConfirmUnable);
        // 优惠码输入框
        codeEditText = (EditText) findViewById(R.id.etCouponCode);
        // 优惠码输入框清除按钮
        clearCodeButton = (ImageButton) findViewById(R.id.ibCouponCodeClear);

        // 是否是优惠券选择步骤
        if (StringUtil.strIsNotEmpty(couponCode)) {
            // Selection mode shows the button that clears the choice. The exchange block is hidden
            // in both branches.
            unuseButton.setVisibility(View.VISIBLE);
            exchangeLayout.setVisibility(View.GONE);
        } else {
            unuseButton.setVisibility(View.GONE);
            // 非选择步骤时也不显示优惠码兑换入口
            exchangeLayout.setVisibility(View.GONE);
        }

        // 优惠券列表
        couponListView = (UIListRefreshView) findViewById(R.id.listCoupon);
        // The leading newline moves the empty-state text down by one line.
        couponListView.setEmptyMessage("\n您还没有此类优惠券");
        couponListView.setOnLoadDataListener(this);
        // Load-more is off and currentPage is never advanced in this class, so every load asks for
        // page "1".
        couponListView.setEnableLoadMore(false);
    }

    /**
     * 初始化事件
     */
    private void initListeners() {
        if (ASMUtils.getInterface(38, 5) != null) {
            ASMUtils.getInterface(38, 5).accessFunc(5, new Object[0], this);
            return;
        }

        unuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ASMUtils.getInterface(40, 1) != null) {
                    ASMUtils.getInterface(40, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // 取消使用优惠券
                addUmentEventWatch("book_coupon_cancelcoupon");
                // A back press closes the page without setResult, so RESULT_OK with code "-1" and
                // price 0 is how this page reports that no coupon is used.
                Intent intent = new Intent();
                intent.putExtra("couponCode", "-1");
                intent.putExtra("couponPrice", 0);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // 优惠码输入时
        codeEditText.addTextChangedListener(new AppViewUtil.BaseTextWatch() {
            @Override
            public void afterTextChanged(Editable s) {

                if (ASMUtils.getInterface(41, 1) != null) {
                    ASMUtils.getInterface(41, 1).accessFunc(1, new Object[]{s}, this);
                    return;
                }

                super.afterTextChanged(s);
                if (StringUtil.emptyOrNull(s.toString())) {
                    exchangeConfirmButton.setEnabled(false);
                    exchangeUnableButton.setVisibility(View.VISIBLE);
                    clearCodeButton.setVisibility(View.GONE);
                } else {
                    clearCodeButton.setVisibility(View.VISIBLE);
                    exchangeUnableButton.setVisibility(View.GONE);
                    exchangeConfirmButton.setEnabled(true);
                }
            }
        });
        // 优惠码输入框清除按钮
        clearCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ASMUtils.getInterface(42, 1) != null) {
                    ASMUtils.getInterface(42, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // setText triggers the watcher above with empty text, which hides this button and
                // disables confirm again.
                codeEditText.setText("");
            }
        });
        // 优惠码兑换确认
        exchangeConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ASMUtils.getInterface(43, 1) != null) {
                    ASMUtils.getInterface(43, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // 隐藏键盘
                hideKeyboard();
                // 优惠码
                String excodeStr = codeEditText.getText().toString().trim();

                // The input is trimmed, so a code of only spaces counts as empty and gets the
                // warning instead of the loading dialog.
                if (StringUtil.emptyOrNull(excodeStr)) {
                    BaseBusinessUtil.showWaringDialog(BusCouponActivity.this, "请输入兑换码进行兑换。");
                    return;
                }
                // 优惠码兑换中
                showExchangingDialog();
            }
        });

    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        if (ASMUtils.getInterface(38, 6) != null) {
            ASMUtils.getInterface(38, 6).accessFunc(6, new Object[0], this);
            return;
        }

        InputMethodManager imm;
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The code field's window token is passed, so the keyboard is hidden for that field's
        // window.
        imm.hideSoftInputFromWindow(codeEditText.getWindowToken(), 0);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        if (ASMUtils.getInterface(38, 7) != null) {
            ASMUtils.getInterface(38, 7).accessFunc(7, new Object[0], this);
            return;
        }

        // The colour and the click listener are set before the adapter is attached, so rows use
        // mMainColor and report taps to onCouponClick.
        couponAdapter = new BusCouponAdapter(this, true, true);
        couponAdapter.setActivity(this);
        couponAdapter.setPriceColor(mMainColor);
        couponAdapter.setCouponClickListener(this);
        c animationAdapter = new c(couponAdapter);
        animationAdapter.a(couponListView.getRefreshListView());
        couponListView.setAdapter(animationAdapter);
        // Starts the first load. This relies on the list view and load listener from initViews and
        // the adapter set just above, which is why initAdapter is the last step of onCreate.
        couponListView.startRefresh();
    }

    /**
     * 优惠券点击
     *
     * @param couponModel 优惠券
     */
    @Override
    public void onCouponClick(BusCouponModel couponModel) {

        if (ASMUtils.getInterface(38, 8) != null) {
            ASMUtils.getInterface(38, 8).accessFunc(8, new Object[]{couponModel}, this);
            return;
        }

        // 只有选择优惠券时才处理点击
        if (StringUtil.strIsEmpty(couponCode)) {
            // In browsing mode couponCode is empty and taps do nothing.
            return;
        }

        addUmentEventWatch("book_coupon_clickcoupon");
        // type keeps the deductionType of the last strategy examined. Because the loop breaks on
        // type 0, type is 0 whenever a price was found, and it is only sent in that case.
        int type = 0;
        BigDecimal couponPrice = null;
        Intent intent = new Intent();
        intent.putExtra("couponCode", couponModel.getCouponCode());
        intent.putExtra("couponName", couponModel.getDisplayName());

        // 遍历抵扣策略，取抵扣类型为0的金额
        ArrayList<DeductionStrategy> deductionStrategys = couponModel.getDeductionStrategy();
        if (!PubFun.isEmpty(deductionStrategys)) {
            // Picks the amount of the first strategy with deductionType 0. For example, strategies
            // [type 1 / 5, type 0 / 10, type 0 / 8] yield 10.
            for (DeductionStrategy item : deductionStrategys) {
                type = item.getDeductionType();
                if (type == 0) {
                    couponPrice = item.getDeductionAmount();
                    break;
                }
            }

            // No type-0 strategy means there is no usable amount, so the page stays open with a
            // toast.
            if (couponPrice == null) {
                showToastMessage("当前优惠券不适用于此订单");
                return;
            }

            // The deduction must be strictly below the order total. With totalPrice 30, an amount
            // of 10 is sent back, while 30 or 35 is refused with a toast and nothing is returned.
            if (couponPrice.doubleValue() >= totalPrice) {
                showToastMessage("当前优惠券不可用，超出订单总金额了");
                return;
            } else {
                intent.putExtra("couponPrice", couponPrice.doubleValue());
                // 返回时带回去的优惠券类型
                intent.putExtra("type", type);
            }
        } else {
            // For an empty or null strategy list the price extra is written, but the method
            // returns before setResult, so only the toast takes effect.
            intent.putExtra("couponPrice", 0);
            showToastMessage("此优惠券没有可优惠的金额");
            return;
        }

        // This point is reached only with a type-0 amount below totalPrice, so the result carries
        // the code, the name, couponPrice as a double and type 0.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLoadData(boolean isRefresh) {
        if (ASMUtils.getInterface(38, 9) != null) {
            // The boolean travels as a Byte, 1 for true and 0 for false, inside the forwarded
            // Object array. The methods below use the same encoding.
            ASMUtils.getInterface(38, 9).accessFunc(9, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // isRefresh is carried through both requests down to showCoupons.
        loadCoupons(currentPage, isRefresh);
    }

    /**
     * 读取优惠券列表
     *
     * @param page      页码
     * @param isRefresh 是否刷新
     */
    private void loadCoupons(String page, final boolean isRefresh) {
        if (ASMUtils.getInterface(38, 10) != null) {
            ASMUtils.getInterface(38, 10).accessFunc(10, new Object[]{page, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        couponApi.loadCoupons(page, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object object) {
                // The listener receives an untyped Object, which is cast unchecked to the coupon
                // result type.
                handleResult((ApiReturnValue<ArrayList<BusCouponModel>>) object);
            }

            /**
             * 处理优惠券结果
             * @param result 优惠券结果
             */
            public void handleResult(ApiReturnValue<ArrayList<BusCouponModel>> result) {

                if (ASMUtils.getInterface(44, 1) != null) {
                    ASMUtils.getInterface(44, 1).accessFunc(1, new Object[]{result}, this);
                    return;
                }

                // Dismisses the activity's dialog once coupons answer, before the mileage request
                // starts.
                BaseBusinessUtil.dissmissDialog(BusCouponActivity.this);
                if (result != null && result.isOk() && !PubFun.isEmpty(result.getReturnValue())) {
                    // A successful non-empty reply replaces couponList with the returned list
                    // itself, and every item is tagged with CouponType "bus".
                    couponList = result.getReturnValue();

                    for (BusCouponModel item : couponList) {
                        item.CouponType = "bus";
                    }
                } else {
                    // A failed or empty reply clears the field instead, so coupons from an earlier
                    // load are not shown. The mileage request follows in both branches, so the
                    // list is redrawn even when coupons failed.
                    couponList.clear();
                }

                // 读取里程优惠券
                loadMileageCoupons(isRefresh);
            }
        });
    }

    /**
     * 读取客运里程数
     *
     * @param isRefresh 是否刷新
     */
    private void loadMileageCoupons(final boolean isRefresh) {
        if (ASMUtils.getInterface(38, 11) != null) {
            ASMUtils.getInterface(38, 11).accessFunc(11, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        mileageApi.loadMileage(new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object object) {
                handleMileage((ApiReturnValue<BusMileageModel>) object);
            }

            /**
             * 处理里程
             * @param result 里程结果
             */
            public void handleMileage(ApiReturnValue<BusMileageModel> result) {

                if (ASMUtils.getInterface(45, 1) != null) {
                    ASMUtils.getInterface(45, 1).accessFunc(1, new Object[]{result}, this);
                    return;
                }

                // A failed or null mileage reply leaves couponList as the coupon step left it, and
                // showCoupons still runs.
                if (result != null && result.isOk()) {
                    List<BusCouponModel> modelList = new ArrayList<>();
                    BusMileageModel mileageModel = result.getReturnValue();
                    if (mileageModel != null && !PubFun.isEmpty(mileageModel.getCouponList())) {
                        BusCouponModel couponModel;
                        for (BusMileageModel.CouponListBean couponListBean : mileageModel.getCouponList()) {
                            // Each mileage entry becomes a BusCouponModel with only the name,
                            // remark and end date set. It has no code or deduction strategy and is
                            // not tagged "bus".
                            couponModel = new BusCouponModel();
                            couponModel.setDisplayName(couponListBean.getCouponTitle());
                            couponModel.setRemark(couponListBean.getCouponDesc());
                            couponModel.setDisplayCouponEndDate(couponListBean.getCouponDate());
                            modelList.add(couponModel);
                        }
                    }

                    if (modelList.size() > 0) {
                        // Mileage items go to the front: two mileage entries and three bus coupons
                        // end up as M1, M2, C1, C2, C3. Because every coupon reply replaces or
                        // clears couponList first, repeated refreshes do not pile up mileage
                        // items.
                        couponList.addAll(0, modelList);
                    }
                }

                showCoupons(couponList, isRefresh);
            }
        });
    }

    /**
     * 兑换中Dialog
     */
    private void showExchangingDialog() {

        if (ASMUtils.getInterface(38, 12) != null) {
            ASMUtils.getInterface(38, 12).accessFunc(12, new Object[0], this);
            return;
        }

        // Called only from the exchange confirm button, once a non-empty code was entered.
        BaseBusinessUtil.showLoadingDialog(this, "正在为您兑换优惠券...");
    }

    /**
     * 展示优惠券
     */
    private void showCoupons(ArrayList<BusCouponModel> couponList, boolean isRefresh) {
        if (ASMUtils.getInterface(38, 13) != null) {
            ASMUtils.getInterface(38, 13).accessFunc(13, new Object[]{couponList, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // The adapter is emptied and given the selected code before rows are added, so the current
        // choice is marked on the fresh rows. stopRefresh receives the same merged list.
        couponAdapter.clearCoupons();
        couponAdapter.setSelectedCouponCode(couponCode);
        couponAdapter.addCoupons(couponList, isRefresh);
        couponListView.stopRefresh(couponList);
    }

}
