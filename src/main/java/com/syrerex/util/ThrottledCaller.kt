/*
 * Rate-limits actions: a call is allowed only once the injected clock reaches the deadline set by
 * the last allowed call.
 */
package com.syrerex.util

import android.os.SystemClock

class ThrottledCaller(
    private val timeoutMillis: Long,
    private val currentTime: () -> Long = { SystemClock.elapsedRealtime() }
) {

    // Long.MIN_VALUE lets the first call pass for any clock reading.
    private var lastCallTime = Long.MIN_VALUE

    @Synchronized
    fun tryAcquire(): Boolean {
        val now = currentTime()
        if (now >= lastCallTime) {
            lastCallTime = now + timeoutMillis
            return true
        }
        return false
    }

    @Synchronized
    fun runIfAllowed(block: () -> Unit) = tryAcquire().also { if (it) block() }
}
