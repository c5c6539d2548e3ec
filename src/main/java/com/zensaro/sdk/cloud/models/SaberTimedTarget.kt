/*
 * Four timed targets with slot indexes 0 to 3, and a lookup by index.
 */
package com.zensaro.sdk.cloud.models

enum class SaberTimedTarget(override val slotIndex: Int) : SaberCookTarget {
    TIMED_1(slotIndex = 0),
    TIMED_2(slotIndex = 1),
    TIMED_3(slotIndex = 2),
    TIMED_4(slotIndex = 3),
    ;

    companion object {
        /**
         * first() throws NoSuchElementException for any index outside 0 to 3, such as 4 or -1.
         */
        fun fromSlotIndex(slotIndex: Int): SaberTimedTarget =
            values().first { it.slotIndex == slotIndex }
    }
}
