/*
 * Shows a notice dialog with its own layout, an optional message and one button, built the same
 * way as JoinFailedDialog. The message must be set before createDialog, because it is copied into
 * the view only during building; a null or empty message keeps the layout's text. The button
 * cancels the dialog and then calls the listener if one is set, while any key event cancels it and
 * is consumed. Each entry point defers to a replacement from ASMUtils when one is returned.
 */
package com.weltarex.bus.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.R;
import com.weltarex.bus.widget.BaseDialog;

import java.util.List;

public class RestingDialog extends BaseDialog<String>{
    /**
     * Protected, so subclasses can assign it directly as well as through setMessage.
     */
    protected String message;
    private RestingListener listener;

    public RestingDialog(Activity activity, List<String> items) {
        super(activity, items);
    }

    @Override
    public Dialog createDialog(String item) {
        if (ASMUtils.getInterface(745, 1) != null) {
            return (Dialog) ASMUtils.getInterface(745, 1).accessFunc(1, new Object[]{item}, this);
        }
        View view = inflater.inflate(R.layout.im_group_resting, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        if(!TextUtils.isEmpty(message)){
            tv_content.setText(message);
        }
        // Created after the message is applied; final so both listeners below act on this same
        // instance.
        final Dialog created = super.showDialog(item, 2, 5, view, R.style.Base_Dialog);
        TextView btnIknow = (TextView) view.findViewById(R.id.btnIknow);
        btnIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(746, 1) != null) {
                    ASMUtils.getInterface(746, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                created.cancel();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // Any key, not only back, cancels the dialog, and returning true stops the event from
        // going further.
        created.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (ASMUtils.getInterface(747, 1) != null) {
                    return (boolean) ASMUtils.getInterface(747, 1).accessFunc(1, new Object[]{dialog, new Integer(keyCode), event}, this);
                }
                created.cancel();
                return true;
            }
        });
        return created;
    }

    /**
     * Only stores the text; it shows up on the next createDialog, not in a dialog already built.
     */
    public void setMessage(String message) {
        if (ASMUtils.getInterface(745, 2) != null) {
            ASMUtils.getInterface(745, 2).accessFunc(2, new Object[]{message}, this);
            return;
        }
        this.message = message;
    }

    public interface RestingListener{
        void onConfirm();
    }
}
