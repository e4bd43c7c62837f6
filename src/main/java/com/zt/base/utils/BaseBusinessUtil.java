/*
 * Shows AlertDialog-based notices and choices, and keeps at most one loading ProgressDialog per
 * activity. Every entry point skips a null activity, and every one except dissmissDialog also
 * skips a finishing activity. Loading dialogs live in a static map keyed by activity.
 * showLoadingDialog first dismisses the current dialog. The dismiss listener drops the entry when
 * a dialog closes some other way. dissmissDialog also purges entries whose activity is gone or
 * finishing.
 */
package com.zt.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.zt.base.uc.OnSelectDialogListener;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The framework's common dialogs: warnings, information, a two-button choice and the loading
 * dialog (one per activity).
 */
public class BaseBusinessUtil {

    /**
     * Maps each activity to its currently shown loading dialog. Keys are held weakly, so an entry
     * can disappear once its activity is no longer referenced elsewhere.
     */
    private static final Map<Activity, ProgressDialog> loadingDialogs = new WeakHashMap<Activity, ProgressDialog>();

    /**
     * A warning with one button that closes it.
     */
    public static void showWaringDialog(Activity activity, String message) {
        // An empty title means no title is set; see the check in the three-argument overload.
        showWaringDialog(activity, "", message);
    }

    public static void showWaringDialog(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton("确定", null);
        // TextUtils.isEmpty treats null and "" alike. Either one leaves the dialog without a
        // title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /**
     * A choice between two buttons: the first text answers false, the second true.
     */
    public static void selectDialog(Activity activity, final OnSelectDialogListener listener, String title,
                                    String message, String firstText, String secondText) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message)
                .setNegativeButton(firstText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSelect(false);
                        }
                    }
                })
                .setPositiveButton(secondText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSelect(true);
                        }
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /**
     * Information with a "知道了" button.
     */
    public static void showInfosDialog(Activity activity, String message) {
        showInfosDialog(activity, message, "知道了", null);
    }

    /**
     * Information whose only button closes it and then runs the given listener.
     */
    public static void showInfosDialog(Activity activity, String message, View.OnClickListener listener) {
        showInfosDialog(activity, message, "确定", listener);
    }

    public static void showInfosDialog(Activity activity, String message, String buttonText,
                                       final View.OnClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // getButton(which) passes the clicked button view to the
                            // View.OnClickListener, so handlers written for view clicks can be
                            // reused here.
                            listener.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                })
                .show();
    }

    /**
     * Shows the activity's loading dialog with the given text (replacing one already shown).
     */
    public static void showLoadingDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Any dialog already shown for this activity is dismissed and removed first, so repeated
        // calls replace it instead of stacking.
        dissmissDialog(activity);
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        // Back cancels the dialog. A cancel also dismisses it, which fires the listener below.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Removing through the values view drops the entry that maps to this dialog. If
                // dissmissDialog already removed it, nothing is found and nothing changes.
                loadingDialogs.values().remove(d);
            }
        });
        loadingDialogs.put(activity, dialog);
        dialog.show();
    }

    public static void dissmissDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        // The entry is removed before the dialog is dismissed, so the dismiss listener then finds
        // nothing left to remove.
        ProgressDialog dialog = loadingDialogs.remove(activity);
        // isShowing skips dialogs that were already closed, for example by back.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        removeFinished();
    }

    private static void removeFinished() {
        Iterator<Map.Entry<Activity, ProgressDialog>> it = loadingDialogs.entrySet().iterator();
        while (it.hasNext()) {
            Activity key = it.next().getKey();
            // A null key is an activity that has already been collected. Entries of finishing
            // activities are dropped from the map without dismissing their dialogs.
            if (key == null || key.isFinishing()) {
                it.remove();
            }
        }
    }
}
