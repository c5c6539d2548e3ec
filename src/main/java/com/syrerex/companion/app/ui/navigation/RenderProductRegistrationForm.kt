/*
 * Composable renderer for the product registration form route, handing the route's source flow and
 * id to the form screen and deciding where each exit leads.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.registration.ProductRegistrationFormScreen

class RenderProductRegistrationForm(private val navController: AppNavController) :
    @Composable
    (Screens.Settings.ProductRegistrationForm) -> Unit {
    @Composable
    override fun invoke(screen: Screens.Settings.ProductRegistrationForm) {
        ProductRegistrationFormScreen(
            entrySource = screen.sourceFlow,
            applianceId = screen.id,
            onProductRegistered = {
                navController.popBackStack(Screens.Settings.ApplianceSettings::class, false)
            },
            onSkip = {
                navController.popBackStack(Screens.Settings.ApplianceSettings::class, false)
            },
            backClicked = { navController.popBackStack() },
        )
    }
}
