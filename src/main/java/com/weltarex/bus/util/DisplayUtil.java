package com.weltarex.bus.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.common.Constants;

/**
 * Screen sizes, unit and colour conversions, text formats and small view helpers used by the bus
 * screens.
 */
public class DisplayUtil {

    /** Format of the order pay deadline (lastPayDateTime). */
    private static final String PAY_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The colour as "#AARRGGBB", for example 0xFFFC6E51 gives "#FFFC6E51".
     */
    public static String toArgbHexColor(int color) {
        return String.format("#%08X", color);
    }

    /**
     * The colour without its alpha as "#RRGGBB", for example 0xFFFC6E51 gives "#FC6E51". Used in
     * html font tags.
     */
    public static String toRgbHexColor(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }

    public static int dpToPx(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Shows bitmap in imageView sized to the screen width less reservedWidth pixels, with the
     * height that keeps the ratio width:height (the image's design size).
     */
    public static void fitImageByWidth(Activity activity, Bitmap bitmap, ImageView imageView, int width,
                                       int height, int reservedWidth) {
        int viewWidth = getScreenWidth(activity) - reservedWidth;
        setImageSize(imageView, viewWidth, viewWidth * height / width);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Shows bitmap in imageView sized to the screen height less reservedHeight pixels, with the
     * width that keeps the ratio width:height.
     */
    public static void fitImageByHeight(Activity activity, Bitmap bitmap, ImageView imageView, int width,
                                        int height, int reservedHeight) {
        int viewHeight = getScreenHeight(activity) - reservedHeight;
        setImageSize(imageView, viewHeight * width / height, viewHeight);
        imageView.setImageBitmap(bitmap);
    }

    private static void setImageSize(ImageView imageView, int width, int height) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
    }

    /**
     * A trip length such as "约3小时20分" from minutes, with prefix and suffix around it: under an
     * hour gives "约45分钟", whole hours "约2小时". Zero or less gives "".
     */
    public static String formatHours(int minutes, String prefix, String suffix) {
        if (minutes <= 0) {
            return "";
        }
        String text;
        if (minutes < 60) {
            text = minutes + "分钟";
        } else if (minutes % 60 == 0) {
            text = minutes / 60 + "小时";
        } else {
            text = minutes / 60 + "小时" + minutes % 60 + "分";
        }
        return prefix + text + suffix;
    }

    /**
     * Same text as formatHours; an empty result tells the list to leave the duration out.
     */
    public static String formatDurationText(int minutes, String prefix, String suffix) {
        return formatHours(minutes, prefix, suffix);
    }

    /**
     * The common request head (syscode, lang, auth, cid, ctok, cver, sid) that the backend expects,
     * with the signed-in user's authentication, or "" when no one is signed in.
     */
    public static JSONObject buildCommonParams() {
        JSONObject head = new JSONObject();
        LoginUserInfoViewModel user = LoginManager.safeGetUserModel();
        try {
            head.put("syscode", Constants.SYS_FOR_BUS);
            head.put("lang", Constants.LANG);
            head.put("auth", user != null && user.authentication != null ? user.authentication : "");
            head.put("cid", ClientID.getClientID());
            head.put("ctok", "");
            head.put("cver", Constants.VER_CODE);
            head.put("sid", Constants.SID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return head;
    }

    /**
     * Time left until the pay deadline (yyyy-MM-dd HH:mm:ss) as "mm:ss", or "H:mm:ss" from an hour
     * up. Returns "" when the deadline has passed or cannot be read.
     */
    public static String remainingTime(String deadline) {
        if (deadline == null) {
            return "";
        }
        Date end;
        try {
            end = new SimpleDateFormat(PAY_TIME_FORMAT, Locale.CHINA).parse(deadline);
        } catch (ParseException e) {
            return "";
        }
        long seconds = (end.getTime() - System.currentTimeMillis()) / 1000;
        if (seconds <= 0) {
            return "";
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    /**
     * Gives the view's shape background a stroke of width pixels in color. A background that is
     * not a shape is replaced by one.
     */
    public static void setStrokeStyle(TextView view, int width, int color) {
        GradientDrawable shape = getShape(view);
        shape.setStroke(width, color);
        setBackgroundCompat(view, shape);
    }

    /**
     * Fills the view's shape background with color. A background that is not a shape is replaced
     * by one.
     */
    public static void setSolidColor(TextView view, int color) {
        GradientDrawable shape = getShape(view);
        shape.setColor(color);
        setBackgroundCompat(view, shape);
    }

    private static GradientDrawable getShape(View view) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            // mutate so views sharing the drawable resource keep their own colours
            return (GradientDrawable) background.mutate();
        }
        return new GradientDrawable();
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
