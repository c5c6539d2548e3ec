package com.zensaro.sdk.cloud.framework

import ls.o_2

/**
 * Provides access to functions for finding the current time and subscribing to system clock time
 * changes.
 */
public interface Clock {
    /**
     * Current time in UTC, milliseconds since January 1,1970
     */
    public fun currentTimeMillis(): Long

    /**
     * Milliseconds since last reboot excluding deep sleep
     */
    public fun uptimeMillis(): Long

    /**
     * An observable emitting an item when the system time changes
     */
    public fun timeChanges(): o_2
}
