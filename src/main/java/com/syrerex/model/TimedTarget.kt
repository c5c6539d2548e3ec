/*
 * Names the four timed-cook slots by zero-based slot index and shows them as one-based slot
 * numbers, so TIMED_1 has index 0 and number 1.
 */
package com.syrerex.model

/**
 * [TimedTarget] specializes the [SlottedCookTarget] for a timed cook.
 */
enum class TimedTarget(override val slotIndex: Int) : SlottedCookTarget, DisplayableSlot {
    TIMED_1(0),
    TIMED_2(1),
    TIMED_3(2),
    TIMED_4(3),
    ;

    private val displayIndex: Int = slotIndex + 1

    override val slotNumber: Int
        get() = displayIndex

    companion object {
        /**
         * Returns null for any index outside 0 to 3.
         */
        fun fromSlotIndex(slotIndex: Int): TimedTarget? = values().firstOrNull { it.slotIndex == slotIndex }
    }
}
