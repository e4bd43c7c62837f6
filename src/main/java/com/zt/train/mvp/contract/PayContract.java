package com.zt.train.mvp.contract;

import com.zt.base.business.TZError;
import com.zt.base.model.CommonPayType;
import com.zt.train6.model.ServiceSpeedInfo;

import java.util.List;

/**
 * Buying speed packs: the list of packs, paying for one, and the pay result.
 */
public interface PayContract {

    interface PayPresenter {
        /** Loads the speed packs on offer; answers with setSpeedPackList. */
        void loadData();

        /** Pays for speedPack with payType; answers with onPaySuccess/onPayFailed/onPayException. */
        void pay(ServiceSpeedInfo speedPack, CommonPayType payType);

        /** The Alipay result text of the last payment. */
        void onAliPayResult(String result);

        /** The WeChat pay result of the last payment. */
        void onWxPayResult(String result);
    }

    interface PayView {
        /** Takes the PayPresenter. */
        void setPayPresenter(Object presenter);

        /** The speed packs on offer; null when there are none to sell. */
        void setSpeedPackList(List<ServiceSpeedInfo> list);

        void showLoadingDialog(String tip);

        void dismissDialog();

        void onPaySuccess();

        void onPayFailed();

        void onPayException(TZError e);

        /** Seconds left to pay the current order. */
        void setCountdownLeftSeconds(long countdownLeftSeconds);

        void onPayOverTime();
    }
}
