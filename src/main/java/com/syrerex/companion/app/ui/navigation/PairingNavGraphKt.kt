package com.syrerex.companion.app.ui.navigation

import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation3.runtime.EntryProviderScope
import org.lighthousegames.logging.KmLog
import com.syrerex.common.ui.navigation.AppNavController

/**
 * The pop is not inclusive, so RecipeDetails itself stays on the stack and is shown.
 */
internal fun AppNavController.ensureAppliancesRoute() {
    // Pop back to RecipeDetails if it is in the back stack. Otherwise, navigate to Appliances.
    if (!popBackStack(Screens.RecipeDetails::class, false)) navigateToTab(Screens.Appliances())
}

/**
 * Registers scanning for, pairing with and re-pairing an appliance. [storeOwner] outlives the
 * entries, so the scan and pair screens share one scan view model and one repair view model.
 */
fun EntryProviderScope<Any>.addPairingNavigation(
    log: KmLog,
    navController: AppNavController,
    storeOwner: ViewModelStoreOwner,
) {
    entry<Screens.ScanForAppliance> { ScanForAppliancesRoute(storeOwner, navController).ScanForAppliancesContent(it) }
    entry<Screens.PairToAppliance> { PairToApplianceRoute(storeOwner, log, navController).PairToApplianceContent(it) }
    entry<Screens.PairToDiscoveredAppliance> { PairToDiscoveredApplianceRoute(storeOwner, log, navController).PairToDiscoveredApplianceContent(it) }
    entry<Screens.ApplianceRePair> { ApplianceRePairRoute(navController).ApplianceRePairContent(it) }
}
