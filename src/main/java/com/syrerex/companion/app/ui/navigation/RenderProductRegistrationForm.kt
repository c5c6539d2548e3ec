package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.registration.ProductRegistrationFormScreen

/**
 * Renders the registration form for screen.id and hands sourceFlow to the form as its source.
 */
class RenderProductRegistrationForm(private val navController: AppNavController) :
    @Composable
    (Screens.Settings.ProductRegistrationForm, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        screen: Screens.Settings.ProductRegistrationForm,
        composer: Composer,
        changed: Int
    ) {
        ProductRegistrationFormScreen(
            source = screen.sourceFlow,
            id = screen.id,
            onRegistrationSuccess = {
                navController.popBackStack(Screens.Settings.ApplianceSettings::class, false)
            },
            onRegistrationSkipped = {
                navController.popBackStack(Screens.Settings.ApplianceSettings::class, false)
            },
            onGoBack = { navController.popBackStack() },
        )
    }
}
