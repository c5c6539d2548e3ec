/*
 * Declares the single entry point for gating notifications, plus the shared intervals and delay
 * that its implementation uses.
 */
package com.syrerex.sdk.cloud.notifications

import kotlin.time.DurationUnit
import kotlin.time.toDuration

interface PortableNotificationManager {
    fun show(
        data: PortableNotificationData,
        showNotification: () -> Unit,
    )

    companion object {
        internal val sixHourInterval = 6.toDuration(DurationUnit.HOURS)
        internal val tenMinuteInterval = 10.toDuration(DurationUnit.MINUTES)
        internal val fiveMinuteInterval = 5.toDuration(DurationUnit.MINUTES)

        // Unlike the intervals above, which throttle repeats, this postpones a notification before
        // it is shown.
        internal val fiveMinuteDelay = 5.toDuration(DurationUnit.MINUTES)
    }
}
