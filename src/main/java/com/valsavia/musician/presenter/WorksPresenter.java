/*
 * Sends the work-detail and report requests as JSON POSTs, passing itself as the DataListener, and
 * adds each Subscription to the compositeSubscription it inherits from ISatPresenter.
 */
package com.valsavia.musician.presenter;

import com.valsavia.musician.model.event.WorksDetailEvent;
import com.valsavia.musician.model.event.WorksReportEvent;
import com.valsavia.musician.model.request.ReportRequest;
import com.valsavia.musician.model.request.WorkDetailRequest;

import rx.Subscription;

/**
 * 作品：详情和举报。回复通过 onSuccess / onFail 以事件发出。
 */
public class WorksPresenter extends ISatPresenter {

    public void workDetail(long workId) {
        WorkDetailRequest request = new WorkDetailRequest();
        request.workId = workId;
        // The reply is parsed into a WorksDetailEvent, and the Subscription joins the presenter's
        // other requests in compositeSubscription.
        Subscription sub = getHttpClient().netRequest("/api/works/detail", request, WorksDetailEvent.class, this);
        compositeSubscription.add(sub);
    }

    /**
     * 举报作品，结果为 WorksReportEvent
     */
    public void report(ReportRequest request) {
        Subscription sub = getHttpClient().netRequest("/api/works/report", request, WorksReportEvent.class, this);
        compositeSubscription.add(sub);
    }
}
