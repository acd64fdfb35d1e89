/*
 * Runs an OkHttpRequest asynchronously on the shared OkHttpClient and hands the outcome to a
 * Callback. The body is parsed on OkHttp's thread, and success or failure is posted to the main
 * thread through the delivery Executor.
 */
package com.valsavia.musician.network.download;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 包装一个 OkHttpRequest：execute 异步执行，结果通过 OkHttpUtils 回到主线程
 */
public class RequestCall {
    private final OkHttpRequest okHttpRequest;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public <T> void execute(final Callback<T> callback) {
        // The id is read once, so the same value reaches every callback of this call.
        final int id = okHttpRequest.getId();
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(okHttpRequest.generateRequest());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A status outside 2xx counts as a failure and never reaches
                    // parseNetworkResponse; for example, a 404 is reported as
                    // IOException("response code 404").
                    if (!response.isSuccessful()) {
                        sendFail(call, new IOException("response code " + response.code()), callback, id);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    // Any exception thrown by parseNetworkResponse is also reported through
                    // onError on the main thread.
                    sendFail(call, e, callback, id);
                } finally {
                    // The response is closed once parsing ends, so parseNetworkResponse must read
                    // everything it needs from the body before it returns.
                    response.close();
                }
            }
        });
    }

    private static void sendFail(final Call call, final Exception e, final Callback<?> callback, final int id) {
        OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
