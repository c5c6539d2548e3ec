/*
 * Four timer targets with slot indexes 0 to 3, and a lookup by index.
 */
package com.zensaro.sdk.cloud.models

enum class SaberTimerTarget(override val slotIndex: Int) : SaberCookTarget {
    TIMER_1(slotIndex = 0),
    TIMER_2(slotIndex = 1),
    TIMER_3(slotIndex = 2),
    TIMER_4(slotIndex = 3),
    ;

    companion object {
        /**
         * first() throws NoSuchElementException for any index outside 0 to 3, such as 4 or -1.
         */
        fun fromSlotIndex(slotIndex: Int): SaberTimerTarget =
            values().first { it.slotIndex == slotIndex }
    }
}
