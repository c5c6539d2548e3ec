package com.syrerex.companion.app.ui.appliances.launchpad

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R

/**
 * The sheet the range alert opens from its ambient probe tip: what an ambient probe measures, and
 * a button that closes the sheet through [onDismiss].
 */
@Composable
fun AmbientProbeSetup(onDismiss: () -> Unit) {
    val dimensions = AppTheme.dimensions
    Column(modifier = Modifier.fillMaxWidth().padding(dimensions.screenPadding)) {
        Text(text = stringResource(R.string.ambient_probe_tip_text), style = AppTheme.typography.body)
        PrimaryButton(
            onClick = onDismiss,
            modifier = Modifier.fillMaxWidth().padding(top = dimensions.spacingM),
            text = stringResource(R.string.ok_button_text),
        )
    }
}
