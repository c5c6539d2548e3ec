/*
 * Maps the temperature unit to a UI state by precedence: with no unit the setting is hidden, a
 * disconnected appliance shows the unit as offline, and otherwise the previous state decides
 * between ready and updating.
 */
package com.syrerex.companion.app.ui.settings

import com.syrerex.companion.appliance.ApplianceTemperatureState
import com.syrerex.companion.appliance.ApplianceValueState
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.TemperatureUnit

internal class ApplianceTemperatureUnitMapper {
    suspend operator fun invoke(
        state: ApplianceTemperatureState?,
        unit: TemperatureUnit?,
        connectivity: ApplianceConnectivity,
    ): ApplianceTemperatureState =
        if (unit == null) {
            // Only HIDE is set here, and connectivity is not checked.
            ApplianceTemperatureState(ApplianceValueState.HIDE)
        } else if (connectivity != ApplianceConnectivity.CONNECTED) {
            ApplianceTemperatureState(state = ApplianceValueState.OFFLINE, temperatureUnit = unit)
        } else if (state == null || state.temperatureUnit == unit) {
            // Ready when there is no prior state or the prior state already holds this unit. For
            // example, a prior state in unit X and a new unit Y while connected goes to the else
            // branch and keeps showing X.
            ApplianceTemperatureState(state = ApplianceValueState.READY, temperatureUnit = unit)
        } else {
            // The requested unit has not been confirmed by the appliance yet.
            ApplianceTemperatureState(state = ApplianceValueState.UPDATING, temperatureUnit = state.temperatureUnit)
        }
}
