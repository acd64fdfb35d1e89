/*
 * Each request gets the session header and runs synchronously inside an Observable built by call,
 * and Gson maps the JSON reply onto the event class. netRequest, netRequestGet and uploadFile
 * subscribe on the io scheduler and hand the result to the listener on the main thread through
 * ObservableUtil. A reply whose code is not AppConfig.CODE_OK ends the stream with a
 * CustomException.
 */
package com.valsavia.musician.network.httpclient;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valsavia.musician.CustomException;
import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.event.BaseEvent;
import com.valsavia.musician.presenter.ISatPresenter;
import com.valsavia.musician.utils.ObservableUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * BaseHttpClient over OkHttp and Gson. Paths resolve against the base URL with or without a
 * leading slash; the logged-in user's session goes in the "session" header.
 */
public class OkHttpBaseClient implements BaseHttpClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();
    private final HttpUrl baseUrl;
    // presenter and throwable of BaseEvent belong to the client side
    private final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Matches only fields whose declared type is exactly Throwable or ISatPresenter, both
            // when request bodies are written and when replies are read; a field declared as a
            // subclass is still included.
            return f.getDeclaredClass() == Throwable.class || f.getDeclaredClass() == ISatPresenter.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    public OkHttpBaseClient(String baseUrl) {
        // HttpUrl.parse returns null for a string it cannot read as an http or https URL.
        this.baseUrl = HttpUrl.parse(baseUrl);
    }

    private HttpUrl url(String path) {
        // The leading slash is dropped so the path resolves under the base path: with base path
        // /app/, "/api/x" becomes /app/api/x rather than /api/x. A base path without a trailing
        // slash loses its last segment.
        return baseUrl.resolve(path.startsWith("/") ? path.substring(1) : path);
    }

    private Request.Builder request(HttpUrl url) {
        Request.Builder builder = new Request.Builder().url(url);
        // The session is read on every request, so no header is sent while getSession returns
        // null, and a new login applies from the next call onward.
        String session = ValsaviaApplication.getSession();
        if (session != null) builder.header("session", session);
        return builder;
    }

    @Override
    public Subscription netRequest(String path, Object body, Class<? extends BaseEvent> cls, DataListener listener) {
        return deliver(getNetRequestObservable(path, body, cls), cls, listener);
    }

    @Override
    public Subscription netRequestGet(String path, Map<String, String> query, Class<? extends BaseEvent> cls, DataListener listener) {
        HttpUrl.Builder url = url(path).newBuilder();
        if (query != null) {
            // addQueryParameter percent-encodes the keys and values; a null map sends no query.
            for (Map.Entry<String, String> e : query.entrySet()) url.addQueryParameter(e.getKey(), e.getValue());
        }
        return deliver(call(request(url.build()).get().build(), cls), cls, listener);
    }

    @Override
    public Subscription uploadFile(String path, Map<String, String> params, MultipartBody.Part file, Class<? extends BaseEvent> cls, DataListener listener) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) body.addFormDataPart(e.getKey(), e.getValue());
        }
        // The file part comes after all the form fields in the body.
        body.addPart(file);
        return deliver(call(request(url(path)).post(body.build()).build(), cls), cls, listener);
    }

    @Override
    public <T extends BaseEvent> Observable<T> getNetRequestObservable(String path, Object body, Class<T> cls) {
        // A null body sends an empty JSON object; any other body is serialized with the same Gson,
        // so its presenter and throwable fields are left out.
        String json = body == null ? "{}" : gson.toJson(body);
        return call(request(url(path)).post(RequestBody.create(JSON, json)).build(), cls);
    }

    private Subscription deliver(Observable<? extends BaseEvent> observable, Class<? extends BaseEvent> cls, DataListener listener) {
        // The work starts on an io thread, and both the success action and the fail action run on
        // the main thread.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ObservableUtil.getSuccessAction(listener), ObservableUtil.getFailAction(listener, cls));
    }

    private <T extends BaseEvent> Observable<T> call(final Request request, final Class<T> cls) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                // A new Call is made for each subscription, so every subscribe sends its own
                // request.
                final Call call = client.newCall(request);
                // Unsubscribing cancels the Call while it is still in flight.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        call.cancel();
                    }
                }));
                T event;
                // try-with-resources closes the response after Gson reads the body; transport
                // errors, non-2xx statuses and parse errors all go to onError.
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    event = gson.fromJson(response.body().charStream(), cls);
                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }
                // Server-level failure: a reply with code 900 becomes CustomException(900, msg),
                // which is posted on the EventBus and also fails this stream; other non-OK codes
                // only fail the stream.
                if (event.code != AppConfig.CODE_OK) {
                    CustomException exception = new CustomException(event.code, event.msg);
                    if (event.code == 900 || event.code == 205) EventBus.getDefault().post(exception);
                    subscriber.onError(exception);
                    return;
                }
                subscriber.onNext(event);
                subscriber.onCompleted();
            }
        });
    }
}
