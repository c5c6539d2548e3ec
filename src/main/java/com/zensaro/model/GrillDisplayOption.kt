/*
 * Converts between the appliance controller's DisplayOptions and this model's grill display
 * choices, one to one in both directions. TOTAL_ETA_AND_PROBE_TEMPERATURE pairs with
 * CYCLE_ETA_AND_PROBE.
 */
package com.zensaro.model

import com.zensaro.ApplianceController.DisplayOptions

enum class GrillDisplayOption {
    TOTAL_ETA, PROBE_TEMPERATURE, CYCLE_ETA_AND_PROBE;

    companion object {
        fun fromApplianceOption(displayOption: DisplayOptions?): GrillDisplayOption? {
            return when (displayOption) {
                // A missing appliance option stays null instead of getting a default, so callers
                // must handle the absent case.
                null -> null
                DisplayOptions.TOTAL_ETA -> TOTAL_ETA
                DisplayOptions.PROBE_TEMPERATURE -> PROBE_TEMPERATURE
                DisplayOptions.TOTAL_ETA_AND_PROBE_TEMPERATURE -> CYCLE_ETA_AND_PROBE
            }
        }

        fun toApplianceOption(displayOption: GrillDisplayOption): DisplayOptions {
            return when (displayOption) {
                TOTAL_ETA -> DisplayOptions.TOTAL_ETA
                PROBE_TEMPERATURE -> DisplayOptions.PROBE_TEMPERATURE
                CYCLE_ETA_AND_PROBE -> DisplayOptions.TOTAL_ETA_AND_PROBE_TEMPERATURE
            }
        }
    }
}
