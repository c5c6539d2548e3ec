/*
 * Holds fixed composable lambdas as object fields, so each is built once and reused. They fill
 * launchpad screens with sample content: the probe setup screen inside full-size surfaces, a
 * centred Bluetooth alert title, the smoke-boost stop alert and a temperature-alert probe picker
 * fed mock data. Every callback passed in is empty, so taps in these contents do nothing.
 */
package com.syrerex.companion.app.ui.appliances.launchpad

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrerex.common.widgets.createMockProbeTargetInfo
import com.syrerex.common.widgets.createMockProbeTargetMap
import com.syrerex.model.CookTargetInfo
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import com.syrerex.model.CookTarget
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.WiredProbeTarget

internal object ComposableSingletons {

    /**
     * Two matching content and surface pairs, each surface wrapping the content field declared
     * just before it.
     */
    object AmbientProbeSetupKt {
        val firstContent: @Composable () -> Unit = {
            AmbientProbeSetup {}
        }

        /**
         * The lambda reads firstContent only when it runs, so it shows AmbientProbeSetup filling
         * all space given to the Surface.
         */
        val firstSurface: @Composable () -> Unit = {
            Surface(modifier = Modifier.fillMaxSize(), content = firstContent)
        }

        val secondContent: @Composable () -> Unit = {
            AmbientProbeSetup {}
        }

        val secondSurface: @Composable () -> Unit = {
            Surface(modifier = Modifier.fillMaxSize(), content = secondContent)
        }
    }

    /**
     * The title row spans the card's width with the theme's content padding and centres its text
     * both ways.
     */
    object LaunchPadCardKt {
        // Content of the card shown while the Bluetooth alert is active.
        val cardContent: @Composable ColumnScope.() -> Unit = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(AppTheme.dimensions.contentPadding),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The title comes from string resources, so it follows the device locale, while
                // colour and type style come from AppTheme.
                Text(
                    text = stringResource(R.string.bluetooth_alert_title),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.title,
                )
            }
        }
    }

    object PrimitiveAlertsKt {
        val stopSmokeBoostAlertContent: @Composable () -> Unit = {
            StopSmokeBoostAlert({}, {})
        }
    }

    /**
     * The same WiredProbeTarget.PROBE_1 value is passed as the selected probe and seeds the mock
     * target info, keeping the two consistent.
     */
    object ProbeSelectionForTempAlertsKt {
        /**
         * The states are remembered so they survive recomposition. They start with one mock probe
         * target, Fahrenheit, and the mock probe slots.
         */
        val probeSelectionContent: @Composable () -> Unit = {
            val wiredProbeTarget = WiredProbeTarget.PROBE_1
            val allProbesTargetInfo = remember { mutableStateOf(listOf<CookTargetInfo>(createMockProbeTargetInfo(wiredProbeTarget))) }
            val temperatureUnit = remember { mutableStateOf(TemperatureUnit.FAHRENHEIT) }
            val probeSlots = remember { mutableStateOf(createMockProbeTargetMap()) }
            ProbeSelectionForTempAlerts(
                true,
                wiredProbeTarget,
                allProbesTargetInfo,
                temperatureUnit,
                probeSlots,
                {},
                { _: CookTarget -> },
            )
        }
    }
}
