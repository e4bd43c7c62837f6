/*
 * Runs work on its own thread after two checks: execute shows a toast and stops when AppUtil
 * reports no network; otherwise it shows a loading dialog through BaseBusinessUtil if one was
 * asked for, then starts this thread. The static dismissDialog closes that dialog. Each method
 * first asks a.a with fixed numbers and, on a non-null result, hands the call to that result
 * instead of running its own body.
 */
package com.weltarex.bus;

import android.app.Activity;

import com.hotfix.patchdispatcher.a;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;

public class LoadingTask extends Thread {
    private Activity activity;
    private boolean showDialog = false;
    private String message = null;
    private LoadingTask thread = this;

    public LoadingTask(Activity activity){
        this.activity = activity;
        this.showDialog = false;
    }

    /**
     * Only this constructor turns the dialog on, so a task made with the one-argument constructor
     * never shows one in execute.
     */
    public LoadingTask(Activity activity, String loadingMessage){
        this.activity = activity;
        this.message = loadingMessage;
        this.showDialog = true;
    }

    public void execute() {

        if (a.a(301, 1) != null) {
            a.a(301, 1).a(1, new Object[0], this);
        } else {
            if (!AppUtil.isNetworkAvailable(activity)) {
                ToastView.showToast("网络不给力，请检查网络设置", activity);
                return;
            }
            if (showDialog) {
                showLoadingDialog(activity, message);
            }
            thread.start();
        }

    }

    protected void showLoadingDialog(Activity activity, String message) {
        if (a.a(301, 2) != null) {
            a.a(301, 2).a(2, new Object[]{activity, message}, this);
            return;
        }
        BaseBusinessUtil.showLoadingDialog(activity, message);
    }

    /**
     * Because it is static, it passes null where the instance methods pass this.
     */
    public static void dismissDialog(Activity activity) {
        if (a.a(301, 3) != null) {
            a.a(301, 3).a(3, new Object[]{activity}, null);
            return;
        }
        BaseBusinessUtil.dissmissDialog(activity);
    }

}
