package com.zensaro.companion.app.ui.appliances

import com.syrerex.appliance.ApplianceModel
import kotlinx.coroutines.flow.FlowCollector

class GrillTempSensorTileCollector(
  private val collector: FlowCollector<Boolean>
) : FlowCollector<ApplianceModel?> {
  // The tile is hidden for Connect Hub grills.
  override suspend fun emit(value: ApplianceModel?) {
    // A null appliance is not a Connect Hub, so it shows the tile.
    collector.emit(value !is ApplianceModel.Grill.ConnectHub)
  }
}
