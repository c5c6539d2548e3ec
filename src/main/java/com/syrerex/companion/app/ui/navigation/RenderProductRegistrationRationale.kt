/*
 * Composable renderer for the registration rationale route; continuing pushes the registration
 * form, and back pops one destination.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.registration.ProductRegistrationRationaleScreen

class RenderProductRegistrationRationale(private val navController: AppNavController) :
    @Composable
    (Screens.Settings.ProductRegistrationRationale) -> Unit {
    @Composable
    override fun invoke(screen: Screens.Settings.ProductRegistrationRationale) {
        ProductRegistrationRationaleScreen(
            applianceId = screen.id,
            isUs = false,
            onContinue = {
                navController.navigate(
                    Screens.Settings.ProductRegistrationForm(screen.id, screen.sourceFlow)
                )
            },
            backClicked = { navController.popBackStack() },
            skipClicked = {},
        )
    }
}
