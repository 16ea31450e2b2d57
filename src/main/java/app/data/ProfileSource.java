/*
 * Wraps the repository's anniversary lookup in an Observable that emits the result once per
 * subscription and completes, or passes any exception to onError.
 */
package app.data;

import app.storage.ApiRepository;
import rx.Observable;
import rx.Subscriber;

public class ProfileSource {
    private ApiRepository service;

    public ProfileSource(ApiRepository repository) {
        service = repository;
    }

    public Observable fetchProfile() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // The lookup runs again for each subscriber, because the work sits inside
                    // call.
                    subscriber.onNext(ProfileSource.this.service.getAnniversary());
                    subscriber.onCompleted();
                    return;
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
