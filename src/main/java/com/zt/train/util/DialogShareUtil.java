package com.zt.train.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zt.base.model.ShareInfoModel;

/**
 * Shares a ShareInfoModel (title, content, link) through the channels of the share dialog: WeChat,
 * WeChat moments, QQ and QZone through Umeng share, SMS and the system share sheet through
 * Intents, and the link itself in a dialog.
 */
public class DialogShareUtil {

    /**
     * Offers the share through the system share sheet, titled chooserTitle.
     */
    public static void shareSpeed(Activity activity, String chooserTitle, String title, String desc,
                                  ShareInfoModel shareInfo) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, shareText(title, desc, shareInfo.getShareUrl()));
        activity.startActivity(Intent.createChooser(send, chooserTitle));
    }

    public static void actionShareToWeiXin(Activity activity, ShareInfoModel shareInfo) {
        share(activity, SHARE_MEDIA.WEIXIN, shareText(shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getShareUrl()));
    }

    public static void shareActionToWeiXinCircle(Activity activity, String title, String desc, ShareInfoModel shareInfo) {
        share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, shareText(title, desc, shareInfo.getShareUrl()));
    }

    public static void shareActionToQQ(Activity activity, ShareInfoModel shareInfo) {
        share(activity, SHARE_MEDIA.QQ, shareText(shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getShareUrl()));
    }

    public static void shareActionToQQZone(Activity activity, ShareInfoModel shareInfo) {
        share(activity, SHARE_MEDIA.QZONE, shareText(shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getShareUrl()));
    }

    /**
     * Opens the SMS app with the content and link as the message.
     */
    public static void shareActionToSMS(Activity activity, ShareInfoModel shareInfo) {
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        sms.putExtra("sms_body", shareText(null, shareInfo.getContent(), shareInfo.getShareUrl()));
        activity.startActivity(sms);
    }

    /**
     * Shows the share link under title in a dialog, for the other person to open or copy.
     */
    public static void shareActionByQRCode(Activity activity, String title, ShareInfoModel shareInfo) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(shareInfo.getShareUrl())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private static void share(final Activity activity, SHARE_MEDIA platform, String text) {
        new ShareAction(activity).setPlatform(platform).withText(text).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onResult(SHARE_MEDIA media) {
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable t) {
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
            }
        }).share();
    }

    /** The non-empty parts among title, content and link, one per line. */
    private static String shareText(String title, String content, String url) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, content, url}) {
            if (part != null && part.length() > 0) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        return text.toString();
    }
}
