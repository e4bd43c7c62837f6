/*
 * Builds the whole bottom sheet in code in the constructor. It is a white vertical layout holding
 * a title, a description that starts hidden, an empty channel row and a cancel button. setItems
 * fills the row with one equal-width label per channel number, and each label keeps its number for
 * onChannelClick. onChannelClick maps that number to one listener method. The listener is read
 * only at tap time, so setItems, setTitle, setmDesc and setShareChannelClickListner may be called
 * in any order before showing.
 */
package com.zt.base.dialog;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.R;

/**
 * Share sheet at the bottom of the screen: a title, a description and one button per share
 * channel chosen with setItems (0 WeChat friend, 1 WeChat moments, 2 QQ, 3 QQ Zone, 4 SMS,
 * 5 QR code), plus a cancel button. A channel tap goes to the OnShareDialogItemClickListener,
 * which closes the sheet when it is done. Built on the app's plain share Dialog
 * (com.weltarex.bus.coupon.ShareDialog).
 */
public class ShareDialog extends com.weltarex.bus.coupon.ShareDialog {

    public interface OnShareDialogItemClickListener {
        void onWeiXinClick();

        void onWeiXinCircleClick();

        void onQQClick();

        void onQQZoneClick();

        void onSMSClick();

        void onQRCodeClick();
    }

    private static final String[] CHANNEL_NAMES = {"微信好友", "朋友圈", "QQ", "QQ空间", "短信", "二维码"};

    private final TextView titleView;
    private final TextView descView;
    private final LinearLayout channelRow;
    private OnShareDialogItemClickListener shareChannelClickListener;

    public ShareDialog(FragmentActivity activity) {
        super(activity);
        // Android requires window features to be requested before setContentView, which happens
        // further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        // Converts 16 dp to pixels: at density 2.0 this is 32 px, and the description's top
        // padding is half of that, 16 px.
        int padding = (int) (16 * density);

        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        sheet.setPadding(padding, padding, padding, 0);

        titleView = new TextView(activity);
        titleView.setId(R.id.zt_share_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        sheet.addView(titleView);

        descView = new TextView(activity);
        descView.setId(R.id.zt_share_desc);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        descView.setTextColor(Color.parseColor("#666666"));
        descView.setGravity(Gravity.CENTER);
        descView.setPadding(0, padding / 2, 0, 0);
        // Stays hidden until setmDesc receives non-empty text.
        descView.setVisibility(View.GONE);
        sheet.addView(descView);

        channelRow = new LinearLayout(activity);
        channelRow.setOrientation(LinearLayout.HORIZONTAL);
        channelRow.setPadding(0, padding, 0, padding);
        sheet.addView(channelRow);

        TextView cancel = new TextView(activity);
        cancel.setId(R.id.zt_share_cancel);
        cancel.setText("取消");
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancel.setTextColor(Color.parseColor("#333333"));
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, padding, 0, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sheet.addView(cancel);

        setContentView(sheet);
        // A tap outside the sheet dismisses it, just as the cancel button does.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Pins the window to the bottom edge, full screen width, with its height fitted to the
        // content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The channels to offer, in order (see the class comment for the numbers).
     */
    public void setItems(int[] items) {
        // Clearing first makes a repeated call replace the channels instead of appending to them.
        channelRow.removeAllViews();
        for (final int item : items) {
            TextView channel = new TextView(getContext());
            // Each item indexes CHANNEL_NAMES directly, so it must be 0 to 5; any other value
            // throws ArrayIndexOutOfBoundsException.
            channel.setText(CHANNEL_NAMES[item]);
            channel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            channel.setTextColor(Color.parseColor("#333333"));
            channel.setGravity(Gravity.CENTER);
            channel.setPadding(0, 12, 0, 12);
            channel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChannelClick(item);
                }
            });
            // Zero width with weight 1 splits the row evenly, so with four channels each label
            // gets a quarter of the width.
            channelRow.addView(channel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void onChannelClick(int item) {
        // Taps made before a listener is set do nothing.
        if (shareChannelClickListener == null) {
            return;
        }
        switch (item) {
            case 0:
                shareChannelClickListener.onWeiXinClick();
                break;
            case 1:
                shareChannelClickListener.onWeiXinCircleClick();
                break;
            case 2:
                shareChannelClickListener.onQQClick();
                break;
            case 3:
                shareChannelClickListener.onQQZoneClick();
                break;
            case 4:
                shareChannelClickListener.onSMSClick();
                break;
            case 5:
                shareChannelClickListener.onQRCodeClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setmDesc(String desc) {
        descView.setText(desc);
        // A null or empty description hides the view again, which also removes its top padding
        // from the layout.
        descView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

    public void setShareChannelClickListner(OnShareDialogItemClickListener listener) {
        this.shareChannelClickListener = listener;
    }
}
