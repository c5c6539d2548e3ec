/*
 * Singleton callback for a Temperature plus an ApplianceDetailsViewModel.ZoneConfiguration; invoke
 * forwards both to onZoneConfigChange, whose empty body leaves them unused.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.model.Temperature

private object ApplianceDetailPreviewZoneConfigChange : (Temperature, ApplianceDetailsViewModel.ZoneConfiguration) -> Unit {
    override operator fun invoke(p1: Temperature, p2: ApplianceDetailsViewModel.ZoneConfiguration) = onZoneConfigChange(p1, p2)
    fun onZoneConfigChange(temperature: Temperature, configuration: ApplianceDetailsViewModel.ZoneConfiguration) {}
}
