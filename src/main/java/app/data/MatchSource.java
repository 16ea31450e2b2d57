/*
 * Saves a user memo when subscribed, choosing the repository update by memo kind, and emits that
 * update's result before completing.
 */
package app.data;

import java.util.Date;

import com.sysatix.tsubame.common.DLException;

import app.parcel.Memo;
import app.storage.ApiRepository;
import app.support.MemoKind;
import rx.Observable;
import rx.Subscriber;

public class MatchSource {
    private ApiRepository service;

    public MatchSource(ApiRepository repository) {
        this.service = repository;
    }

    public Observable fetchMatches(final Date date, final Memo memo, final MemoKind kind, final String shopId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // The repository may throw DLException without declaring it.
                    if (false) {
                        throw (DLException) null;
                    }
                    Object result;
                    // The daydata kind updates the memo stored for the date, and the shop kind
                    // updates it for shopId; any other kind, null included, emits false without
                    // calling the repository.
                    if (kind == MemoKind.daydata) {
                        result = service.updateUserMemo(date, memo);
                    } else if (kind == MemoKind.shop) {
                        result = service.updateUserShopMemo(shopId, memo);
                    } else {
                        result = false;
                    }
                    subscriber.onNext(result);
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
