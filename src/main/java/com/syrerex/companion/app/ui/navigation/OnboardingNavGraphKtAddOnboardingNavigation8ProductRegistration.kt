/*
 * A callback with no arguments that opens the product registration form for an appliance id and
 * entry source fixed at construction.
 */
package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.weberid.EntrySource

internal class OnboardingNavGraphKtAddOnboardingNavigation8ProductRegistration(
    private val navController: AppNavController,
    private val id: String,
    private val sourceFlow: EntrySource,
) : () -> Unit {
    /**
     * Each call pushes a new form destination built from the constructor values.
     */
    override operator fun invoke() {
        navController.navigate(
            Screens.Onboarding.ProductRegistrationForm(id = id, sourceFlow = sourceFlow),
        )
    }
}
