/*
 * Pairs a length with a TimeUnit and prints it compactly.
 */
package com.syrerex.sdk.cloud.util

import java.util.concurrent.TimeUnit

data class TimeSpan(val value: Long, val unit: TimeUnit) {
    /**
     * Prints the value and then the unit suffix; for example, TimeSpan(90, SECONDS) gives "90s",
     * and minutes use "m".
     */
    override fun toString(): String {
        return "$value${
            when (unit) {
                TimeUnit.NANOSECONDS -> "ns"
                TimeUnit.MICROSECONDS -> "us"
                TimeUnit.MILLISECONDS -> "ms"
                TimeUnit.SECONDS -> "s"
                TimeUnit.MINUTES -> "m"
                TimeUnit.HOURS -> "h"
                TimeUnit.DAYS -> "d"
            }
        }"
    }
}
