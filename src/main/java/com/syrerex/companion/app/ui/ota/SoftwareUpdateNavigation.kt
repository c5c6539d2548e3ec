package com.syrerex.companion.app.ui.ota

import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.navigation.Screens

/**
 * Opens the software update screen of [applianceId]: its onboarding step when [nux] is true,
 * otherwise the update screen reached from the appliance, its settings, alerts and deep links.
 */
fun AppNavController.navigateToSoftwareUpdate(applianceId: String, nux: Boolean) {
    navigate(if (nux) Screens.Onboarding.SoftwareUpdate(applianceId) else Screens.SoftwareUpdate(applianceId))
}
