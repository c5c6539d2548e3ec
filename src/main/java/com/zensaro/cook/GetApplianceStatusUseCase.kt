/*
 * Exposes each appliance's status values as flows that begin with a placeholder, so a collector
 * gets a value at once, before the appliance reports anything. One status container per appliance
 * id is built on first request and cached. Every getter for that id reads from the same container
 * and only adds its own starting value.
 */
package com.zensaro.cook

import com.zensaro.ApplianceRepositories
import com.zensaro.model.ApplianceConnectivity
import com.zensaro.model.FuelPercent
import com.zensaro.model.TemperatureUnitHelper
import com.zensaro.model.WifiConnectionStatus
import kotlinx.coroutines.flow.onStart

class GetApplianceStatusUseCase(private val temperatureUnitHelper: TemperatureUnitHelper) {
  /**
   * Entries are never removed, so each container stays cached for the lifetime of this use case.
   */
  private val statusContainers: MutableMap<String, ApplianceStatusContainer> = mutableMapOf()

  // Returns the cached container for the appliance, creating it on first use.
  private fun updateContainer(applianceId: String): ApplianceStatusContainer {
    return statusContainers.computeIfAbsent(applianceId) { id ->
      val appliance = ApplianceRepositories.observe(id)
      ApplianceStatusContainer(appliance, temperatureUnitHelper)
    }
  }

  fun getTankFillWeight(applianceId: String) =
      updateContainer(applianceId).massStatus.onStart { emit(null) }

  fun getFuelLevel(applianceId: String) =
      updateContainer(applianceId).fuelIndicator.onStart { emit(null) }

  fun isCharging(applianceId: String) =
      updateContainer(applianceId).flagStatus.onStart { emit(null) }

  fun getBatteryLevel(applianceId: String) =
      updateContainer(applianceId).numericStatus.onStart { emit(null) }

  fun getBleConnectivity(applianceId: String) =
      updateContainer(applianceId).connectivityStatus.onStart { emit(ApplianceConnectivity.OFFLINE) }

  fun getCloudConnectionStatus(applianceId: String) =
      updateContainer(applianceId).cloudStatus.onStart { emit(null) }

  fun getTankFuelPercent(applianceId: String) =
      updateContainer(applianceId).fuelPercent.onStart { emit(FuelPercent.Unknown) }

  fun getTemperatureUnit(applianceId: String) =
      updateContainer(applianceId).temperatureStatus.onStart {
        // The default unit is resolved again each time the flow is collected, not once when it is
        // created.
        val temperatureUnit = temperatureUnitHelper.resolveDefaultUnit()
        emit(temperatureUnit)
      }

  fun getDisplayOption(applianceId: String) =
      updateContainer(applianceId).displayOption.onStart { emit(null) }

  fun getTankTareWeight(applianceId: String) =
      updateContainer(applianceId).weightStatus.onStart { emit(null) }

  fun getWifiConnectionStatus(applianceId: String) =
      updateContainer(applianceId).wifiStatus.onStart { emit(WifiConnectionStatus.UNKNOWN) }
}
