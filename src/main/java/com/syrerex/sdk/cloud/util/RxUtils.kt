package com.syrerex.sdk.cloud.util

import f10.j_2
import java.util.concurrent.atomic.AtomicInteger

/**
 * Anything other than Some, including None, becomes null.
 */
fun <T : Any> Optional<T>.fromOptional(): T? {
    return (this as? Optional.Some<T>)?.value
}

fun <T : Any> T?.toOptional(): Optional<T> {
    return this?.let {
        Optional.Some(this)
    } ?: Optional.None
}

fun j_2.doOnFirstAndLastSubscriber(
    onFirst: () -> Unit,
    onNone: () -> Unit,
) = this.let {
    // The count is shared by both callbacks. onFirst runs only on the 0 to 1 step and onNone only
    // on the return to 0.
    val count = AtomicInteger(0)
    it.v {
        if (count.getAndIncrement() == 0) onFirst()
    }.r {
        if (count.decrementAndGet() == 0) onNone()
    }
}
