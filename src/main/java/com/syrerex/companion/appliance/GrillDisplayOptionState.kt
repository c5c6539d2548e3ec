/*
 * Pairs a grill display option with its visibility state; the defaults are hidden and total ETA.
 */
package com.syrerex.companion.appliance

import com.syrerex.model.GrillDisplayOption

data class GrillDisplayOptionState(
    val state: ApplianceValueState = ApplianceValueState.HIDE,
    val displayOption: GrillDisplayOption = GrillDisplayOption.TOTAL_ETA,
) {
    val isReady get() = state == ApplianceValueState.READY
}
