/*
 * Retries suspending work or a flow after failures, waiting between attempts with a delay that is
 * multiplied by factor each time and capped at maxDelayMillis.
 */
package com.zensaro.util

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.retryWhen

/**
 * Calls [block] up to [times] times, backing off exponentially between failed attempts.
 */
suspend fun <T> exponentialRetry(
    times: Int = Int.MAX_VALUE,
    initialDelayMillis: Long = TimeUnit.SECONDS.toMillis(1),
    maxDelayMillis: Long = TimeUnit.MINUTES.toMillis(10),
    factor: Float = 2f,
    block: suspend (attempt: Int) -> T
): T {
    var currentDelay = initialDelayMillis
    // Runs times - 1 guarded attempts; when times is 1 or less, none run and only the final call
    // below is made.
    repeat(times - 1) { i ->
        try {
            return block(i)
        } catch (e: Throwable) {
            // ignore
        }
        delay(currentDelay)
        // With the defaults the waits run 1000, 2000, 4000 ms and so on, up to 600000.
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelayMillis)
    }
    // The last attempt is unguarded, so its exception reaches the caller.
    return block(times - 1)
}


/**
 * Same as [retryWhen] except it prevents repeated rapid attempts by backing off.
 */
fun <T> Flow<T>.exponentialRetry(
    maxAttempts: Long = Long.MAX_VALUE,
    initialDelayMillis: Long = TimeUnit.SECONDS.toMillis(1),
    maxDelayMillis: Long = TimeUnit.MINUTES.toMillis(10),
    factor: Float = 2f,
    predicate: suspend FlowCollector<T>.(attempt: Long, cause: Throwable) -> Boolean =
        { _, _ -> true }
): Flow<T> {
    // Captured once per call, so the growth carries over between collections of the returned flow.
    var currentDelay = initialDelayMillis
    return retryWhen { cause, attempt ->
        if (attempt >= maxAttempts) return@retryWhen false
        predicate(attempt, cause).also { shouldRetry ->
            if (shouldRetry) {
                delay(currentDelay)
                currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelayMillis)
            }
        }
    }
}
