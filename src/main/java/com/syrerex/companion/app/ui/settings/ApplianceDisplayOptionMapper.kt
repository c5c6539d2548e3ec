/*
 * Maps the grill display option to a UI state by precedence: with no option the setting is hidden,
 * a disconnected appliance shows the option as offline, and otherwise the previous state decides
 * between ready and updating.
 */
package com.syrerex.companion.app.ui.settings

import com.syrerex.companion.appliance.ApplianceValueState
import com.syrerex.companion.appliance.GrillDisplayOptionState
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.GrillDisplayOption

internal class ApplianceDisplayOptionMapper {
    suspend operator fun invoke(
        state: GrillDisplayOptionState?,
        option: GrillDisplayOption?,
        connectivity: ApplianceConnectivity,
    ): GrillDisplayOptionState =
        if (option == null) {
            // Only HIDE is set here, and connectivity is not checked.
            GrillDisplayOptionState(ApplianceValueState.HIDE)
        } else if (connectivity != ApplianceConnectivity.CONNECTED) {
            GrillDisplayOptionState(state = ApplianceValueState.OFFLINE, displayOption = option)
        } else if (state == null || state.displayOption == option) {
            // Ready when there is no prior state or the prior state already holds this option. For
            // example, a prior state holding option A and a new option B while connected goes to
            // the else branch and still shows A.
            GrillDisplayOptionState(state = ApplianceValueState.READY, displayOption = option)
        } else {
            // The requested option has not been confirmed by the appliance yet.
            GrillDisplayOptionState(state = ApplianceValueState.UPDATING, displayOption = state.displayOption)
        }
}
