/*
 * Converts between nullable values and Optional, and wraps an Observable so callbacks run when its
 * first subscriber arrives and when its last is disposed.
 */
package com.syrerex.sdk.cloud.util

import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.atomic.AtomicInteger

fun <T : Any> Optional<T>.fromOptional(): T? {
    return (this as? Optional.Some<T>)?.value
}

fun <T : Any> T?.toOptional(): Optional<T> {
    return this?.let {
        Optional.Some(this)
    } ?: Optional.None
}

fun <T : Any> Observable<T>.doOnFirstAndLastSubscriber(
    onFirst: () -> Unit,
    onNone: () -> Unit,
) = this.let {
    // One counter per call, shared by every subscription to the returned Observable.
    val count = AtomicInteger(0)
    it.doOnSubscribe {
        if (count.getAndIncrement() == 0) onFirst()
    }.doOnDispose {
        if (count.decrementAndGet() == 0) onNone()
    }
}
