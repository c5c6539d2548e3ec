/*
 * Converts the fuelLevel of each status detail into a FuelIndicator through toFuelIndicator and
 * emits the result.
 */
package com.zensaro.sdk.cloud

import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.model.FuelIndicator
import com.zensaro.util.toFuelIndicator
import kotlinx.coroutines.flow.FlowCollector

class FuelIndicatorFlowCollector<T>(private val downstream: FlowCollector<FuelIndicator?>) : FlowCollector<T> {
  override suspend fun emit(applianceStatus: T) {
    // toFuelIndicator runs only when both the detail and its fuelLevel are non-null; otherwise
    // null is emitted for that item.
    downstream.emit(
            value = (applianceStatus as ApplianceStatusDetails?)?.fuelLevel?.let { fuelLevel ->
              toFuelIndicator(fuelLevel = fuelLevel)
            }
    )
  }
}
