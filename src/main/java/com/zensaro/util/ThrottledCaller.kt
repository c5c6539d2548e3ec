package com.zensaro.util

import android.os.SystemClock

/**
 * To limit calls to a function call or block.
 *
 * An immediate call to [tryAcquire] or [runIfAllowed] will be allowed, after which further calls are refused until [timeoutMillis] has passed.
 * Calling [tryAcquire] or [runIfAllowed] during the throttle timeout will be ignored. Calling [tryAcquire] or [runIfAllowed] after the throttle
 * timeout will be allowed and return true.
 */
class ThrottledCaller(
    private val timeoutMillis: Long,
    private val currentTime: () -> Long = SystemClock::elapsedRealtime) {

    /**
     * Starts at the minimum so the first call passes whatever the clock reads.
     */
    private var nextAllowedTime = Long.MIN_VALUE

    @Synchronized
    fun tryAcquire(): Boolean {
        val currentTime = currentTime()
        return (currentTime >= nextAllowedTime).also {
            if (it) {
                // The window runs from the accepted call. Refused calls never extend it.
                nextAllowedTime = currentTime + timeoutMillis
            }
        }
    }

    /**
     * The lock is held while block runs, so concurrent callers wait for it to finish.
     */
    @Synchronized
    fun runIfAllowed(block: () -> Unit): Boolean {
        return tryAcquire().also {
            if (it) {
                block()
            }
        }
    }
}
