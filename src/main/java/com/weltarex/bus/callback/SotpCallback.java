package com.weltarex.bus.callback;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

/**
 * Callbacks of one SOTP request: the send result, the raw response, and its failure or success.
 */
public interface SotpCallback {
    void onSenderResult(SenderResultModel senderResultModel);

    void onResponse(String tag, ResponseModel responseModel, boolean flag);

    void onFailed(String tag, ResponseModel responseModel, boolean flag);

    void onSuccess(String tag, ResponseModel responseModel);
}
