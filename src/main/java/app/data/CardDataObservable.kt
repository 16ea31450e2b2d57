/*
 * Wraps ApiRepository.hasWidgetNews for one card id in an RxJava 1 Observable. Each subscription
 * calls the repository again, then emits one Boolean and completes. Any thrown Exception goes to
 * onError instead.
 */
package app.data

import app.storage.ApiRepository
import rx.Observable
import rx.Subscriber

open class CardDataObservable(private val dataAccessor: ApiRepository) {

    fun observeCard(cardId: String): Observable<Boolean> {
        return Observable.create { emitCard(dataAccessor, cardId, it) }
    }

    private fun emitCard(accessor: ApiRepository, cardId: String, subscriber: Subscriber<in Boolean>) {
        try {
            subscriber.onNext(accessor.hasWidgetNews(cardId))
            subscriber.onCompleted()
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }
}
