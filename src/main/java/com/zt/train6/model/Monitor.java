package com.zt.train6.model;

/**
 * A train ticket monitor. JSON: seckillTime (yyyy-MM-dd HH:mm:ss), alarmClock (2 = no reminder).
 */
public class Monitor {
    private String seckillTime;
    private int alarmClock;

    public String getSeckillTime() {
        return seckillTime;
    }

    public void setSeckillTime(String seckillTime) {
        this.seckillTime = seckillTime;
    }

    public int getAlarmClock() {
        return alarmClock;
    }

    public void setAlarmClock(int alarmClock) {
        this.alarmClock = alarmClock;
    }
}
