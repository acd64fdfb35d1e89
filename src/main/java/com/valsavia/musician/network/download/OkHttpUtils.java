/*
 * A lazily created singleton that shares one OkHttpClient for download requests and an Executor
 * that posts each Runnable to a Handler on the main looper; RequestCall uses both of them.
 */
package com.valsavia.musician.network.download;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

/**
 * 下载用的 OkHttpClient，以及把回调切回主线程的 Executor
 */
public class OkHttpUtils {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile OkHttpUtils instance;

    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Executor delivery = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posting queues the command, so it runs later on the main thread, even when execute
            // is itself called from the main thread.
            handler.post(command);
        }
    };

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    public Executor getDelivery() {
        return delivery;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
