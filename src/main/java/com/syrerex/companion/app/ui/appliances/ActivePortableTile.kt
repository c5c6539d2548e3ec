/*
 * Renders a clickable card for an active portable appliance: a header with its name, Bluetooth
 * connection icon and battery status, and a body built from its cook targets. The target list is
 * split twice. The first probe target goes to ProbeTargetInfoContent, and every timed or timer
 * target goes to CookTargetInfoTileContent. Hardware error codes are rendered after them. A click
 * anywhere on the card reports the appliance ID rather than the display name.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrerex.common.widgets.BatteryChargingStatus
import com.syrerex.common.widgets.BleConnectionStatus
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.TimedTargetInfo
import com.syrerex.model.TimerTargetInfo
import com.syrerex.recipe.data.ErrorCode

/**
 * Used only as the horizontal gap between the Bluetooth and battery icons.
 */
private val tilePadding = 4.dp

@Composable
fun ActivePortableTile(
    modifier: Modifier = Modifier,
    applianceId: String,
    displayName: String,
    imageUrl: String?,
    cookTargetsInfo: List<CookTargetInfo>,
    bleConnectivity: ApplianceConnectivity,
    batteryLevel: Int?,
    temperatureUnit: TemperatureUnit,
    errorCodes: List<ErrorCode>,
    onPortableClick: (String) -> Unit
) {
    TileCard(
        modifier = modifier.testTag(applianceId),
        tileCardImageInfo = createImageInfo(imageUrl),
        contentTestTag = displayName,
        onClick = { onPortableClick(applianceId) },
        topContent = {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
            ) {
                Text(
                    text = displayName,
                    modifier = Modifier.semantics {
                        // Exposing test tags as resource IDs lets UI Automator style tests find
                        // this text by the tag set below.
                        testTagsAsResourceId = true
                        testTag = "txt-grillName"
                    }
                )
            }
            Column(
                horizontalAlignment = Alignment.End
            ) {
                Row {
                    BleConnectionStatus(
                        bleConnectivity,
                        Modifier
                            .size(15.dp)
                            .semantics {
                                testTagsAsResourceId = true
                                // Every connectivity value other than CONNECTED shares the
                                // disconnected tag, so tests see only two states.
                                testTag = if (bleConnectivity == ApplianceConnectivity.CONNECTED) {
                                    "imb-bluetoothConnected"
                                } else {
                                    "imb-bluetoothDisconnected"
                                }
                            }
                    )
                    Spacer(Modifier.width(tilePadding))
                    BatteryChargingStatus(
                        null,
                        Modifier.size(15.dp),
                        batteryLevel,
                        true
                    )
                }
            }
        }
    ) { dimensions ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = dimensions.horizontalPadding, end = dimensions.horizontalPadding),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Keyed on the list, so the filtering reruns only when a different list arrives. With
            // targets [Timed, Probe A, Probe B], only Probe A is shown. Probe B appears nowhere,
            // because probes are never counted as timed or timer targets below.
            val probeTarget = remember(cookTargetsInfo) {
                cookTargetsInfo.filterIsInstance<ProbeTargetInfo>().firstOrNull()
            }
            ProbeTargetInfoContent(
                probeTarget = probeTarget,
                temperatureUnit = temperatureUnit,
            )
            val timedOrTimerTargets = remember(cookTargetsInfo) {
                cookTargetsInfo.filter { it.isTimedOrTimer }
            }
            CookTargetInfoTileContent(
                cookTargetInfoList = timedOrTimerTargets,
                temperatureUnit = temperatureUnit,
                offlineLinkedTargets = emptyList(),
            )
        }
        // Placed after the target column in the card body, and given the full error list without
        // filtering.
        HardwareErrorsOnDeviceTile(errorCodes = errorCodes)
    }
}

@Composable
private fun ProbeTargetInfoContent(
    probeTarget: ProbeTargetInfo?,
    temperatureUnit: TemperatureUnit
) {
    // Emitting nothing here means the spacedBy column above adds no gap for a missing probe.
    if (probeTarget == null) return
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The program name is only shown while the program is active
        val programName = probeTarget.program?.name?.takeIf { probeTarget.isProgrammed }
        // An empty string still takes the weighted width, so the temperature stays pushed to the
        // end of the row even when no program name is shown.
        Text(
            text = programName ?: "",
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
        ProbeTemperatureTileMolecule(
            info = probeTarget,
            unit = temperatureUnit
        )
    }
}

/**
 * The when has no else branch, so it must list every CookTargetInfo subtype. Adding a subtype
 * stops compilation until it is classified here.
 */
private val CookTargetInfo.isTimedOrTimer: Boolean
    get() = when (this) {
        is ProbeTargetInfo -> false
        is TimedTargetInfo, is TimerTargetInfo -> true
    }
