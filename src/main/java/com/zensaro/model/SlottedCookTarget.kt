package com.zensaro.model

/**
 * Cook target that is bound to a slot.
 *
 * @property slotIndex index of the slot.
 */
interface SlottedCookTarget : CookTarget {
    /**
     * probeTargetsBelow keeps probe targets whose slotIndex is under its probe count.
     */
    val slotIndex: Int
}
