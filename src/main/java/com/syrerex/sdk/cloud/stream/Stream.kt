package com.syrerex.sdk.cloud.stream

import c20.b_2
import f10.BackpressureStrategy
import f10.Flowable

class Stream<T : Any>(value: T? = null) {
    private val subject: b_2<T> = b_2.create()

    init {
        if (value != null) {
            subject.onNext(value)
        }
    }

    fun observe(): Flowable<T> {
        // LATEST keeps only the newest item for a slow consumer, and consecutive equal values are
        // emitted once.
        return subject.toFlowable(BackpressureStrategy.LATEST).n().distinctUntilChanged()
    }

    fun publish(t: T) = subject.onNext(t)
}
