/*
 * Reports elapsed time since boot, including deep sleep, as a Duration.
 */
package com.syrerex.util

import android.os.SystemClock
import java.time.Duration

class AndroidRealtimeClock : RealtimeClock {
    override fun now(): Duration = Duration.ofMillis(SystemClock.elapsedRealtime())
}
