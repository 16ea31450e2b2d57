/*
 * Fetches the game result report for a date when subscribed and emits it as a map from the entries
 * list to the done flag, then completes.
 */
package app.data;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model2.Wrapper;
import app.storage.ApiRepository;
import rx.Observable;
import rx.Subscriber;

public class LegSource {
    private ApiRepository service;

    public LegSource(ApiRepository repository) {
        service = repository;
    }

    public Observable fetchLegMap(Date date) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    Wrapper response = service.getGameResultReport(date);
                    List entries = response.getEntries();
                    boolean done = response.getDone();
                    Map map = new HashMap();
                    // The whole entries list is the key, so the map holds exactly one pair
                    // whatever the list's size.
                    map.put(entries, done);
                    subscriber.onNext(map);
                    subscriber.onCompleted();
                    return;
                } catch (Exception e) {
                    // Exceptions, including those from the repository call, reach the subscriber
                    // as an error instead of a value.
                    subscriber.onError(e);
                }
            }
        });
    }
}
