package app.feedback

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/** Tells whoever listens that a value (session replay's configurations) changed. */
class EventChannel {
    private val values = PublishSubject.create<Any>().toSerialized()

    fun notify(value: Any) = values.onNext(value)

    fun subscribe(listener: (Any) -> Unit): Disposable = values.subscribe(listener)
}
