/*
 * Hands tasks to one static cached thread pool, which reuses idle threads and creates new ones on
 * demand.
 */
package com.zt.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs background work on a shared pool of (daemon) threads.
 */
public class ExecutorTool {

    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "ExecutorTool");
            // Daemon threads do not keep the JVM alive, so queued or running tasks may not finish
            // when it exits.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
