/*
 * Holds two composable preview values that stack an app bar titled from temperature_alert_title
 * above TemperatureRangePrimitivePreview in a top-start column; both bodies are identical.
 */
package com.syrerex.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R

internal val alertPreview: @Composable () -> Unit = {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The empty onBack lambda means pressing back in the preview does nothing.
        AppBar(stringResource(R.string.temperature_alert_title), onBack = {})
        TemperatureRangePrimitivePreview()
    }
}

/**
 * Same layout and content as alertPreview.
 */
internal val alertPreviewWithTitle: @Composable () -> Unit = {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        AppBar(stringResource(R.string.temperature_alert_title), onBack = {})
        TemperatureRangePrimitivePreview()
    }
}
