/*
 * Fetches the day report for a date when subscribed and emits it wrapped in a new ModelHolder. The
 * report's value becomes the model, and its done flag becomes the expanded state.
 */
package app.data;

import java.util.Date;

import app.model2.Summary;
import app.model2.Wrapper;
import app.storage.ApiRepository;
import rx.Observable;
import rx.Subscriber;
import ui.layout.ModelHolder;

public class ShopSource {
    private ApiRepository service;

    public ShopSource(ApiRepository repository) {
        this.service = repository;
    }

    public Observable fetchShopInfo(Date date) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    ModelHolder model = new ModelHolder();
                    Wrapper response = service.getDayReport(date);
                    // The value is cast to Summary; a value of another type throws
                    // ClassCastException, which the catch turns into onError.
                    model.setModel((Summary) response.getValue());
                    model.setExpanded(response.getDone());
                    subscriber.onNext(model);
                    subscriber.onCompleted();
                    return;
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
