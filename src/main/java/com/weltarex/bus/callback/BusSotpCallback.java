/*
 * Implements the four SotpCallback hooks by passing each call to a handler fetched from
 * ASMUtils.getInterface, keyed by 752 and the hook's own index from 1 to 4. When no handler is
 * returned, the hook does nothing at all.
 */
package com.weltarex.bus.callback;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

public class BusSotpCallback implements SotpCallback {
    @Override
    public void onSenderResult(SenderResultModel senderResultModel) {
        if (ASMUtils.getInterface(752, 1) != null) {
            ASMUtils.getInterface(752, 1).dispatch(1, new Object[]{senderResultModel}, this);
        }
    }

    @Override
    public void onResponse(String tag, ResponseModel responseModel, boolean flag) {
        if (ASMUtils.getInterface(752, 2) != null) {
            // The boolean flag is placed in the argument array as a Byte, 1 for true and 0 for
            // false. onFailed below packs it the same way.
            ASMUtils.getInterface(752, 2).dispatch(2, new Object[]{tag, responseModel, new Byte(flag ? (byte) 1 : 0)}, this);
        }
    }

    @Override
    public void onFailed(String tag, ResponseModel responseModel, boolean flag) {
        if (ASMUtils.getInterface(752, 3) != null) {
            ASMUtils.getInterface(752, 3).dispatch(3, new Object[]{tag, responseModel, new Byte(flag ? (byte) 1 : 0)}, this);
        }
    }

    @Override
    public void onSuccess(String tag, ResponseModel responseModel) {
        if (ASMUtils.getInterface(752, 4) != null) {
            ASMUtils.getInterface(752, 4).dispatch(4, new Object[]{tag, responseModel}, this);
        }
    }
}
