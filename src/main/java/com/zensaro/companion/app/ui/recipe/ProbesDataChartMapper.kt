/*
 * Builds chart entries for one cook target: each snapshot set stored under it becomes one entry
 * carrying the target and temperature unit, and an absent target gives an empty list.
 */
package com.zensaro.companion.app.ui.recipe

import com.zensaro.cookhistory.ProbeTargetChartData
import com.zensaro.cookhistory.SessionSnapshots
import com.zensaro.model.CookTarget
import com.zensaro.model.TemperatureUnit

private class ProbesDataChartMapper {
    suspend operator fun invoke(
        it: CookTarget,
        settings: TemperatureUnit,
        snapshots: SessionSnapshots,
    ): List<ProbeTargetChartData> =
        snapshots.slots[it].orEmpty().map { set ->
            ProbeTargetChartData(
                target = it,
                unit = settings,
                snapshots = set
            )
        }
}
