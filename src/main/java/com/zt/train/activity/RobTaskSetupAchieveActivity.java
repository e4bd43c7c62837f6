package com.zt.train.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.weltarex.bus.api2.AppConfigAsync;
import com.weltarex.bus.model.KYOrderShare;
import com.zt.base.BaseActivity;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.mvp.BasePresenter;
import com.zt.train.R;
import com.zt.train.fragment.RobTaskSetupAchieveFragment;
import com.zt.train.mvp.contract.AchieveContract;
import com.zt.train.mvp.contract.PayContract;
import com.zt.train6.model.ServiceSpeedInfo;

import ctrip.android.bus.Bus;

/**
 * Hosts RobTaskSetupAchieveFragment (the grab-ticket task result page): gives it its presenters
 * before its view is built and hands the back key to it.
 */
public class RobTaskSetupAchieveActivity extends BaseActivity {

    /**
     * The page hosted here; it handles the back key.
     */
    public interface AchieveHost {
        void onBackKeyPressed();
    }

    private RobTaskSetupAchieveFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_own_oth_robtask_achieve);

        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.bus_own_oth_achieve_container);
        if (existing instanceof RobTaskSetupAchieveFragment) {
            fragment = (RobTaskSetupAchieveFragment) existing;
        } else {
            fragment = new RobTaskSetupAchieveFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.bus_own_oth_achieve_container, fragment).commitAllowingStateLoss();
        }
        TaskPresenter presenter = new TaskPresenter(fragment);
        fragment.setPresenter(presenter);
        fragment.setPayPresenter(presenter);
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        fragment.onBackKeyPressed();
        return true;
    }

    /**
     * The grab-ticket task service (task result, speed packs for sale, task detail) belongs to the
     * train module, which is not part of this app: the page shows the result with no speed packs
     * on offer, the detail opens the train module's orders, and the invitation shares the order
     * share config of the backend.
     */
    private class TaskPresenter extends BasePresenter
            implements AchieveContract.AchievePresenter, PayContract.PayPresenter {

        private final RobTaskSetupAchieveFragment view;

        private KYOrderShare share = new KYOrderShare();

        TaskPresenter(RobTaskSetupAchieveFragment view) {
            this.view = view;
        }

        @Override
        public void loadData() {
            view.dismissDialog();
            view.showAchieveResult();
            view.setSpeedPackList(null);
        }

        @Override
        public void pay(ServiceSpeedInfo speedPack, CommonPayType payType) {
            view.onPayFailed();
        }

        @Override
        public void onAliPayResult(String result) {
        }

        @Override
        public void onWxPayResult(String result) {
        }

        @Override
        public void loadInviteInfo() {
            new AppConfigAsync().fetchOrderShare(new BaseApiImpl.IPostListener<ApiReturnValue<KYOrderShare>>() {
                @Override
                public void post(ApiReturnValue<KYOrderShare> result) {
                    if (result.getReturnValue() != null) {
                        share = result.getReturnValue();
                    }
                    view.dismissDialog();
                    view.setShareDesc(share.text_desc);
                    if (!TextUtils.isEmpty(share.text_title)) {
                        view.setInviteFriendDesc(share.text_title);
                    }
                }
            });
        }

        @Override
        public void loadMoreSpeedPackInfo() {
            view.setMoreSpeedPackDesc(null);
        }

        @Override
        public void inviteFriend() {
            ShareInfoModel shareInfo = new ShareInfoModel();
            shareInfo.setTitle(share.text_title);
            shareInfo.setContent(share.text_desc);
            view.showShareDialog(shareInfo, share.text_title, share.text_desc);
        }

        @Override
        public void showTaskDetail() {
            Bus.callData(RobTaskSetupAchieveActivity.this, "trainbushost/showTrainOrderList");
        }
    }
}
