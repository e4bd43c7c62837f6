/*
 * Shows a notice dialog with an optional message and a single button. setMessage must come before
 * createDialog for the text to apply, since the message is copied into the view only while
 * building; a null or empty message leaves the layout's own text. The button cancels the dialog
 * and then calls the listener if set, and any key event cancels it and is consumed. Each entry
 * point first hands off to a replacement from ASMUtils when one is returned.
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

public class JoinFailedDialog extends BaseDialog<String>{
    /**
     * Protected, so subclasses can set it directly as well as through setMessage.
     */
    protected String message;
    private JoinFailedListener listener;

    public JoinFailedDialog(Activity activity, List<String> items) {
        super(activity, items);
    }

    @Override
    public Dialog createDialog(String item) {
        if (ASMUtils.getInterface(741, 1) != null) {
            return (Dialog) ASMUtils.getInterface(741, 1).accessFunc(1, new Object[]{item}, this);
        }
        View view = inflater.inflate(R.layout.im_group_join_failed, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        if(!TextUtils.isEmpty(message)){
            tv_content.setText(message);
        }
        // Built after the message is put on the view; final so the listeners below can cancel it.
        final Dialog created = super.showDialog(item, 2, 5, view, R.style.Base_Dialog);
        TextView btnIknow = (TextView) view.findViewById(R.id.btnIknow);
        btnIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(742, 1) != null) {
                    ASMUtils.getInterface(742, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                created.cancel();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // Returning true marks every key event as handled, so the first key of any kind closes the
        // dialog.
        created.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (ASMUtils.getInterface(743, 1) != null) {
                    return (boolean) ASMUtils.getInterface(743, 1).accessFunc(1, new Object[]{dialog, new Integer(keyCode), event}, this);
                }
                created.cancel();
                return true;
            }
        });
        return created;
    }

    /**
     * Stores the text only; a dialog that is already built is not updated.
     */
    public void setMessage(String message) {
        if (ASMUtils.getInterface(741, 2) != null) {
            ASMUtils.getInterface(741, 2).accessFunc(2, new Object[]{message}, this);
            return;
        }
        this.message = message;
    }

    public interface JoinFailedListener{
        void onConfirm();
    }
}
