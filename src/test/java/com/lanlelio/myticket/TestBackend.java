package com.lanlelio.myticket;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.List;

import org.simple.eventbus.EventBus;

import standin.server.StandInServer;

/** The backend stand-in for tests: a fresh server with the shipped data, and the app's setting pointed at it. */
public final class TestBackend {

    private static StandInServer server;

    private TestBackend() {
    }

    public static synchronized String start() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new StandInServer();
        String url = "http://127.0.0.1:" + server.start(0);
        System.setProperty("backend.base.url", url);
        // earlier tests' screens are never destroyed: they stop hearing the event bus (a sign-in)
        Field subscriptions = EventBus.class.getDeclaredField("subscriptions");
        subscriptions.setAccessible(true);
        ((List<?>) subscriptions.get(EventBus.getDefault())).clear();
        return url;
    }

    /** Runs the main looper until background requests have answered and nothing is left to run. */
    public static void settle() throws InterruptedException {
        int quiet = 0;
        for (int i = 0; i < 1500 && quiet < 15; i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle() && !backgroundBusy()) {
                quiet++;
            } else {
                quiet = 0;
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(20);
        }
    }

    /** Whether a thread of the app's background pools (api calls, ExecutorTool) is at work. */
    private static boolean backgroundBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            Thread.State state = thread.getState();
            if ((name.equals("api") || name.equals("ExecutorTool"))
                    && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }
}
