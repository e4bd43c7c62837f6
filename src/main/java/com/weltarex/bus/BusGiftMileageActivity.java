/*
 * Lets the user give part of their mileage to another registered phone number. onCreate builds the
 * title bar, looks up the two inputs and the confirm button, then wires the button. initViews must
 * run before initListeners, because the listener is attached to confirmButton. A tap reads and
 * trims both fields and checks them in checkInput. Only then does it show a loading dialog and
 * send them through mileageApi.loadBusInfo, whose reply either closes the page with RESULT_OK or
 * shows a toast.
 */
package com.weltarex.bus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.api2.BusApi;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.RegularUtil;

/**
 * 里程赠送页
 */
public class BusGiftMileageActivity extends BaseBusActivity {

    // 接口
    private BusApi mileageApi = new BusApi();

    // 赠送手机控件
    private EditText mobileInput;
    // 里程控件
    private EditText mileageInput;

    // 赠送按钮
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // As in the other pages, when ASMUtils.getInterface returns a handler, the call goes to it
        // and the method body is skipped.
        if (ASMUtils.getInterface(52, 1) != null) {
            ASMUtils.getInterface(52, 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_mileage);
        initTitleBar();
        initViews();
        initListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        if (ASMUtils.getInterface(52, 2) != null) {
            ASMUtils.getInterface(52, 2).accessFunc(2, new Object[0], this);
            return;
        }

        confirmButton = (Button) findViewById(R.id.btnConfirmGiftMileages);
        mobileInput = (EditText) findViewById(R.id.et_mobile);
        mileageInput = (EditText) findViewById(R.id.et_mileage);
    }

    /**
     * 初始化事件
     */
    private void initListeners() {

        if (ASMUtils.getInterface(52, 3) != null) {
            ASMUtils.getInterface(52, 3).accessFunc(3, new Object[0], this);
            return;
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ASMUtils.getInterface(53, 1) != null) {
                    ASMUtils.getInterface(53, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                giveMileage();
            }
        });

    }

    /**
     * titlebar
     */
    private void initTitleBar() {

        if (ASMUtils.getInterface(52, 4) != null) {
            ASMUtils.getInterface(52, 4).accessFunc(4, new Object[0], this);
            return;
        }

        UITitleBarView titleBarView = initTitle("我的里程");
        titleBarView.setButtonClickListener(new IButtonClickListener() {
            @Override
            public void right(View v) {

                if (ASMUtils.getInterface(54, 1) != null) {
                    ASMUtils.getInterface(54, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // The right button only defers to the default behaviour; no action of its own is
                // set here.
                super.right(v);
            }

            @Override
            public boolean left(View v) {

                if (ASMUtils.getInterface(54, 2) != null) {
                    return (boolean) ASMUtils.getInterface(54, 2).accessFunc(2, new Object[]{v}, this);
                }

                finish();
                return true;
            }
        });
    }

    /**
     * 检测输入
     *
     * @param mobile  赠送手机号
     * @param mileage 赠送里程
     * @return 输入是否有效
     */
    private boolean checkInput(String mobile, String mileage) {

        // check starts false and only the last branch sets it true, so each failed check returns
        // false after its toast. The forwarded path returns the handler's value instead.
        boolean check = false;
        if (ASMUtils.getInterface(52, 5) != null) {
            check = (boolean) ASMUtils.getInterface(52, 5).accessFunc(5, new Object[]{mobile, mileage}, this);
            return check;
        }

        try {
            // Checks run in order and stop at the first failure: empty phone, phone rejected by
            // RegularUtil.isMobileNo, empty mileage, then a mileage of zero or less, such as "0"
            // or "-5".
            if (TextUtils.isEmpty(mobile)) {
                showToastMessage("请输入被赠送人注册手机");
            } else if (!RegularUtil.isMobileNo(mobile)) {
                showToastMessage(com.zt.base.R.string.user_name_error);
            } else if (TextUtils.isEmpty(mileage)) {
                showToastMessage("请输入赠送里程");
            } else if (Integer.valueOf(mileage) <= 0) {
                showToastMessage("赠送里程数不能为0KM");
            } else {
                check = true;
            }
        } catch (NumberFormatException e) {
            // Any unparsable mileage ends here and shows the insufficient-mileage toast, returning
            // false.
            showToastMessage("您的里程不足");
            check = false;
        }
        return check;
    }

    /**
     * 赠送接口
     */
    private void giveMileage() {

        if (ASMUtils.getInterface(52, 6) != null) {
            ASMUtils.getInterface(52, 6).accessFunc(6, new Object[0], this);
            return;
        }

        // 被赠送人手机号码
        String mobile = mobileInput.getText().toString().trim();
        // 里程
        String mileage = mileageInput.getText().toString().trim();
        if (checkInput(mobile, mileage)) {
            // The loading dialog is shown only after the checks pass, and handleResult dismisses
            // it before showing any toast.
            BaseBusinessUtil.showLoadingDialog(this, "正在赠送…");
            mileageApi.loadBusInfo(mobile, mileage, new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object object) {
                    // The untyped reply is cast unchecked to a String result.
                    handleResult((ApiReturnValue<String>) object);
                }

                /**
                 * 处理赠送结果
                 * @param result 赠送结果
                 */
                public void handleResult(ApiReturnValue<String> result) {

                    if (ASMUtils.getInterface(55, 1) != null) {
                        ASMUtils.getInterface(55, 1).accessFunc(1, new Object[]{result}, this);
                        return;
                    }

                    dissmissDialog();
                    if (result != null) {
                        // Code 1 is the only success value: the page reports RESULT_OK and closes.
                        // Any other code shows the server's message, and a null reply asks the
                        // user to retry.
                        if (result.getCode() == 1) {
                            showToastMessage("赠送成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToastMessage(result.getMessage());
                        }
                    } else {
                        showToastMessage("赠送失败，请重试");
                    }
                }
            });
        }
    }

}
