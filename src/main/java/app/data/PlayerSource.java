/*
 * Defers the repository's card basic data fetch until subscription, then emits its result once and
 * completes, or passes any exception to onError.
 */
package app.data;

import app.storage.ApiRepository;
import rx.Observable;
import rx.Subscriber;

public class PlayerSource {
    private ApiRepository service;

    public PlayerSource(ApiRepository repository) {
        service = repository;
    }

    public Observable fetchPlayers() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // If the fetch throws, neither onNext nor onCompleted runs for this
                    // subscriber.
                    subscriber.onNext(service.getCardBasicData());
                    subscriber.onCompleted();
                    return;
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
