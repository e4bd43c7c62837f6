package com.zt.base.api.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zt.base.AppException;
import com.zt.base.BaseApplication;
import com.zt.base.model.ApiReturnValue;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Base of the asynchronous API wrappers: {@link #execute} runs a blocking call on a background
 * thread and hands its result to a listener on the main thread.
 */
public class BaseApiImpl {

    /** The blocking work, run off the main thread. */
    public interface AsyTaskListener<T> {
        T doInBackground() throws AppException;
    }

    /** Receives the result on the main thread. */
    public interface IPostListener<T> {
        void post(T result);
    }

    private static final Executor EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "api");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Runs {@code task} on a background thread, then calls {@code listener.post(result)} on the
     * main thread. When the task throws, the listener gets an {@link ApiReturnValue} with code -1
     * and the error's message instead.
     */
    protected void execute(final AsyTaskListener task, final IPostListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = task.doInBackground();
                } catch (Exception e) {
                    e.printStackTrace();
                    ApiReturnValue<Object> failure = new ApiReturnValue<Object>();
                    failure.setCode(-1);
                    failure.setMessage(e.getMessage());
                    result = failure;
                }
                final Object value = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.post(value);
                        }
                    }
                });
            }
        });
    }

    /** Shows the error's message to the user (as a toast, on the main thread). */
    protected void handleExceptions(final AppException e) {
        final Context context = BaseApplication.getContext();
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
