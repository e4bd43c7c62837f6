/*
 * Builds one share through the Umeng ShareAction. setShareContent stores the content and returns
 * this for chaining. share sends it to platforms[0] only; any further platforms passed to the
 * constructor are not used.
 */
package com.zt.base.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Shares a page (title, text, link and picture) through the share SDK, to the first of the given
 * platforms (WeChat when none is given). The outcome is shown as a toast.
 */
public class ShareUtil {

    private final Activity activity;

    private final SHARE_MEDIA[] platforms;

    private String title = "";

    private String content = "";

    private String url = "";

    private Object image;

    public ShareUtil(Activity activity, SHARE_MEDIA... platforms) {
        this.activity = activity;
        // The array is never null or empty after this, so platforms[0] in share always exists.
        this.platforms = platforms == null || platforms.length == 0
                ? new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN} : platforms;
    }

    /**
     * The image may be a Bitmap, a drawable resource id or a URL.
     */
    public ShareUtil setShareContent(String title, String content, String smsContent, String url, Object image) {
        // Null fields become "", so the text built in share never contains "null".
        this.title = title == null ? "" : title;
        this.content = content == null ? "" : content;
        this.url = url == null ? "" : url;
        this.image = image;
        return this;
    }

    public void share() {
        // The text joins title, content and link with single spaces: "a", "b" and "c" give "a b
        // c". Empty parts keep their spaces, so with only a link set the text is two spaces
        // followed by the link.
        ShareAction action = new ShareAction(activity).setPlatform(platforms[0])
                .withText(title + " " + content + " " + url)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                });
        // An Integer is taken as a drawable resource id and a non-empty String as an image URL.
        // Null or any other type shares text only.
        if (image instanceof Bitmap) {
            action.withMedia(new UMImage(activity, (Bitmap) image));
        } else if (image instanceof Integer) {
            action.withMedia(new UMImage(activity, (Integer) image));
        } else if (image instanceof String && ((String) image).length() > 0) {
            action.withMedia(new UMImage(activity, (String) image));
        }
        action.share();
    }
}
