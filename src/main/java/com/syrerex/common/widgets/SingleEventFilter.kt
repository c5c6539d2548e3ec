/*
 * Runs an event only when enough time has passed since the last call, whether that call ran or was
 * swallowed.
 */
package com.syrerex.common.widgets

class SingleEventFilter(private val timeBetweenEventsMs: Long = 1000L) {
    private var lastEventTimeMs: Long = 0L

    fun invokeThrottled(event: () -> Unit) {
        val now = System.currentTimeMillis()
        // With the 1000 ms default: a call at 10000 runs, one at 10600 is swallowed, and one at
        // 11400 is still swallowed because only 800 ms have passed since 10600.
        if (now - lastEventTimeMs >= timeBetweenEventsMs) {
            lastEventTimeMs = now
            event.invoke()
        } else {
            // swallow updates and extends the timer
            lastEventTimeMs = now
        }
    }
}
