/*
 * Result screen shown after a grab-ticket task is ordered and paid, which also sells speed packs
 * and invites friends to help speed it up. onCreateView builds the title and views, shows a
 * progress dialog and asks the pay presenter to load data. When showAchieveResult is called, the
 * result sections are revealed and the achieve presenter is asked for invite text and the pack
 * list, which come back through setInviteFriendDesc and setSpeedPackList. The grid adapter's
 * selected pack is shared by the hint text and the pay popup. Picking a pay type sends that pack
 * to the pay presenter, and wallet results arrive as event-bus messages that are forwarded back to
 * it.
 */
package com.zt.train.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.BaseFragment;
import com.zt.base.BusObjectHelp;
import com.zt.base.business.BusinessUtil;
import com.zt.base.business.TZError;
import com.zt.base.dialog.ShareDialog;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.mvp.BasePresenter;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.PayPopupView;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ThemeUtil;
import com.zt.train.R;
import com.zt.train.adapter.SpeedPackAdapterBase;
import com.zt.train.adapter.SpeedPackAdapter;
import com.zt.train.activity.RobTaskSetupAchieveActivity;
import com.zt.train.mvp.contract.PayContract;
import com.zt.train.mvp.contract.AchieveContract.AchievePresenter;
import com.zt.train.mvp.contract.AchieveContract.AchieveView;
import com.zt.train.util.DialogShareUtil;
import com.zt.train6.model.ServiceSpeedInfo;

import java.util.List;

import org.simple.eventbus.Subcriber;

/**
 * 说明: 下单-支付-成果
 */

public class RobTaskSetupAchieveFragment extends BaseFragment implements View.OnClickListener, AdapterView
        .OnItemClickListener, RobTaskSetupAchieveActivity.AchieveHost,
        AchieveView, PayContract.PayView {


    private View rootView;
    private GridView speedpackGridView;
    private TextView inviteFriendDescTv,rechargeSpeedpackTv;
    private LinearLayout rechargeSpeedpackLl;
    private PayPopupView payPopupView;
    private ImageView descIv;
    /**
     * Set through setPresenter; it serves the invite, detail and speed-pack calls.
     */
    private AchievePresenter presenter;


    @Override
    public void setPresenter(@NonNull Object presenter) {
        // The cast throws ClassCastException when the object is not an AchievePresenter.
        attachPresenter((AchievePresenter) presenter);
    }

    /**
     * onCreateView calls loadData on this with no null check, so it must be attached before the
     * view is created.
     */
    private PayContract.PayPresenter payPresenter;
    @Override
    public void setPayPresenter(Object presenter) {
        attachPayPresenter((BasePresenter) presenter);
    }

    public void attachPresenter(AchievePresenter presenter) {
        this.presenter = presenter;
    }

    private ShareDialog shareDialog;
    /**
     * Read only when the share dialog is first built, so it must be set before the first
     * showShareDialog call.
     */
    private String shareDesc;
    @Override
    public void setShareDesc(String desc) {
       shareDesc=desc;
    }

    @Override
    public void setInviteFriendDesc(String content) {
        // inviteFriendDescTv is assigned in showInviteFriendViews, so this needs showAchieveResult
        // to have run first. The content is parsed as HTML.
        inviteFriendDescTv.setText(Html.fromHtml(content));
    }

    @Override
    public void showShareDialog(final ShareInfoModel shareInfoModel, final String title, final String desc) {

        // The dialog and its channel listener are built on the first call only. Later calls show
        // the same dialog with the share info, title and desc captured that first time.
        if (shareDialog == null) {

            shareDialog = new ShareDialog(getActivity());
            // Sets the dialog's item list to the values 0, 1 and 2.
            shareDialog.setItems(new int[]{0, 1, 2});
            shareDialog.setTitle("邀请好友帮加速");
            shareDialog.setmDesc(shareDesc);
            shareDialog.setShareChannelClickListner(new ShareChannelListener(shareInfoModel, title, desc));

        }
        shareDialog.show();
    }

    @Override
    public void shareSpeed(ShareInfoModel shareInfoModel, String title, String desc) {
        DialogShareUtil.shareSpeed(getActivity(),"邀请好友为我加速",title,desc,shareInfoModel);
    }

    public void attachPayPresenter(BasePresenter presenter) {
        //判断是否为空
        if (presenter != null) {
            // A presenter of another type is ignored and the earlier payPresenter is kept.
            if (presenter instanceof PayContract.PayPresenter) {
                this.payPresenter = (PayContract.PayPresenter) presenter;
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_robtask_setup_achieve, container, false);
        addUmentEventWatch("qps");
        // Title and views must exist before loadData, because its callbacks write into these
        // views.
        initTitleBar();
        initViews();
        payPresenter.loadData();
        return rootView;
    }

    /**
     * 初始化title
     */
    private void initTitleBar() {
        rootView.findViewById(R.id.titleLine).setVisibility(View.GONE);
        // The theme colour is read once and used for both the title bar and the status bar.
        int color = ThemeUtil.getAttrsColor(context, R.attr.ty_night_blue_zx_blue);
        UITitleBarView titleBar = initTitleSetColor(rootView, "", color);
        titleBar.setButtonClickListener(new TitleBarClickListener(titleBar));
        setStatusBarColor(color, 0);
    }

    /**
     * 初始化 细节的views
     */
    private void initViews() {
        descIv = (ImageView) rootView.findViewById(R.id.desc_iv);
        AppViewUtil.displayImage(descIv,"http://images.example" +
                "/app/img/zhifu_slogan.png");
        rootView.findViewById(R.id.return_home_page_btn).setOnClickListener(this);
        rootView.findViewById(R.id.see_detail_btn).setOnClickListener(this);
        rechargeSpeedpackLl = (LinearLayout) rootView.findViewById(R.id.recharge_speedpack_ll);
        initSpeedPackGrid();
        initPayPopup();
        // The progress dialog stays up until dismissDialog or one of the pay callbacks closes it.
        showProgressDialog("努力加载中");
    }

    /**
     * 初始化 速卡充值的列表
     */
    private void initSpeedPackGrid() {
        speedpackGridView = (GridView) rootView.findViewById(R.id.recharge_speedpack_gridview);
        // The adapter holds both the pack list and the current selection that updateSelectedText
        // and the pay listener read.
        adapter = new SpeedPackAdapter(getContext());
        speedpackGridView.setAdapter(adapter);
        speedpackGridView.setOnItemClickListener(this);
    }

    /**
     * 初始化 支付的弹出框
     */
    private void initPayPopup() {
        payPopupView = (PayPopupView) rootView.findViewById(R.id.pay_list_view);
        // The popup's list of payment choices comes from BusinessUtil.getMonitorBank.
        payPopupView.setPayJson(BusinessUtil.getMonitorBank());
        payPopupView.setPayClickListener(payClickListener);
    }


    @Override
    public void showAchieveResult() {
        showAchieveViews();
        // The sections are revealed before the loads start, because showAchieveViews assigns
        // inviteFriendDescTv and rechargeSpeedpackTv, which the load callbacks write to.
        presenter.loadInviteInfo();
        presenter.loadMoreSpeedPackInfo();
    }

    /**
     * 显示成果界面的 views
     */
    private void showAchieveViews() {
        showDetailViews();
        showGetMoreViews();
        showInviteFriendViews();
        showRechargeViews();
        showSpeedPackGrid();
        hideDescImage();
    }


    /**
     * 显示详情的 views
     */
    private void showDetailViews() {
        rootView.findViewById(R.id.center_line).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.see_detail_ll).setVisibility(View.VISIBLE);
    }

    /**
     * 显示获取更多加速包的 views
     */
    private void showGetMoreViews() {
        ((LinearLayout) rootView.findViewById(R.id.get_more_speedpack_ll)).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.get_more_speedpack_line).setVisibility(View.VISIBLE);
    }

    /**
     * 显示邀请好友的 views
     */
    private void showInviteFriendViews() {
        ((LinearLayout) rootView.findViewById(R.id.invite_friend_ll)).setVisibility(View.VISIBLE);
        // The text view is looked up here rather than in initViews, so it stays null until the
        // result screen is shown.
        inviteFriendDescTv = (TextView) rootView.findViewById(R.id.invite_friend_desc_tv);
        rootView.findViewById(R.id.invite_friend_btn).setOnClickListener(this);
        rootView.findViewById(R.id.invite_friend_line).setVisibility(View.VISIBLE);
    }

    /**
     * 显示 充值的views
     */
    private void showRechargeViews() {
        ((LinearLayout) rootView.findViewById(R.id.recharge_speedpack_ll)).setVisibility(View.VISIBLE);
        // The text view stays null until this runs, and updateSelectedText needs it.
        rechargeSpeedpackTv = (TextView) rootView.findViewById(R.id.recharge_speedpack_tv);
        rootView.findViewById(R.id.recharge_speedpack_btn).setOnClickListener(this);
    }

    /**
     * 显示 速卡充值的列表
     */
    private void showSpeedPackGrid() {
        speedpackGridView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏desc 图片
     */
    private void hideDescImage() {
        descIv.setVisibility(View.GONE);
    }


    /**
     * Created in initSpeedPackGrid during onCreateView, so it is non-null from then on.
     */
    private SpeedPackAdapterBase adapter;

    @Override
    public void setSpeedPackList(List<ServiceSpeedInfo> list) {
        // A null list hides the whole recharge section and the grid. A non-null list, even an
        // empty one, is shown and refreshes the selection hint.
        if(list!=null){
            adapter.setData(list,true);
            adapter.notifyDataSetChanged();
            updateSelectedText();
        }else {
            rechargeSpeedpackLl.setVisibility(View.GONE);
            speedpackGridView.setVisibility(View.GONE);
        }

    }
    @Override
    public void setMoreSpeedPackDesc(CharSequence desc) {
        // Before onCreateView has run there is no view, and the call does nothing.
        if (rootView != null) {
            TextView moreSpeedpackTv = (TextView) rootView.findViewById(R.id.more_speedpack_tv);
            // Null or empty text hides the line. Other text is parsed as HTML.
            if (!TextUtils.isEmpty(desc)) {
                moreSpeedpackTv.setVisibility(View.VISIBLE);
                moreSpeedpackTv.setText(Html.fromHtml(desc.toString()));
            } else {
                moreSpeedpackTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showLoadingDialog(String tip) {
        // A null or empty tip shows no dialog at all.
        if (!TextUtils.isEmpty(tip)) {
            showProgressDialog(tip.toString());
        }
    }
    @Override
    public void dismissDialog() {
        dissmissDialog();
    }
    @Override
    public void onPaySuccess() {
        // Records the success event before the loading dialog is closed.
        addUmentEventWatch("qps_chongzhi_success");
        dissmissDialog();
    }

    @Override
    public void onPayFailed() {
        dissmissDialog();
    }

    @Override
    public void onPayException(TZError e) {

    }

    @Override
    public void setCountdownLeftSeconds(long countdownLeftSeconds) {

    }

    @Override
    public void onPayOverTime() {

    }

    /**
     * Shared by the home, detail, invite and recharge buttons, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.see_detail_btn) {
            onSeeDetailClick();
        } else if (id == R.id.return_home_page_btn) {
            onReturnHomeClick();
        } else if (id == R.id.invite_friend_btn) {//邀请好友
            onInviteClick();
        } else if (id == R.id.recharge_speedpack_btn) {
            onRechargeClick();
        }
    }


    /**
     * 点击充值
     */
    private void onRechargeClick() {
        addUmentEventWatch("qps_chongzhi");
        showPayPopup();
    }

    /**
     * 点击邀请好友
     */
    private void onInviteClick() {
        addUmentEventWatch("qps_invite");
        presenter.inviteFriend();
    }

    /**
     * 点击查看详情
     */
    private void onSeeDetailClick() {
        addUmentEventWatch("qps_QPD");
        // finish() only schedules the activity to close, so the presenter call below still runs.
        if (getActivity() != null) {
            getActivity().finish();
        }
        presenter.showTaskDetail();
    }

    /**
     * 点击回到首页
     */
    private void onReturnHomeClick() {
        addUmentEventWatch("qps_home");
        if (getActivity() != null) {
            getActivity().finish();
            // The switch to home runs only while an activity is attached.
            BusObjectHelp.SwitchHomeActivity(context, 0);
        }
    }

    private void showPayPopup() {
        if (payPopupView != null) {
            payPopupView.show();
        }
    }

    @Override
    public void onBackKeyPressed() {
        // Back first closes an open pay popup. Only when the popup is not open does it act like
        // the home button.
        if (payPopupView != null && payPopupView.isShow()) {
            payPopupView.hiden();
        } else {
            onReturnHomeClick();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id check keeps clicks from other adapter views from changing the pack selection.
        if (parent.getId() == R.id.recharge_speedpack_gridview && adapter != null) {
            // The adapter records which pack is chosen, and a redraw shows the new selection.
            adapter.setSelected(position);//选中
            adapter.notifyDataSetChanged();
            updateSelectedText();
        }
    }


    /**
     * 更新选中的文字
     */
    private void updateSelectedText() {
        // With no selection the hint shows 0. If the selected pack's getProductNum gives 5, the
        // text becomes 当前选中5,充越多越优惠, with 5 in orange.
        String recharge_speedpack = "当前选中<font color = '#FC6E51'>0个</font>,充越多越优惠";
        if (adapter.getSelectedItem() != null) {
            recharge_speedpack = "当前选中<font color = '#FC6E51'>" + adapter.getSelectedItem().getProductNum() + "</font>,充越多越优惠";
        }
        rechargeSpeedpackTv.setText(Html.fromHtml(recharge_speedpack));
    }


    /**
     * 点击确认支付的监听
     */
    private final PayPopupView.onPayClickListener payClickListener = new PayPopupView.onPayClickListener() {
        @Override
        public void onPay(@NonNull CommonPayType payType) {
            // Nothing is paid when no pack is selected, so choosing a pay type before tapping a
            // grid item has no effect.
            if (adapter != null && adapter.getSelectedItem() != null && presenter != null) {
                payPresenter.pay(adapter.getSelectedItem(), payType);
            }
        }
    };

    /**
     * 标题栏左侧按钮点击事件的监听
     */
    private class TitleBarClickListener extends IButtonClickListener {
        private final UITitleBarView titleBar;

        public TitleBarClickListener(UITitleBarView titleBar) {
            this.titleBar = titleBar;
        }

        @Override
        public boolean left(View v) {
            onReturnHomeClick();
            return true;
        }
    }


    /**
     * Receives the Alipay result posted on the event bus with this tag. The loading dialog is
     * closed and the result is handed to the pay presenter.
     */
    @Subcriber(tag = "ALIPAY_RESULT")
    public void onAliPayResult(String alipay_result) {
        dissmissDialog();
        if(payPresenter!=null){
            payPresenter.onAliPayResult(alipay_result);
        }
    }

    /**
     * The WeChat Pay result arrives the same way under its own tag and follows the same steps as
     * the Alipay path.
     */
    @Subcriber(tag = "WXPAY_RESULT")
    public void onWxPayResult(String wxpay_result) {
        dissmissDialog();
        if(payPresenter!=null){
            payPresenter.onWxPayResult(wxpay_result);
        }
    }


    /**
     * Holds the share info, title and desc from the first showShareDialog call. Each channel
     * shares through DialogShareUtil and then closes the dialog.
     */
    private class ShareChannelListener implements ShareDialog.OnShareDialogItemClickListener {
        private ShareInfoModel shareInfoModel;
        private String title;
        private String desc;

        public ShareChannelListener(ShareInfoModel shareInfoModel, String title, String desc) {
            this.shareInfoModel = shareInfoModel;
            this.title = title;
            this.desc = desc;
        }

        @Override
        public void onWeiXinClick() {
            DialogShareUtil.actionShareToWeiXin(getActivity(), shareInfoModel);
            // Only the WeChat, WeChat moments and QQ channels record a tracking event.
            addUmentEventWatch("qps_wx");
            if(shareDialog!=null){
                shareDialog.dismiss();
            }
        }

        @Override
        public void onWeiXinCircleClick() {
            // WeChat moments is also given the title and desc, which the plain WeChat share does
            // not pass.
            DialogShareUtil.shareActionToWeiXinCircle(getActivity(), title, desc, shareInfoModel);
            addUmentEventWatch("qps_pyq");
            if(shareDialog!=null){
                shareDialog.dismiss();
            }
        }

        @Override
        public void onQQClick() {
            DialogShareUtil.shareActionToQQ(getActivity(), shareInfoModel);
            addUmentEventWatch("qps_qq");
            if(shareDialog!=null){
                shareDialog.dismiss();
            }
        }

        @Override
        public void onQQZoneClick() {
            DialogShareUtil.shareActionToQQZone(getActivity(), shareInfoModel);
            if(shareDialog!=null){
                shareDialog.dismiss();
            }

        }

        @Override
        public void onSMSClick() {
            DialogShareUtil.shareActionToSMS(getActivity(), shareInfoModel);
            if(shareDialog!=null){
                shareDialog.dismiss();
            }
        }

        @Override
        public void onQRCodeClick() {
            // The QR code share is given the title but no desc.
            DialogShareUtil.shareActionByQRCode(getActivity(), title, shareInfoModel);
            if(shareDialog!=null){
                shareDialog.dismiss();
            }
        }
    }
}
