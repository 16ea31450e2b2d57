/*
 * Wraps the repository's anniversary check for a date in an Observable, so the check runs only
 * when subscribed and emits its result once before completing.
 */
package app.data;

import java.util.Date;

import app.storage.ApiRepository;
import rx.Observable;
import rx.Subscriber;

public class DayRecordSource {
    private ApiRepository service;

    public DayRecordSource(ApiRepository repository) {
        this.service = repository;
    }

    public Observable fetchDayRecord(Date date) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // An exception from the repository or from onNext skips completion and goes to
                    // onError instead.
                    subscriber.onNext(DayRecordSource.this.service.checkNewAnniversary(date));
                    subscriber.onCompleted();
                    return;
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
