/*
 * Wraps ApiRepository.isGroupNewInfo in an RxJava 1 Observable. The repository is queried at
 * subscription time, not when observeCards is called, and each subscription queries it again. The
 * Observable emits one Boolean and then completes, and any Exception goes to onError rather than
 * being thrown.
 */
package app.data

import app.storage.ApiRepository
import rx.Observable
import rx.Subscriber

/**
 * Provide DataAccessor with Rx Observables
 */
open class DataAccessObservable(private val dataAccessor: ApiRepository) {

    fun observeCards(): Observable<Boolean> {
        return Observable.create { emitCards(dataAccessor, it) }
    }

    private fun emitCards(accessor: ApiRepository, subscriber: Subscriber<in Boolean>) {
        try {
            subscriber.onNext(accessor.isGroupNewInfo())
            subscriber.onCompleted()
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }
}
