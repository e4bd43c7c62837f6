package com.zt.base.business;

import android.content.Intent;
import android.provider.AlarmClock;

import com.zt.base.ZTBaseActivity;
import com.zt.base.config.ZTConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Business rules shared by several screens, driven by the app's config values.
 */
public class BusinessUtil {

    /**
     * Channels (comma separated, config "undisplay_channel") in which the app recommendation
     * entry is hidden; "" when none.
     */
    public static String getUndisplayChannel() {
        return ZTConfig.getString("undisplay_channel", "");
    }

    /** The banks offered for paying a ticket-monitor order (config "monitor_bank", JSON text). */
    public static String getMonitorBank() {
        return ZTConfig.getString("monitor_bank");
    }

    /**
     * Sets a reminder in the system clock app at each seckill time ("yyyy-MM-dd HH:mm:ss").
     * Times that do not parse are skipped; nothing happens when no clock app is installed.
     */
    public static void setMonitorRemindClock(ZTBaseActivity activity, List<String> seckillTimes) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        for (String time : seckillTimes) {
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(format.parse(time));
            } catch (ParseException e) {
                continue;
            }
            Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
            intent.putExtra(AlarmClock.EXTRA_HOUR, calendar.get(Calendar.HOUR_OF_DAY));
            intent.putExtra(AlarmClock.EXTRA_MINUTES, calendar.get(Calendar.MINUTE));
            intent.putExtra(AlarmClock.EXTRA_SKIP_UI, true);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }
}
