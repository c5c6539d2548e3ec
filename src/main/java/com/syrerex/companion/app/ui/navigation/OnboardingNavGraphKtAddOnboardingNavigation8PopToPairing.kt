/*
 * A reusable callback with no arguments that unwinds navigation to the screen before pairing.
 */
package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController

internal class OnboardingNavGraphKtAddOnboardingNavigation8PopToPairing(
    private val navController: AppNavController,
) : () -> Unit {
    override operator fun invoke() = navController.popToScreenBeforePairing()
}
