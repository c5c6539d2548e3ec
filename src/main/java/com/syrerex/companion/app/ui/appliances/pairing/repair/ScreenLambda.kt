/*
 * Composable that gets the Hilt-provided view model and shows ApplianceRepairScreen, passing two
 * empty callbacks.
 */
package com.syrerex.companion.app.ui.appliances.pairing.repair

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

internal val screenLambda: @Composable () -> Unit = {
    val viewModel = hiltViewModel<AppliancesRepairViewModel>()
    ApplianceRepairScreen(
        viewModel,
        { },
        { },
    )
}
