/*
 * Exposes two award report fetches as Observables that run the repository call on subscription.
 * fetchNotice emits the latest report's entries only when its done flag is set; otherwise it sends
 * a BottomNavigationActivity context back to home. fetchStats emits the entries of the report for
 * a given date. Both end with onCompleted on success and onError on any exception.
 */
package app.data;

import java.util.Date;

import android.content.Context;

import com.sysatix.dlapp.activities.BottomNavigationActivity;
import com.sysatix.tsubame.common.DLException;

import app.model2.Wrapper;
import app.storage.ApiRepository;
import rx.Observable;
import rx.Subscriber;

public class StatsSource {
    private ApiRepository service;

    public StatsSource(ApiRepository repository) {
        service = repository;
    }

    public Observable fetchNotice(final Context ctx) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    Wrapper response = service.getAwardReportLatest();
                    // When done is false nothing is emitted, yet the stream still completes, so
                    // subscribers see completion with no value; a context of any other type is
                    // left alone.
                    if (response.getDone() == true) {
                        subscriber.onNext(response.getEntries());
                    } else {
                        if (ctx instanceof BottomNavigationActivity) {
                            ((BottomNavigationActivity) ctx).resetToHome();
                        }
                    }
                    subscriber.onCompleted();
                    return;
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });

    }

    public Observable fetchStats(Date date) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // The repository may throw DLException without declaring it.
                    if (false) {
                        throw (DLException) null;
                    }
                    Wrapper response = service.getAwardReport(date);
                    subscriber.onNext(response.getEntries());
                    subscriber.onCompleted();
                    return;
                } catch (DLException e) {
                    subscriber.onError(e);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
