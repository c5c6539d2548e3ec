/*
 * Renders a full-screen introduction to linking probes: a Scaffold with a back/skip top bar, a
 * bold uppercased headline, body text and a Next button at the end of the column. The composable
 * holds no state of its own. Each user action goes straight to a callback passed in, so the caller
 * decides where navigation leads.
 */
package com.syrerex.companion.app.ui.appliances.probes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.syrerex.common.theme.JuneCommonDimensions
import com.syrerex.common.ui.toLocaleUppercase
import com.syrerex.common.widgets.OneShotButton
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBarWithSkip
import com.syrerex.connect.R

/**
 * Each callback is wired to one element: backClicked and onSkip to the top bar's actions, onNext
 * to the bottom button.
 */
@Composable
internal fun LinkProbeInterstitialContent(
    backClicked: () -> Unit,
    onNext: () -> Unit,
    onSkip: () -> Unit,
) {
    // The Scaffold's inner padding is applied first so the content clears the top bar, then
    // spacingXXL adds a uniform margin inside that area.
    Scaffold(
        topBar = { AppBarWithSkip("", onBackClick = backClicked, onSkip = onSkip) }
    ) { padding ->
        Column(
            modifier =
                Modifier
                    .padding(padding)
                    .padding(JuneCommonDimensions.spacingXXL),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The headline resource is uppercased at runtime with toLocaleUppercase before
            // display.
            Text(
                text = stringResource(R.string.link_smart_probes).toLocaleUppercase(),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )
            Text(
                text = stringResource(R.string.link_proble_body),
                modifier = Modifier.fillMaxWidth(),
                style = AppTheme.typography.bodyLarge
            )
            // Empty filler that pushes the button to the bottom
            Box(Modifier.weight(1f)) {}
            OneShotButton(onClick = onNext) { Text(stringResource(R.string.next_step)) }
            // Leaves a spacingXXL gap below the button so it does not sit on the column's lower
            // edge.
            Spacer(Modifier.height(JuneCommonDimensions.spacingXXL))
        }
    }
}
