/*
 * Renders portraitSensorTilesEntry twice with fixed sample inputs: scroll at offset zero, an empty
 * cavity, one default probe target, Fahrenheit, 4 and an empty list.
 */
package com.zensaro.companion.app.ui.appliances.dashboard

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import com.zensaro.common.dashboard.defaultProbeTargetInfo
import com.zensaro.model.CavityInfo
import com.zensaro.model.TemperatureUnit

object DashboardPreviews {

   val dashboardPreview1 = @Composable {
       portraitSensorTilesEntry(
           ScrollState(0),
           0f,
           CavityInfo.empty,
           listOf(defaultProbeTargetInfo()),
           TemperatureUnit.FAHRENHEIT,
           4,
           emptyList(),
           false,
           false,
           true
       ) { }
    }

    /**
     * Same call as dashboardPreview1 except that the ninth argument is true, so the two previews
     * differ by that flag alone.
     */
    val dashboardPreview2 = @Composable {
        portraitSensorTilesEntry(
            ScrollState(0),
            0f,
            CavityInfo.empty,
            listOf(defaultProbeTargetInfo()),
            TemperatureUnit.FAHRENHEIT,
            4,
            emptyList(),
            false,
            true,
            true
        ) { }
    }
}
