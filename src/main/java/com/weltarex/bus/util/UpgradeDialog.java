package com.weltarex.bus.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.weltarex.bus.R;

/**
 * Prompt for a new app version: title, description and an upgrade button. An optional upgrade
 * also offers "later"; a forced one has no way to close the dialog except the upgrade button.
 * Built with Builder.
 */
public class UpgradeDialog extends Dialog {

    private UpgradeDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private final String title;
        private final String desc;
        private final boolean force;
        private final View.OnClickListener upgradeListener;

        /**
         * @param force           true hides "later" and ignores back and outside touches
         * @param upgradeListener told when the upgrade button is tapped, after the dialog closes
         */
        public Builder(Context context, String title, String desc, boolean force,
                       View.OnClickListener upgradeListener) {
            this.context = context;
            this.title = title;
            this.desc = desc;
            this.force = force;
            this.upgradeListener = upgradeListener;
        }

        public UpgradeDialog build() {
            final UpgradeDialog dialog = new UpgradeDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.bus_own_upgrade_dialog);
            ((TextView) dialog.findViewById(R.id.bus_own_upgrade_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.bus_own_upgrade_desc)).setText(desc);

            View later = dialog.findViewById(R.id.bus_own_upgrade_later);
            if (force) {
                later.setVisibility(View.GONE);
                dialog.setCancelable(false);
            } else {
                later.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            dialog.findViewById(R.id.bus_own_upgrade_now).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    upgradeListener.onClick(v);
                }
            });
            return dialog;
        }
    }
}
