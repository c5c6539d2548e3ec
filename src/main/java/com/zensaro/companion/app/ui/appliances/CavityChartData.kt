/*
 * Builds cavity chart data from session snapshots, returning null instead when the cavity's
 * snapshot map is empty.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.cookhistory.CookCavityChartData
import com.zensaro.cookhistory.SessionSnapshots
import com.zensaro.model.TemperatureUnit

internal fun SessionSnapshots.cavityChartData(unit: TemperatureUnit): CookCavityChartData? =
    if (cavity.snapshotMap.isNotEmpty()) {
        CookCavityChartData(unit = unit, snapshots = this)
    } else {
        null
    }
