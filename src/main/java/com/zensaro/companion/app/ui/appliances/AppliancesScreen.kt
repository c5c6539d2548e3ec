/*
 * Draws the appliances home screen and a small status row for oven pairing. AppliancesScreen fills
 * the screen with a surface and passes its tiles view model and navigation callbacks to
 * ApplianceTilesScreen, which draws the content. OvenPairingEngineeringUi draws something only
 * while pairing is under way. It maps each OvenPairingState to an 18 dp indicator and a line of
 * status text. While a code is shown, the indicator is a ring that drains linearly until the code
 * expires.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zensaro.companion.app.ui.appliances.tiles.ApplianceTilesScreen
import com.zensaro.companion.app.ui.appliances.tiles.ApplianceTilesViewModel
import com.zensaro.companion.repositories.AppFlavor
import com.zensaro.pairing.oven.OvenPairingState
import com.zensaro.pairing.oven.serialNumber
import java.util.Date
import kotlin.math.max

@Composable
fun AppliancesScreen(
    viewModel: ApplianceTilesViewModel = viewModel(),
    ovenViewModel: OvenAppliancesViewModel = viewModel(),
    flavor: AppFlavor = AppFlavor.defaultFlavor,
    onApplianceSelected: (String) -> Unit,
    onApplianceRunningForcedOtaSelected: (String) -> Unit,
    showScanResults: () -> Unit,
    onRecipeSelected: (String) -> Unit,
    onShowMoreSavedRecipes: (String) -> Unit,
    onAppSettings: () -> Unit,
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Every callback is passed through unchanged, so navigation happens in the caller, not
            // here.
            ApplianceTilesScreen(
                viewModel = viewModel,
                showScanResults = showScanResults,
                onApplianceSelected = onApplianceSelected,
                onApplianceRunningForcedOtaSelected = onApplianceRunningForcedOtaSelected,
                onRecipeSelected = onRecipeSelected,
                onShowMoreSavedRecipes = onShowMoreSavedRecipes,
                onAppSettings = onAppSettings
            )
        }
    }
}

@Composable
private fun OvenPairingEngineeringUi(ui: OvenPairingUi) {
    // The ready state returns before the type check, so no row is drawn before pairing starts.
    if (ui == OvenPairingUi.ReadyToPair) {
        return
    }
    // The smart cast below needs ui to be the Pairing case, which is the only one that carries a
    // state.
    if (ui !is OvenPairingUi.Pairing) {
        return
    }
    Row(
        modifier = Modifier.wrapContentSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val state = ui.state
        // These two steps have no known end, so they get an indeterminate spinner instead of a
        // progress ring.
        if (state == OvenPairingState.Initializing || state == OvenPairingState.HandshakeStarted) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp))
        } else if (state is OvenPairingState.GeneratedCode) {
            val curState = state
            // Keying on state means each newly generated code gets a fresh ring that starts full.
            val progress = remember(state) { Animatable(1f) }
            // Keyed on the same state, so a new code cancels the running drain and starts another.
            // For a code that expires in 60 s, the ring goes from 1 to 0 over 60000 ms. A code
            // that has already expired has a duration of 0 and empties at once.
            LaunchedEffect(curState) {
                progress.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(
                        durationMillis = curState.expiresDurationMillis(),
                        easing = LinearEasing
                    )
                )
            }
            CircularProgressIndicator(
                progress = progress.value,
                modifier = Modifier.size(18.dp),
            )
        } else if (state is OvenPairingState.Failed) {
            Text("❌", fontSize = 14.sp, textAlign = TextAlign.Center, modifier = Modifier.size(18.dp))
        } else if (state is OvenPairingState.Paired) {
            Text("✅", fontSize = 14.sp, textAlign = TextAlign.Center, modifier = Modifier.size(18.dp))
        }
        // The spacer is added even when no indicator branch matched.
        Spacer(Modifier.width(4.dp))
        // This when is an expression with no else, so any new OvenPairingState case must get a
        // label here before the code compiles. The indicator chain above has no such check and
        // would just show no icon.
        Text(
            text = when(state) {
                OvenPairingState.Initializing -> "Initializing ..."
                is OvenPairingState.GeneratedCode -> "Pairing code: ${state.fullCode}"
                OvenPairingState.HandshakeStarted -> "Pairing ..."
                is OvenPairingState.Paired -> "Successfully paired: ${state.pairing.serialNumber}"
                is OvenPairingState.Failed -> "Failed to pair: ${state.reason}"
            }
        )
    }
}

// Milliseconds left until the pairing code expires, never negative.
private fun OvenPairingState.GeneratedCode.expiresDurationMillis(): Int {
    // Subtracts the current time from the expiry instant in epoch milliseconds. For example, an
    // expiry 30 s from now gives 30000, and a past expiry is clamped to 0.
    return max(0, (expiresAt.time - Date().time).toInt())
}
