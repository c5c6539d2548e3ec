/*
 * Four timed cook targets bound to slots 0 to 3; fromSlotIndex finds the one for a slot and
 * returns null outside that range.
 */
package com.zensaro.model

enum class TimedTarget(override val slotIndex: Int) : SlottedCookTarget {
    TIMED_1(0),
    TIMED_2(1),
    TIMED_3(2),
    TIMED_4(3);

    companion object {
        fun fromSlotIndex(slotIndex: Int): TimedTarget? {
            for (timer in values()) {
                if (timer.slotIndex == slotIndex) {
                    return timer
                }
            }
            return null
        }
    }
}
