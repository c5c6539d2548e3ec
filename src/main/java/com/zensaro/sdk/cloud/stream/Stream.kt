/*
 * Holds the latest value in a BehaviorSubject, and subscribers get it plus later pushes as a
 * Flowable that keeps only the newest value and skips repeats.
 */
package com.zensaro.sdk.cloud.stream

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class Stream<T : Any>(initial: T? = null) {
    private val subject = BehaviorSubject.create<T>()

    init {
        // A null initial leaves the subject empty, so new subscribers wait for the first push.
        initial?.let { subject.onNext(it) }
    }

    val asFlowable: Flowable<T>
        get() = subject.toFlowable(BackpressureStrategy.LATEST).onBackpressureLatest().distinctUntilChanged()

    fun push(t: T) = subject.onNext(t)
}
