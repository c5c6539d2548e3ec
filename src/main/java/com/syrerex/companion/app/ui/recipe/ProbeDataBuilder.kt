package com.syrerex.companion.app.ui.recipe

import com.syrerex.cookhistory.ProbeTargetChartData
import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.model.CookTarget
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.TemperatureUnit

// Builds chart data for each snapshot data set of the given cook target; empty when the target has no probe slot.
internal object ProbeDataBuilder {
    /**
     * A target missing from snapshots.slots also gives an empty list; otherwise there is one entry
     * per data set, in order.
     */
    fun build(
        cookTarget: CookTarget,
        probeSlots: Map<CookTarget, DisplayableProbeSlot?>,
        displayUnit: TemperatureUnit,
        snapshots: SessionSnapshots,
    ): List<ProbeTargetChartData> = (snapshots.slots[cookTarget] ?: emptyList()).mapNotNull { dataSet ->
        probeSlots[cookTarget]?.let { ProbeTargetChartData(it, displayUnit, dataSet) }
    }
}
