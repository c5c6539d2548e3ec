/*
 * Maps one-byte display-option codes to enum values, returning null for a null or unknown code,
 * and converts each option to its ApplianceController display option.
 */
package com.syrerex.model

import com.syrerex.ApplianceController

enum class GrillDisplayOption(val code: Byte) {
    TOTAL_ETA(1),
    PROBE_TEMPERATURE(2),
    CYCLE_ETA_AND_PROBE(3);

    companion object {
        fun fromCode(value: Byte?): GrillDisplayOption? =
            entries.find { value != null && it.code == value }

        /**
         * The when covers every entry, so adding a constant will not compile until it is mapped
         * here.
         */
        fun toApplianceOption(displayOption: GrillDisplayOption) = when (displayOption) {
            TOTAL_ETA -> ApplianceController.DisplayOptions.TOTAL_ETA
            PROBE_TEMPERATURE -> ApplianceController.DisplayOptions.PROBE_TEMPERATURE
            CYCLE_ETA_AND_PROBE -> ApplianceController.DisplayOptions.TOTAL_ETA_AND_PROBE_TEMPERATURE
        }
    }
}
