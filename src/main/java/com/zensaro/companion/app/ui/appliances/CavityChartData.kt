/*
 * Builds cavity chart data from session snapshots, tagged with the given temperature unit.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.cookhistory.CookCavityChartData
import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.model.TemperatureUnit

internal fun SessionSnapshots.cavityChartData(unit: TemperatureUnit): CookCavityChartData? =
    if (cavity.map.isNotEmpty()) {
        CookCavityChartData(temperatureUnit = unit, snapshots = this)
    } else {
        // An empty cavity map gives null instead.
        null
    }
