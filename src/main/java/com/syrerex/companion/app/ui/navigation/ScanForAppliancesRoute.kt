/*
 * Shows the BLE scan screen, optionally narrowed by a deep link's BLE name and product serial.
 * Picking a device navigates to PairToAppliance with that device's BLE address and the unchanged
 * deep-link params.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelStoreOwner
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.appliances.scan.ScanForAppliancesScreen
import com.syrerex.companion.app.ui.appliances.scan.ScanForAppliancesViewModel
import androidx.hilt.navigation.compose.hiltViewModel

internal class ScanForAppliancesRoute(
    private val storeOwner: ViewModelStoreOwner,
    private val navController: AppNavController,
) {
    // ── Content ───────────────────────────────────────────────────────────────

    @Composable
    internal fun ScanForAppliancesContent(it: Screens.ScanForAppliance) {
        // Same type and owner as the scanModel in PairToApplianceRoute, so both routes resolve one
        // instance.
        val viewModel = hiltViewModel<ScanForAppliancesViewModel>(viewModelStoreOwner = storeOwner)
        // Without deep-link params, both targets are null.
        ScanForAppliancesScreen(
            targetPartialMacAddress = it.deepLinkParams?.bleName,
            targetProductSerial = it.deepLinkParams?.productSerial,
            viewModel = viewModel,
            onNavigateBack = { navController.popBackStack() },
            onApplianceSelected = { scannedAppliance ->
                navController.navigate(Screens.PairToAppliance(scannedAppliance.bleAddress, it.deepLinkParams))
            },
        )
    }
}
