package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController

/**
 * The pop is not inclusive, so RecipeDetails itself stays on the stack and is shown.
 */
internal fun AppNavController.ensureAppliancesRoute() {
    // Pop back to RecipeDetails if it is in the back stack. Otherwise, navigate to Appliances.
    if (!popBackStack(Screens.RecipeDetails::class, false)) navigateToTab(Screens.Appliances())
}
