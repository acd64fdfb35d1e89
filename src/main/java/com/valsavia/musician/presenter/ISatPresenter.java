package com.valsavia.musician.presenter;

import com.valsavia.musician.model.event.BaseEvent;
import com.valsavia.musician.network.httpclient.BaseHttpClient;
import com.valsavia.musician.network.httpclient.DataListener;
import com.valsavia.musician.network.httpclient.HttpClientFactory;

import org.greenrobot.eventbus.EventBus;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of all presenters. The HTTP client comes from HttpClientFactory, and each presenter gets
 * its own subscription group.
 */
public abstract class ISatPresenter implements DataListener {
    public BaseHttpClient httpClient = HttpClientFactory.getHttpClient();
    public BaseHttpClient getHttpClient() {
        return httpClient;
    }

    public CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Call this when the view goes away. After unsubscribe, any subscription later added to the
     * group is cancelled at once, so the presenter cannot be reused.
     */
    public void onDestroy() {
        compositeSubscription.unsubscribe();
    }
    /**
     * Success and failure are handled the same way. The event is stamped with this presenter, so
     * receivers can tell which presenter sent it, and is posted on the EventBus.
     */
    @Override
    public void onSuccess(BaseEvent data) {
        //数据回来后，通知界面
        data.presenter = this;
        EventBus.getDefault().post(data);
    }

    @Override
    public void onFail(BaseEvent data) {
        //数据回来后，通知界面
        data.presenter = this;
        EventBus.getDefault().post(data);
    }
}
