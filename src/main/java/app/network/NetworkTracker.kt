package app.network

import app.sessions2.SessionIdList
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * Tells which sessions the SDK's sessions sync has dealt with: [SessionIdList.Secondary] for
 * sessions the backend received, [SessionIdList.Primary] for sessions dropped without sending.
 */
class NetworkTracker {
    private val results = PublishSubject.create<SessionIdList>().toSerialized()

    fun post(result: SessionIdList) = results.onNext(result)

    fun subscribe(listener: (SessionIdList) -> Unit): Disposable = results.subscribe(listener)
}
