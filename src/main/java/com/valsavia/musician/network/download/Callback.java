/*
 * Base callback that RequestCall runs for a download request: parseNetworkResponse turns the
 * OkHttp response into T, then onResponse or onError receives the outcome along with the request's
 * id.
 */
package com.valsavia.musician.network.download;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调：parseNetworkResponse 在 OkHttp 的线程里执行，其余方法在主线程回调
 */
public abstract class Callback<T> {

    /**
     * 下载进度，progress 为 0~1
     */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
