/*
 * Converts slotted model cook targets into notification-side values that keep only their kind and
 * slot index, and tests those values against model targets. Conversion and matching use the same
 * four pairings, so a converted value matches the target it came from.
 */
package com.syrerex.notifications

import com.syrerex.model.CookTarget
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimerTarget
import com.syrerex.model.WiredProbeTarget

/**
 * The cook target a notification is about, by kind and slot.
 */
sealed class NotificationCookTarget {
    abstract val slotIndex: Int

    data class Timed(override val slotIndex: Int) : NotificationCookTarget()
    data class Timer(override val slotIndex: Int) : NotificationCookTarget()
    data class WiredProbe(override val slotIndex: Int) : NotificationCookTarget()
    data class WirelessProbe(override val slotIndex: Int) : NotificationCookTarget()
}

/**
 * Kind and slot must both agree: Timed(2) matches a TimedTarget with slot 2, but not a TimerTarget
 * with slot 2.
 */
fun NotificationCookTarget.matchesCookTarget(other: CookTarget): Boolean =
    when (this) {
        is NotificationCookTarget.Timed -> other is TimedTarget && other.slotIndex == this.slotIndex
        is NotificationCookTarget.Timer -> other is TimerTarget && other.slotIndex == this.slotIndex
        is NotificationCookTarget.WiredProbe -> other is WiredProbeTarget && other.slotIndex == this.slotIndex
        is NotificationCookTarget.WirelessProbe ->
            other is PortableProbeTarget && other.slotIndex == this.slotIndex
    }

/**
 * PortableProbeTarget becomes WirelessProbe, the pairing that matchesCookTarget checks in reverse.
 */
fun SlottedCookTarget.toNotificationCookTarget(): NotificationCookTarget =
    when (this) {
        is TimedTarget -> NotificationCookTarget.Timed(slotIndex)
        is TimerTarget -> NotificationCookTarget.Timer(slotIndex)
        is WiredProbeTarget -> NotificationCookTarget.WiredProbe(slotIndex)
        is PortableProbeTarget -> NotificationCookTarget.WirelessProbe(slotIndex)
    }
