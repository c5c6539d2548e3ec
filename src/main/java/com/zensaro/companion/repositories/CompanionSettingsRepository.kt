/*
 * Forwards temperature-unit reads and writes to the ApplianceManager and keeps no state of its
 * own.
 */
package com.zensaro.companion.repositories

import com.zensaro.model.TemperatureUnit
import com.zensaro.sdk.cloud.ApplianceManager
import kotlinx.coroutines.flow.Flow

class CompanionSettingsRepository(private val applianceManager: ApplianceManager) {

  /**
   * The caller's default is handed unchanged to observeTemperatureUnit, which builds the returned
   * Flow.
   */
  fun observeDefaultTemperatureUnit(defaultTemperatureUnit: TemperatureUnit): Flow<TemperatureUnit> {
    return applianceManager.observeTemperatureUnit(defaultTemperatureUnit)
  }

  fun setTemperatureUnit(temperatureUnit: TemperatureUnit) {
    applianceManager.storeCompanionTemperatureUnit(temperatureUnit)
  }
}
