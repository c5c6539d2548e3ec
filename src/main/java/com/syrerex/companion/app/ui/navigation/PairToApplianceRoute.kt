/*
 * Renders the pairing screen for a device picked on the scan screen and, once pairing succeeds,
 * starts the onboarding flow chosen by the runtime type of the scanned device. One onboarding view
 * model is handed to the screen and also watched by HandleOnboardingNavigation, so a flow started
 * in the success callback drives navigation through that same instance. The scan view model is
 * resolved from the shared storeOwner, not from this entry. Back and failure each pop one entry,
 * while closing the flow pops to the root.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelStoreOwner
import org.lighthousegames.logging.KmLog
import com.syrerex.common.pairing.ScannedAppliance
import com.syrerex.common.pairing.ScannedPortable
import com.syrerex.common.pairing.ScannedSiLabsAppliance
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.appliances.pairing.PairToApplianceScreen
import com.syrerex.companion.app.ui.appliances.scan.ScanForAppliancesViewModel
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Content of the [Screens.PairToAppliance] route: pairs with the scanned appliance and starts
 * the onboarding flow that matches the kind of device that was paired.
 */
internal class PairToApplianceRoute(
    private val storeOwner: ViewModelStoreOwner,
    private val log: KmLog,
    private val navController: AppNavController,
) {
    // ── Content ───────────────────────────────────────────────────────────────

    @Composable
    internal fun PairToApplianceContent(it: Screens.PairToAppliance) {
        // Resolved from the composition's default owner rather than storeOwner, and the same
        // instance must reach both the screen and HandleOnboardingNavigation below.
        val onboardingViewModel = hiltViewModel<OnboardingViewModel>()

        // bleName takes the deep link's sku, so it is null when the route was opened without
        // deep-link params.
        PairToApplianceScreen(
            bleAddress = it.bleAddress,
            bleName = it.deepLinkParams?.sku,
            scanModel = hiltViewModel<ScanForAppliancesViewModel>(viewModelStoreOwner = storeOwner),
            onboardingModel = onboardingViewModel,
            onPairingSucceeded = { applianceId, scannedDevice, _, _ ->
                when (scannedDevice) {
                    is ScannedSiLabsAppliance -> {
                        // Kotlin takes the first matching branch, so a device that also matches
                        // ScannedAppliance still follows the SiLabs path.
                        log.d { "PairToAppliance.onPairingSucceeded - applianceId -> $applianceId" }
                        onboardingViewModel.startSiLabsOnboardingFlow(
                            applianceId = applianceId,
                            productSerial = scannedDevice.serial,
                            deepLinkParams = it.deepLinkParams,
                        )
                    }
                    is ScannedAppliance -> {
                        log.d { "PairToAppliance.onPairingSucceeded - applianceId -> $applianceId" }
                        // assemblySku falls back through orEmpty when there are no deep-link
                        // params.
                        onboardingViewModel.startOnboardingFlow(
                            applianceId = applianceId,
                            assemblySku = it.deepLinkParams?.sku.orEmpty(),
                        )
                    }
                    is ScannedPortable -> {
                        // Portable devices get only the appliance id, and this branch logs
                        // nothing.
                        onboardingViewModel.startPortableOnboardingFlow(applianceId = applianceId)
                    }
                }
            },
            backClicked = { navController.popBackStack() },
            onPairingFailed = { _ ->
                navController.popBackStack()
            },
            closePairingFlow = { navController.popToRoot() },
        )

        // Here onPairingRequired pops back to RecipeDetails if it is on the stack, otherwise it
        // switches to the Appliances tab; its it shadows the route argument.
        HandleOnboardingNavigation(
            navController = navController,
            viewModel = onboardingViewModel,
            route = null,
            onPairingRequired = {
                log.d { "[PairToAppliance] Attempting to navigate to $it" }
                navController.ensureAppliancesRoute()
            },
        )
    }
}
