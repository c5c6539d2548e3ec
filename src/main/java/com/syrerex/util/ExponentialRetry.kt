/*
 * Two retry helpers with growing waits: exponentialRetry reruns a suspending block, and
 * exponentialRetryFlow resubscribes to a failing Flow. After each failure, both multiply the wait
 * by factor and cap it at the maximum delay.
 */
package com.syrerex.util

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.retryWhen
import java.util.concurrent.TimeUnit

suspend fun <T> exponentialRetry(
    times: Int = Int.MAX_VALUE,
    initialDelayMillis: Long = TimeUnit.SECONDS.toMillis(1L),
    maxDelayMillis: Long = TimeUnit.MINUTES.toMillis(10L),
    factor: Float = 2f,
    shouldRetry: (attempt: Int, exception: Throwable) -> Boolean = { _, _ -> true },
    block: suspend (attempt: Int) -> T,
): T {
    var currentDelay = initialDelayMillis
    // With times 3, attempts 0 and 1 are caught and followed by waits of 1000 and 2000 ms. Attempt
    // 2 runs below without a catch, so its exception reaches the caller.
    repeat(times - 1) { attempt ->
        try {
            return block(attempt)
        } catch (e: Throwable) {
            if (!shouldRetry(attempt, e)) {
                throw e
            }
        }

        delay(currentDelay)
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelayMillis)
    }
    return block(times - 1)
}

fun <T> Flow<T>.exponentialRetryFlow(
    maxRetries: Long = Long.MAX_VALUE,
    initialDelayMillis: Long = TimeUnit.SECONDS.toMillis(1L),
    maxDelay: Long = TimeUnit.MINUTES.toMillis(10L),
    factor: Float = 2f,
    predicate: suspend FlowCollector<T>.(attempt: Long, cause: Throwable) -> Boolean = { _, _ ->
        true
    },
): Flow<T> {
    // Created once per call, so every collection of the returned flow shares this delay and keeps
    // it growing.
    var currentDelay = initialDelayMillis
    return retryWhen { cause, attempt ->
        if (attempt >= maxRetries) {
            return@retryWhen false
        }

        if (!predicate(attempt, cause)) {
            return@retryWhen false
        }

        delay(currentDelay)
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
        true
    }
}
