/*
 * Four probe targets on slot indexes 0 to 3. fromSlotIndex returns null for any other index.
 */
package com.zensaro.model

enum class ProbeTarget(override val slotIndex: Int) : SlottedCookTarget {
    PROBE_1(0),
    PROBE_2(1),
    PROBE_3(2),
    PROBE_4(3),
    ;

    companion object {
        fun fromSlotIndex(slotIndex: Int): ProbeTarget? {
            return entries.find { it.slotIndex == slotIndex }
        }
    }
}
