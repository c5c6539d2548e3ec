/*
 * Names the four countdown-timer slots by zero-based slot index and shows them as one-based slot
 * numbers, so TIMER_1 has index 0 and number 1.
 */
package com.syrerex.model

/**
 * [TimerTarget] specializes the [SlottedCookTarget] for a countdown timer.
 */
enum class TimerTarget(override val slotIndex: Int) : SlottedCookTarget, DisplayableSlot {
    TIMER_1(0),
    TIMER_2(1),
    TIMER_3(2),
    TIMER_4(3),
    ;

    private val displayIndex: Int = slotIndex + 1

    override val slotNumber: Int
        get() = displayIndex

    companion object {
        /**
         * Returns null for any index outside 0 to 3.
         */
        fun fromSlotIndex(slotIndex: Int): TimerTarget? = values().firstOrNull { it.slotIndex == slotIndex }
    }
}
