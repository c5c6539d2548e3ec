/*
 * Composable renderer for the ADA support route, whose only wiring is a back callback that pops
 * one destination; nothing from the route object is read.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.settings.AdaSupportScreen

class RenderAdaSupport(private val navController: AppNavController) :
    @Composable
    (Screens.Settings.AdaSupport) -> Unit {
    @Composable
    override fun invoke(screen: Screens.Settings.AdaSupport) {
        AdaSupportScreen(
            navigateBack = { navController.popBackStack() },
        )
    }
}
