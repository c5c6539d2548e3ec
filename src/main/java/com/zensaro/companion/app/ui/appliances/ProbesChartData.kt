/*
 * Flattens the session's probe slots into a single list with one chart entry per snapshot group,
 * each tagged with its probe and the requested unit.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.cookhistory.ProbeTargetChartData
import com.zensaro.cookhistory.SessionSnapshots
import com.zensaro.model.TemperatureUnit

internal fun SessionSnapshots.probesChartData(unit: TemperatureUnit): List<ProbeTargetChartData> =
    slots
        .flatMap { (probe, probeSnapshots) ->
            probeSnapshots.map { snapshots ->
                ProbeTargetChartData(
                    probe = probe,
                    unit = unit,
                    snapshots = snapshots,
                )
            }
        }
