/*
 * Resolves cook targets and notification targets to a displayable slot. When no slot is found, the
 * slot number falls back to slotIndex + 1. Timed and timer notifications are rebuilt from their
 * slot index, wired probes go through findSlot, and wireless probes are matched against the probe
 * slots.
 */
package com.syrerex.model

import com.syrerex.notifications.NotificationCookTarget
import com.syrerex.notifications.matchesCookTarget

fun CookTarget.findSlot(
    displayableProbeSlots: Map<out CookTarget, DisplayableProbeSlot>,
): DisplayableSlot? {
    // A target that is already a slot is returned as is, and the map is not consulted.
    if (this is DisplayableSlot) {
        return this
    }
    if (this is ProbeTarget) {
        // The exact key is tried first. Otherwise the first probe slot whose target has the same
        // slotIndex is used, so a different ProbeTarget instance with that index still resolves.
        return displayableProbeSlots[this]
            ?: displayableProbeSlots.values.find {
                slotIndex == it.target.slotIndex
            }
    }
    return null
}

fun SlottedCookTarget.resolveSlotNumber(
    displayableProbeSlots: Map<out CookTarget, DisplayableProbeSlot>,
    defaultSlotNumber: Int = slotIndex + 1,
): Int {
    // With the default, slotIndex 0 becomes slot number 1.
    return findSlot(displayableProbeSlots)?.slotNumber ?: defaultSlotNumber
}

fun NotificationCookTarget.resolveNotificationSlotNumber(
    displayableProbeSlots: Map<out CookTarget, DisplayableProbeSlot>,
    defaultSlotNumber: Int = slotIndex + 1,
): Int {
    return findNotificationSlot(displayableProbeSlots)?.slotNumber ?: defaultSlotNumber
}

fun NotificationCookTarget.findNotificationSlot(
    displayableProbeSlots: Map<out CookTarget, DisplayableProbeSlot>,
): DisplayableSlot? {
    return when (this) {
        is NotificationCookTarget.Timed -> {
            TimedTarget.fromSlotIndex(slotIndex)
        }

        is NotificationCookTarget.Timer -> {
            TimerTarget.fromSlotIndex(slotIndex)
        }

        is NotificationCookTarget.WiredProbe -> {
            // An index with no wired probe target yields null, so the caller's default number is
            // used.
            WiredProbeTarget.fromSlotIndex(slotIndex)?.findSlot(displayableProbeSlots)
        }

        is NotificationCookTarget.WirelessProbe -> {
            // Wireless probes are matched with matchesCookTarget rather than by slot index, and
            // the first matching probe slot wins.
            displayableProbeSlots.values.find {
                this.matchesCookTarget(it.target)
            }
        }
    }
}
