/*
 * Turns the repository's calendar month report for a date into an ItemListState emitted through an
 * Observable. The report's entries become the items, and its done flag becomes the selection.
 */
package app.data;

import java.util.Date;

import app.model2.Wrapper;
import app.storage.ApiRepository;
import rx.Observable;
import rx.Subscriber;
import ui.layout.ItemListState;

public class DayResultSource {
    private ApiRepository service;

    public DayResultSource(ApiRepository repository) {
        service = repository;
    }

    public Observable fetchDayResult(Date date) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // A new state object is made on each subscription, so separate subscribers do
                    // not share one model.
                    ItemListState model = new ItemListState();
                    Wrapper response = service.getCalendarMonthReport(date);
                    model.setItems(response.getEntries());
                    model.setSelected(response.getDone());
                    subscriber.onNext(model);
                    subscriber.onCompleted();
                    return;
                } catch (Exception e) {
                    // A failure in the fetch or in filling the model ends the stream with an error
                    // and no value.
                    subscriber.onError(e);
                }
            }
        });
    }
}
