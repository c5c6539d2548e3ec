/*
 * Holds the latest value of type T in a BehaviorSubject and hands it out as a Flowable. A new
 * subscriber first gets the current value, if one was ever set, then each later published value.
 */
package com.syrerex.sdk.cloud.stream

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class Stream<T : Any>(value: T? = null) {
    private val subject: BehaviorSubject<T> = BehaviorSubject.create()

    init {
        if (value != null) {
            subject.onNext(value)
        }
    }

    fun observe(): Flowable<T> {
        // Slow consumers see only the newest value, and a value equal to the one just before it is
        // not delivered again.
        return subject.toFlowable(BackpressureStrategy.LATEST).onBackpressureLatest().distinctUntilChanged()
    }

    fun publish(t: T) = subject.onNext(t)
}
