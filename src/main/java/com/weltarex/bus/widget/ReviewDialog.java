/*
 * Review prompt built on BaseDialog. createDialog inflates the review layout, sets its body text
 * from setContent when present, shows it centered at the small-margin width and wires three
 * actions. Each action cancels the dialog and then calls one ReviewListener method.
 * showWithListener stores the listener and builds the dialog in one call, so setContent has to
 * come first.
 */
package com.weltarex.bus.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weltarex.bus.R;

import java.util.List;

public class ReviewDialog extends BaseDialog<String>{

    /**
     * Body text. When it is null or empty, tv_content keeps the text the layout gives it.
     */
    protected String content;
    private ReviewListener listener;

    public interface ReviewListener {
        void onReview(); //评价，去给好评
        void onLater(); //朕知道了
        void onFeedback();//吐槽，意见反馈

    }

    public ReviewDialog(Activity activity, List<String> items) {
        super(activity, items);
    }

    @Override
    public Dialog createDialog(String title) {
        View contentView = inflater.inflate(R.layout.dialog_review_app, null);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        if(!TextUtils.isEmpty(content)){
            tvContent.setText(this.content);
        }
        
        Button btnAccept = (Button) contentView.findViewById(R.id.btnReview);
        TextView txtLater = (TextView) contentView.findViewById(R.id.txtLater);
        TextView txtTucao = (TextView) contentView.findViewById(R.id.txtTucao);

        // The buttons are found before showing but wired after, because their click handlers need
        // the Dialog returned here.
        final Dialog deleteDialog = super.showDialog(title, POSITION_CENTER, WIDTH_MARGIN_SMALL, contentView);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAction(deleteDialog, 1);
            }
        });

        txtLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAction(deleteDialog, 2);
            }
        });

        txtTucao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAction(deleteDialog, 3);
            }
        });

        // Every key event that reaches the dialog, the back key included, is consumed and handled
        // as the later action.
        deleteDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dismissWithAction(deleteDialog, 2);
                return true;
            }
        });

        return deleteDialog;
    }

    /**
     * Action codes: 1 is review, 2 is later, and any other value is feedback. The dialog is
     * cancelled even with no listener, and the result tells whether a listener was called.
     */
    private boolean dismissWithAction(Dialog dialog, int action){
        dialog.cancel();

        if(listener != null){

            if(1 == action){
                listener.onReview();
            }
            else if(2 == action){
                listener.onLater();
            }else{
                listener.onFeedback();
            }
            return true;
        }else{
            return false;
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Replaces any earlier listener. Each call builds and shows a new dialog.
     */
    public Dialog showWithListener(String title, ReviewListener listener){
        this.listener = listener;
        return createDialog(title);
    }
}
