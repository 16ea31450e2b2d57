/*
 * Wraps the repository's check of a date's game result in an Observable that emits the check's
 * result once on subscription and completes, or errors if the check throws.
 */
package app.data;

import java.util.Date;

import app.storage.ApiRepository;
import rx.Observable;
import rx.Subscriber;

public class SummarySource {
    private ApiRepository service;

    public SummarySource(ApiRepository repository) {
        service = repository;
    }

    public Observable fetchSummary(Date date) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // The check runs once per subscriber, not when the Observable is built.
                    subscriber.onNext(service.checkTodayGameResult(date));
                    subscriber.onCompleted();
                    return;
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
