/*
 * Shows an invitation-code screen whose layout depends on the isFromPersonalPage extra: opened
 * from the personal page it shows the code input and hides the get-code button, otherwise the
 * reverse. onCreate reads the flag, sets the title, finds the views, attaches listeners and then
 * applies the layout choice. That order matters because setupViews needs both the views and the
 * flag. The confirm button's selected state follows whether the input holds text, and the confirm,
 * get-code and four share buttons all send their clicks to onClick.
 */
package com.weltarex.bus;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import com.zt.base.uc.IButtonClickListener;

public class InvitationCodeActivity extends BaseBusActivity {

    private LinearLayout inputLayout;
    private EditText codeInput;
    private TextView confirmButton;
    private TextView dateText;
    private TextView descText;
    private TextView getCodeButton;
    private TextView codeText;
    private ImageView wxShareButton;
    private ImageView wxCircleShareButton;
    private ImageView qqShareButton;
    private ImageView qzoneShareButton;
    /**
     * False when the launching intent lacks the isFromPersonalPage extra.
     */
    private boolean fromPersonalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each method here checks ASMUtils.getInterface and passes the call to the handler when
        // one is returned. The else branch runs the body only when there is no handler.
        if (ASMUtils.getInterface(269, 1) != null) {
            ASMUtils.getInterface(269, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        }
        else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_invitation_code);

            readIntentExtras();
            initTitleBar();
            initViews();
            bindListeners();
            setupViews();
        }
    }

    private void readIntentExtras() {
        if (ASMUtils.getInterface(269, 2) != null) {
            ASMUtils.getInterface(269, 2).dispatch(2, new Object[0], this);
        }
        else {
            fromPersonalPage = getIntent().getBooleanExtra("isFromPersonalPage", false);
        }
    }

    private void initTitleBar() {
        if (ASMUtils.getInterface(269, 3) != null) {
            ASMUtils.getInterface(269, 3).dispatch(3, new Object[0], this);
        }
        else {
            // The back button finishes the activity and returns true; the right button keeps the
            // interface's default.
            initTitle("邀请码").setButtonClickListener(new IButtonClickListener() {

                @Override
                public boolean left(View v) {
                    if (ASMUtils.getInterface(270, 2) != null) {
                        return (Boolean)ASMUtils.getInterface(270, 2).dispatch(2, new Object[]{v}, this);
                    }
                    finish();
                    return true;
                }

                @Override
                public void right(View v) {
                    if (ASMUtils.getInterface(270, 1) != null) {
                        ASMUtils.getInterface(270, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    super.right(v);
                }
            });
        }
    }

    private void initViews() {
        if (ASMUtils.getInterface(269, 4) != null) {
            ASMUtils.getInterface(269, 4).dispatch(4, new Object[0], this);
        }
        else {
            inputLayout = (LinearLayout)findViewById(R.id.ll_input_invitation_code);
            codeInput = (EditText)findViewById(R.id.et_invitation_code);
            confirmButton = (TextView)findViewById(R.id.tv_invitation_code_confirm);
            dateText = (TextView)findViewById(R.id.tv_invitation_code_date);
            descText = (TextView)findViewById(R.id.tv_invitation_code_des);
            getCodeButton = (TextView)findViewById(R.id.tv_get_invitation_code);
            codeText = (TextView)findViewById(R.id.tv_invitation_code);
            wxShareButton = (ImageView)findViewById(R.id.iv_share_wx);
            wxCircleShareButton = (ImageView)findViewById(R.id.iv_share_wx_circle);
            qqShareButton = (ImageView)findViewById(R.id.iv_share_qq);
            qzoneShareButton = (ImageView)findViewById(R.id.iv_share_qzone);
        }
    }

    private void bindListeners() {
        if (ASMUtils.getInterface(269, 5) != null) {
            ASMUtils.getInterface(269, 5).dispatch(5, new Object[0], this);
        }
        else {
            // textWatcher is a field set when the activity object is built, so it already exists
            // when this line adds it.
            codeInput.addTextChangedListener(textWatcher);

            confirmButton.setOnClickListener(this);
            getCodeButton.setOnClickListener(this);
            wxShareButton.setOnClickListener(this);
            wxCircleShareButton.setOnClickListener(this);
            qqShareButton.setOnClickListener(this);
            qzoneShareButton.setOnClickListener(this);
        }
    }

    private void setupViews() {
        if (ASMUtils.getInterface(269, 6) != null) {
            ASMUtils.getInterface(269, 6).dispatch(6, new Object[0], this);
        }
        else {
            // The input area and the get-code button are never visible together.
            if (fromPersonalPage) {
                inputLayout.setVisibility(View.VISIBLE);
                getCodeButton.setVisibility(View.GONE);
            }
            else {
                inputLayout.setVisibility(View.GONE);
                getCodeButton.setVisibility(View.VISIBLE);
            }

            // Html.fromHtml turns each <br> into a line break and gives the font tag's text the
            // colour #FF0000.
            descText.setText(Html.fromHtml("将此页面分享给好友<br>好友登录并输入您的邀请码便记为一个邀请<br>邀请最多的人获得<font color='#FF0000'>扫地机器人</font>一个"));
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface(271, 1) != null) {
                ASMUtils.getInterface(271, 1).dispatch(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
            }
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ASMUtils.getInterface(271, 2) != null) {
                ASMUtils.getInterface(271, 2).dispatch(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
            }
        }

        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface(271, 3) != null) {
                ASMUtils.getInterface(271, 3).dispatch(3, new Object[]{s}, this);
            }
            else {
                // Typing one character marks the button selected, and deleting the last one clears
                // it. The other two callbacks do nothing beyond their dispatch check.
                confirmButton.setSelected(s.length() > 0);
            }
        }
    };

    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface(269, 7) != null) {
            ASMUtils.getInterface(269, 7).dispatch(7, new Object[]{view}, this);
        }
        else {
            // The base class handles the click before the switch on the view id.
            super.onClick(view);
            switch (view.getId()) {
                case R.id.tv_invitation_code_confirm:
                    break;

                case R.id.tv_get_invitation_code:
                    break;

                case R.id.iv_share_wx:
                    break;

                case R.id.iv_share_wx_circle:
                    break;

                case R.id.iv_share_qq:
                    break;

                case R.id.iv_share_qzone:
                    break;

                default:
                    break;
            }
        }
    }
}
