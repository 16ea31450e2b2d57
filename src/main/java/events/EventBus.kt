package events

import rx.Observable
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject

/**
 * App-wide event bus: every event passed to post reaches the current subscribers of toObservable.
 */
object EventBus {
    private val bus = SerializedSubject<Any, Any>(PublishSubject.create())

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun toObservable(): Observable<Any> = bus
}
