package com.valsavia.musician.network.httpclient;

import com.valsavia.musician.model.event.BaseEvent;

import java.util.Map;

import okhttp3.MultipartBody;
import rx.Observable;
import rx.Subscription;

/**
 * The app's requests to its API server: the whole reply is mapped onto the event class; code 0 is
 * success, any other code fails with a CustomException(code, msg). The listener is called on the
 * main thread.
 */
public interface BaseHttpClient {
    /** POST of body as JSON (null: an empty object). */
    Subscription netRequest(String path, Object body, Class<? extends BaseEvent> cls, DataListener listener);

    /** GET with the query parameters. */
    Subscription netRequestGet(String path, Map<String, String> query, Class<? extends BaseEvent> cls, DataListener listener);

    /** Multipart POST of file with params as form fields. */
    Subscription uploadFile(String path, Map<String, String> params, MultipartBody.Part file, Class<? extends BaseEvent> cls, DataListener listener);

    /** The POST as an Observable, with no scheduler applied. */
    <T extends BaseEvent> Observable<T> getNetRequestObservable(String path, Object body, Class<T> cls);
}
