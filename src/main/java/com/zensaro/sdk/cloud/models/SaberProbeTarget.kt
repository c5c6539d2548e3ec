/*
 * Four probe targets with slot indexes 0 to 3, and a lookup by index.
 */
package com.zensaro.sdk.cloud.models

enum class SaberProbeTarget(override val slotIndex: Int) : SaberCookTarget {
    PROBE_1(slotIndex = 0),
    PROBE_2(slotIndex = 1),
    PROBE_3(slotIndex = 2),
    PROBE_4(slotIndex = 3),
    ;

    companion object {
        /**
         * first() throws NoSuchElementException for any index outside 0 to 3, such as 4 or -1.
         */
        fun fromSlotIndex(slotIndex: Int): SaberProbeTarget =
            values().first { it.slotIndex == slotIndex }
    }
}
