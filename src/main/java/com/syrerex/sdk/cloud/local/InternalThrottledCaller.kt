package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.util.ThrottledCaller

/**
 * Helper class for calling a block through a [ThrottledCaller] set up with [timeoutMillis] and [clock].
 *
 * Throttler tracks how many times it was throttled so that the caller can e.g. escalate the issue.
 */
internal class InternalThrottledCaller(
    timeoutMillis: Long,
    clock: Clock,
) {

    private var count = 0

    private val throttler = ThrottledCaller(timeoutMillis, clock::currentTimeMillis)

    @Synchronized
    fun call(block: (times: Int) -> Unit) {
        // block receives how many calls were throttled since the last run. For example, two
        // throttled calls followed by an allowed one pass 2, then the count resets.
        if (throttler.runIfAllowed { block(count) }) {
            count = 0
        } else {
            count++
        }
    }
}
