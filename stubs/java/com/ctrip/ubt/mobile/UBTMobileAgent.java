// Stand-in for the user-behaviour-tracking SDK's agent: accepts every report and drops it.
package com.ctrip.ubt.mobile;

import android.content.Context;

import java.util.Map;

public class UBTMobileAgent {
    private static final UBTMobileAgent instance = new UBTMobileAgent();

    private int pageviewId;

    public static UBTMobileAgent i() {
        return instance;
    }

    /** Set up the agent for the app. */
    public void a(Context context, String appId, String clientId, boolean isMainProcess, Environment environment) {
    }

    /** Free the agent. */
    public void f() {
    }

    /** A new page-view id, one higher than the last. */
    public synchronized int g() {
        return ++pageviewId;
    }

    /** Environment values shared by all later reports. */
    public void a(Map<String, Object> info) {
    }

    /** Metric. */
    public void a(String key, long value) {
    }

    /** Metric with tags. */
    public void a(String key, long value, Map<String, String> tags) {
    }

    /** Metric with tags. */
    public void a(String key, Double value, Map<String, String> tags) {
    }

    /** Trace. */
    public void a(String key, Object value) {
    }

    /** Page view or trace with tags. */
    public void a(String key, Object value, Map<String, String> tags) {
    }

    /** Action (code, kind, event). */
    public void a(String code, String kind, String event, Map<String, Object> info) {
    }
}
