/*
 * The four wired probe targets, each tied to a zero-based slot index from 0 to 3.
 */
package com.syrerex.model

@Suppress("MagicNumber")
enum class WiredProbeTarget(override val slotIndex: Int) : ProbeTarget {
    PROBE_1(slotIndex = 0),
    PROBE_2(slotIndex = 1),
    PROBE_3(slotIndex = 2),
    PROBE_4(slotIndex = 3);

    companion object {
        /**
         * Gives null for any index outside 0 to 3, such as 4 or -1.
         */
        fun fromSlotIndex(slotIndex: Int): WiredProbeTarget? {
            return entries.firstOrNull { it.slotIndex == slotIndex }
        }
    }
}
