/*
 * Four timer targets bound to slots 0 to 3; fromSlotIndex finds the one for a slot and returns
 * null outside that range.
 */
package com.zensaro.model

enum class TimerTarget(override val slotIndex: Int) : SlottedCookTarget {
    TIMER_1(0),
    TIMER_2(1),
    TIMER_3(2),
    TIMER_4(3);

    companion object {
        fun fromSlotIndex(slotIndex: Int): TimerTarget? {
            for (timer in values()) {
                if (timer.slotIndex == slotIndex) {
                    return timer
                }
            }
            return null
        }
    }
}
