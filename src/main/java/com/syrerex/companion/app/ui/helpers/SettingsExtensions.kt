/*
 * Chooses the string resource for a settings row from an appliance value's loading state. Both
 * functions share the same rules: loading and updating show progress text, HIDE returns null, and
 * offline or ready show the stored value.
 */
package com.syrerex.companion.app.ui.helpers

import com.syrerex.companion.appliance.ApplianceTemperatureState
import com.syrerex.companion.appliance.ApplianceValueState
import com.syrerex.companion.appliance.GrillDisplayOptionState
import com.syrerex.companion.util.temperatureUnitLabelRes
import com.syrerex.connect.R
import com.syrerex.model.GrillDisplayOption

/**
 * A null result tells the caller to show no text.
 */
fun ApplianceTemperatureState.toTemperatureStringRes(): Int? {
    return when (state) {
        ApplianceValueState.LOADING -> R.string.settings_temperature_fetching
        ApplianceValueState.UPDATING -> R.string.settings_temperature_updating
        ApplianceValueState.HIDE -> null
        // OFFLINE still shows the last known unit, just as READY does.
        ApplianceValueState.OFFLINE, ApplianceValueState.READY -> temperatureUnit.temperatureUnitLabelRes()
    }
}

/**
 * Uses the same fetching and updating strings as the temperature row.
 */
fun GrillDisplayOptionState.toGrillDisplayStringRes(): Int? {
    return when (state) {
        ApplianceValueState.LOADING -> R.string.settings_temperature_fetching
        ApplianceValueState.UPDATING -> R.string.settings_temperature_updating
        ApplianceValueState.HIDE -> null
        // For example, OFFLINE with TOTAL_ETA gives settings_grill_total_remaining.
        ApplianceValueState.OFFLINE, ApplianceValueState.READY -> when (displayOption) {
            GrillDisplayOption.TOTAL_ETA -> R.string.settings_grill_total_remaining
            GrillDisplayOption.PROBE_TEMPERATURE -> R.string.settings_grill_probe_temp
            GrillDisplayOption.CYCLE_ETA_AND_PROBE -> R.string.settings_grill_cycle
        }
    }
}
