/*
 * Holds four composable lambdas in one object so they can be passed around as values: a
 * continue-button label and three pairing screens drawn with fixed appliance models and states.
 * They are public vars, so code that can reach this internal object can replace one before it is
 * composed.
 */
package com.zensaro.companion.app.ui.appliances.pairing

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zensaro.appliance.ApplianceModel
import com.zensaro.model.WifiConnectionStatus
import com.syrerex.connect.R

internal object ComposableSingletonsPairToApplianceScreenKt {
    public var lambda1: @Composable () -> Unit = {
        Text(text = stringResource(R.string.continue_button))
    }

    public var lambda2: @Composable () -> Unit = {
        unpairedScreen(
            modifier = null,
            appliance = ApplianceModel.Grill.ConnectHub,
        )
    }

    /**
     * Pairing screen waiting for confirmation, with no message.
     */
    public var lambda3: @Composable () -> Unit = {
        pairingScreen(
            appliance = ApplianceModel.Grill.ConnectHub,
            pairingUiState = PairingUi.AwaitingConfirmation(
                message = null,
            ),
        )
    }

    /**
     * Paired screen with the hub disconnected and Wi-Fi status unknown; tapping pair-more does
     * nothing.
     */
    public var lambda4: @Composable () -> Unit = {
        pairedScreen(
            modifier = null,
            appliance = ApplianceModel.Grill.SmokeFire,
            hubConnected = false,
            hubWifiStatus = WifiConnectionStatus.UNKNOWN,
            onPairMoreClick = { },
        )
    }
}
