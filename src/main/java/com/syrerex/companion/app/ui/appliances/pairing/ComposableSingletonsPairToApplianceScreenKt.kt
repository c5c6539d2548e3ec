/*
 * Holds composable lambdas as object properties, so each is created once and reused. They render
 * the unpaired, awaiting-confirmation and paired screens with hard-coded grill models and
 * placeholder arguments. Each Surface variant reads its bare lambda only when it runs.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.syrerex.appliance.ApplianceModel
import com.syrerex.model.WifiConnectionStatus

// Each screen state is defined once bare and once wrapped in a default Surface.
object ComposableSingletonsPairToApplianceScreenKt {
    /**
     * Pairs the ConnectHub model with a null first argument.
     */
    val unpairedConnectHub: @Composable () -> Unit = {
        UnpairedScreen(null, ApplianceModel.Grill.ConnectHub)
    }

    val unpairedConnectHubSurface: @Composable () -> Unit = {
        Surface(content = unpairedConnectHub)
    }

    /**
     * The AwaitingConfirmation state is built with a null argument.
     */
    val awaitingConfirmationConnectHub: @Composable () -> Unit = {
        PairingScreen(ApplianceModel.Grill.ConnectHub, PairingUi.AwaitingConfirmation(null))
    }

    val awaitingConfirmationConnectHubSurface: @Composable () -> Unit = {
        Surface(content = awaitingConfirmationConnectHub)
    }

    /**
     * Uses SmokeFire with false, WifiConnectionStatus.UNKNOWN and two empty callbacks, so the
     * screen's actions do nothing.
     */
    val pairedSmokeFire: @Composable () -> Unit = {
        PairedScreen(
            null,
            ApplianceModel.Grill.SmokeFire,
            false,
            WifiConnectionStatus.UNKNOWN,
            {},
            {}
        )
    }

    /**
     * Reuses the same pairedSmokeFire instance rather than building a second screen.
     */
    val pairedSmokeFireSurface: @Composable () -> Unit = {
        Surface(content = pairedSmokeFire)
    }
}
