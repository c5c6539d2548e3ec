package com.syrerex.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrerex.common.ui.createProbeSlot
import com.syrerex.companion.appliance.ProbeSupportedTemperature
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.WiredProbeTarget
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import kotlinx.coroutines.flow.flowOf

internal val rangeAlertPreview: @Composable (String) -> Unit = {
    Icon(Icons.Outlined.Info, null, Modifier.size(16.dp))
}

/**
 * Wraps TemperatureRangePrimitivePreview as a composable lambda value, the same shape as the
 * other previews in this file.
 */
internal val rangeAlertContentPreview: @Composable () -> Unit = {
    TemperatureRangePrimitivePreview()
}

/**
 * Range alert preview for the first wired probe, starting in Fahrenheit. Both state holders are
 * remembered, so changes survive recomposition.
 */
internal val rangeAlertWithSlotPreview: @Composable () -> Unit = {
    val temperatureUnit = remember { mutableStateOf(TemperatureUnit.FAHRENHEIT) }
    val probeSupportedTemperature = ProbeSupportedTemperature(60, 790, 165, 300, 400)
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        AppBar(stringResource(R.string.temperature_range_alert_title), onBack = {})
        val slot = WiredProbeTarget.PROBE_1.createProbeSlot()

        // Arguments are positional and must follow the parameter order of TempRangeAlertContent.
        // The last three callbacks are empty, so taps in the preview have no effect outside it.
        TempRangeAlertContent(
            probeSupportedTemperature,
            slot,
            false,
            temperatureUnit,
            remember { mutableStateOf(emptyList()) },
            { _, _, _ -> flowOf(true) },
            {},
            {},
            {}
        )
    }
}
