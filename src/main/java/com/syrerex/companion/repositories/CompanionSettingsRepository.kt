/*
 * Passes temperature-unit reads and writes straight through to the ApplianceManager, adding no
 * caching, validation or waiting of its own.
 */
package com.syrerex.companion.repositories

import com.syrerex.model.TemperatureUnit
import com.syrerex.sdk.cloud.ApplianceManager

class CompanionSettingsRepository internal constructor(
    private val applianceManager: ApplianceManager,
) {
    /**
     * The default unit is handed to the manager's flow unchanged.
     */
    fun observeTemperatureUnit(defaultTemperatureUnit: TemperatureUnit) =
        applianceManager.getTemperatureUnitFlow(defaultTemperatureUnit)

    fun setTemperatureUnit(temperatureUnit: TemperatureUnit) =
        applianceManager.storeCompanionTemperatureUnit(temperatureUnit)
}
