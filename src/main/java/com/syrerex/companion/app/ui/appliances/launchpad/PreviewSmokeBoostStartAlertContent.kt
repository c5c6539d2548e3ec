/*
 * Previews the start smoke-boost alert in a 300 by 400 dp gray frame, with no cavity info and
 * callbacks that do nothing.
 */
package com.syrerex.companion.app.ui.appliances.launchpad

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.tooling.preview.Preview
import com.syrerex.model.CavityInfo

@Preview(
    showBackground = true,
    backgroundColor = 0xFF444444, widthDp = 300, heightDp = 400
)
@Composable
private fun PreviewSmokeBoostStartAlert() {
    StartSmokeBoostAlert(
        cavityInfoState = cavityTemperatureState,
        setSmokeBoostOn = {},
        dismissAlert = {}
    )
}

/**
 * The getter builds a new state holding null on every read, so the preview never has a target
 * temperature.
 */
private val cavityTemperatureState: MutableState<CavityInfo?>
    get() = mutableStateOf(null)
