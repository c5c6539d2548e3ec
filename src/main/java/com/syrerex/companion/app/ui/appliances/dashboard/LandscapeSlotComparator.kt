/*
 * Orders probe slots by the ascending slotIndex of each slot's target; slots with equal indices
 * compare as equal.
 */
package com.syrerex.companion.app.ui.appliances.dashboard

import com.syrerex.model.DisplayableProbeSlot

internal class LandscapeSlotComparator : Comparator<DisplayableProbeSlot> {
    override fun compare(o1: DisplayableProbeSlot, o2: DisplayableProbeSlot): Int {
        return compareValues(o1.target.slotIndex, o2.target.slotIndex)
    }
}
