/*
 * Private Compose previews that render launch-pad UI pieces in isolation, passing empty lambdas so
 * taps do nothing. One shows a centered title row, one a smoke-boost alert, and four show the
 * probe setup sheet: the second and fourth call the first and third inside a full-size Surface, so
 * the sheet can be compared with and without a backdrop.
 */
package com.zensaro.companion.app.ui.appliances.launchpad

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zensaro.companion.theme.AppTheme
import com.syrerex.connect.R

@Preview
@Composable
private fun launchPadContent() {
    Surface(Modifier.fillMaxWidth()) {
        // Padding uses the theme's medium spacing, so the preview follows AppTheme values.
        Row(Modifier.fillMaxWidth().padding(AppTheme.spacing.medium),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(id = R.string.bluetooth_alert_title),
                style = AppTheme.typography.titleLarge,
                color = AppTheme.colors.onSurface
            )
        }
    }

}

@Preview
@Composable
private fun primitiveAlertsContent() {
    Surface(Modifier.fillMaxWidth()) {
        // Both callbacks are no-ops, so only the alert's layout is exercised.
        StopSmokeBoostAlert(onDismissRequest = {}, onConfirmRequest = {})
    }

}

@Preview
@Composable
private fun ambientProbeContent1() {
    ProbeSetupSheet(onDismissRequest = {})
}

@Preview
@Composable
private fun ambientProbeContent2() {
    Surface(Modifier.fillMaxSize()) {
        ambientProbeContent1()
    }
}

@Preview
@Composable
private fun ambientProbeContent3() {
    // Makes the same call as ambientProbeContent1.
    ProbeSetupSheet(onDismissRequest = {})
}

@Preview
@Composable
private fun ambientProbeContent4() {
    Surface(Modifier.fillMaxSize()) {
        ambientProbeContent3()
    }
}
