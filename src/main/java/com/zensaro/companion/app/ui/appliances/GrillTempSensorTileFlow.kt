package com.zensaro.companion.app.ui.appliances

import com.syrerex.appliance.ApplianceModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each appliance to whether the grill temperature sensor tile is shown. */
class GrillTempSensorTileFlow(
    private val source: Flow<ApplianceModel?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collection re-collects the source, emitting one Boolean per appliance value.
        source.collect(GrillTempSensorTileCollector(collector))
    }
}
