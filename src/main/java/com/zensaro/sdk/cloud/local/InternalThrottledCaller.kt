/*
 * Wraps a ThrottledCaller driven by the given Clock and counts consecutive attempts it refused.
 * When a call runs, the block receives that count. tryCalling is synchronized, so concurrent
 * callers update the counter one at a time.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.util.ThrottledCaller

internal class InternalThrottledCaller(timeoutMillis: Long, clock: Clock) {

    private val caller: ThrottledCaller = ThrottledCaller(
        timeoutMillis = timeoutMillis,
        timeMillisProvider = { clock.currentTimeMillis() }
    )

    private var consecutiveMisses: Int = 0

    @Synchronized
    fun tryCalling(block: (Int) -> Unit) {
        val didCall = caller.runIfAllowed {
            // The block sees how many attempts were skipped before this one, e.g. 2 after two
            // refusals.
            block(consecutiveMisses)
        }
        consecutiveMisses = if (didCall) {
            0
        } else {
            consecutiveMisses + 1
        }
    }
}
