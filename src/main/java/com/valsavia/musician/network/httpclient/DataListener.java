package com.valsavia.musician.network.httpclient;

import com.valsavia.musician.model.event.BaseEvent;

/**
 * Receives the event of a finished request: onSuccess with eventType 1000, onFail with 1001.
 */
public interface DataListener {
    void onSuccess(BaseEvent data);

    void onFail(BaseEvent data);
}
