/*
 * Shows one upgrade dialog for a screen from an upgrade configuration. checkUpdateInfo decides
 * whether to show it and fills the title and message with null-safe text. The positive button
 * opens the upgrade address through a view intent. In forced mode, both buttons finish the
 * activity, and the dialog cannot be dismissed with back.
 */
package com.zt.base.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zt.base.ZTBaseActivity;
import com.zt.base.model.AppUpgradeConfigModel;

/**
 * Tells the user about a newer version of the app and opens its download address on request.
 * A forced upgrade cannot be put off: leaving the dialog without updating closes the screen.
 */
public class AppUpgradeManager {

    private final ZTBaseActivity activity;

    private final AppUpgradeConfigModel model;

    public AppUpgradeManager(ZTBaseActivity activity, AppUpgradeConfigModel model) {
        this.activity = activity;
        this.model = model;
    }

    /**
     * Shows the upgrade dialog when the configuration asks to remind or to force the upgrade.
     */
    public void checkUpdateInfo() {
        // A null configuration, a closing screen, or a configuration that neither reminds nor
        // forces the upgrade means no dialog is shown.
        if (model == null || activity.isFinishing() || (!model.isRemind() && !model.isForceUpdate())) {
            return;
        }
        String title = valueOf(model.getUpgradeTitle());
        // The fallback title uses the version name. A null version name gives "发现新版本 " with a
        // trailing space.
        if (TextUtils.isEmpty(title)) {
            title = "发现新版本 " + valueOf(model.getVersionName());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(valueOf(model.getUpgradeDesc()))
                .setCancelable(!model.isForceUpdate())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openUpgradeUrl();
                        // In forced mode the screen closes right after the download page is
                        // opened, so the user cannot carry on without updating.
                        if (model.isForceUpdate()) {
                            activity.finish();
                        }
                    }
                });
        if (model.isForceUpdate()) {
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.finish();
                }
            });
        } else {
            // A null listener still lets the button close the dialog, and nothing else happens.
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void openUpgradeUrl() {
        String url = model.getUpgradeUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The catch covers the case where no installed app can handle the address, so the tap is
        // ignored instead of crashing.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing model fields show as empty text rather than "null".
     */
    private static String valueOf(Object value) {
        return value == null ? "" : value.toString();
    }
}
