/*
 * Keeps two composable lambdas that each draw the repair screen with a view model from
 * hiltViewModel and two empty callbacks; the two lambda bodies are identical.
 */
package com.zensaro.companion.app.ui.appliances.pairing.repair

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.companion.app.ui.appliances.pairing.repair.AppliancesRepairViewModel
import com.syrerex.companion.app.ui.appliances.pairing.repair.ApplianceRepairScreen

/**
 * As a Kotlin object, its lambda values are created once, on first access, and then shared by
 * every caller.
 */
internal object ComposableSingletons {

    internal object ApplianceRepairScreenKt {

        // Repair screen with no-op callbacks.
        val previewContentOne: @Composable () -> Unit = {
            ApplianceRepairScreen(hiltViewModel<AppliancesRepairViewModel>(), {}, {})
        }

        // Repair screen with no-op callbacks.
        val previewContentTwo: @Composable () -> Unit = {
            ApplianceRepairScreen(hiltViewModel<AppliancesRepairViewModel>(), {}, {})
        }
    }
}
