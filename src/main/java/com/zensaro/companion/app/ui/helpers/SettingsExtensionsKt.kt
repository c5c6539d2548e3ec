/*
 * Maps an appliance setting's load state to a string resource id for the settings screen. Both
 * functions check the state first. While the value is loading or updating, they return a shared
 * fetching or updating string. Only otherwise do they return a label for the current value.
 */
@file:JvmName("SettingsExtensionsKt")

package com.zensaro.companion.app.ui.helpers

import com.syrerex.companion.appliance.ApplianceTemperatureState
import com.syrerex.companion.appliance.ApplianceValueState
import com.syrerex.companion.appliance.GrillDisplayOptionState
import com.zensaro.companion.util.getTemperatureUnitStringRes
import com.syrerex.model.GrillDisplayOption
import com.syrerex.connect.R

/**
 * Only when the state is neither LOADING nor UPDATING does the temperature unit's own label string
 * come through.
 */
fun ApplianceTemperatureState.temperatureStatusText(): Int =
    when (this.state) {
        ApplianceValueState.LOADING -> {
            R.string.settings_temperature_fetching
        }

        ApplianceValueState.UPDATING -> {
            R.string.settings_temperature_updating
        }

        else -> {
            this.temperatureUnit.getTemperatureUnitStringRes()
        }
    }

/**
 * This function reuses the temperature setting's fetching and updating strings for its in-flight
 * states.
 */
fun GrillDisplayOptionState.grillDisplayOptionText(): Int =
    when (this.state) {
        ApplianceValueState.LOADING -> {
            R.string.settings_temperature_fetching
        }

        ApplianceValueState.UPDATING -> {
            R.string.settings_temperature_updating
        }

        else -> {
            // As an expression over an enum with no else branch, this when must cover every
            // GrillDisplayOption. A new option therefore needs a string here before the code
            // compiles.
            when (this.displayOption) {
                GrillDisplayOption.TOTAL_ETA -> {
                    R.string.settings_grill_total_remaining
                }

                GrillDisplayOption.PROBE_TEMPERATURE -> {
                    R.string.settings_grill_probe_temp
                }

                GrillDisplayOption.CYCLE_ETA_AND_PROBE -> {
                    R.string.settings_grill_cycle
                }
            }
        }
    }
