/*
 * Renders a tappable card for a portable probe on a paired appliance. PortableTemperatureCard
 * reads three Compose State holders through the private getters at the bottom. It takes the first
 * portable ProbeTargetInfo from the cavity info and returns without emitting anything when a
 * required piece is missing. Otherwise it shows the probe reading through
 * TemperatureDisplayWidget, which picks a range or single-target grill widget from the target's
 * type, and adds an ambient row when an ambient value exists. Tapping the card hands the probe's
 * PortableProbeTarget to the caller's callback.
 */
package com.syrerex.companion.app.ui.appliances.portables

import androidx.compose.material3.CardDefaults
import androidx.compose.material.Divider
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.WeberShapes
import com.syrerex.common.theme.condensedBoldFamily
import com.syrerex.common.ui.toLocaleUppercase
import com.syrerex.common.widgets.SkippableImage
import com.syrerex.common.widgets.temperature.TemperatureWidgetV2
import com.syrerex.companion.app.ui.appliances.grillmode.ApplianceCavityInfo
import com.syrerex.companion.app.ui.appliances.grillmode.GrillTemperatureRangeWidget
import com.syrerex.companion.app.ui.appliances.grillmode.GrillTemperatureWidget
import com.syrerex.companion.app.ui.helpers.flameGradient
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.appliance.cook.hasApplianceCapabilities
import com.syrerex.companion.appliance.cook.isConnected
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.util.defaultCardBorder
import com.syrerex.connect.R
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureRange
import com.syrerex.model.TemperatureTarget
import com.syrerex.model.TemperatureUnit
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Forwards the tapped target to the caller. The callback type allows null, but this path always
 * passes the non-null target taken from the card.
 */
private fun selectPortableProbeTarget(
    onSelectPortableTempCard: (PortableProbeTarget?) -> Unit, portableProbeTarget: PortableProbeTarget,
) {
    onSelectPortableTempCard(portableProbeTarget) }

/**
 * Draws a divider and then one row: the uppercase localized label on the left, with the probe icon
 * and temperature at the right edge.
 */
@Composable
private fun AmbientTemperature(temperature: Temperature, temperatureUnit: TemperatureUnit) {
    val dimensions = AppTheme.dimensions

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(
            Modifier.padding(
                horizontal = dimensions.spacingM,
                vertical = dimensions.spacingTiny,
            )
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensions
                        .spacingM,
                )
        ) {
            Text(
                text = stringResource(R.string.ambient_text).toLocaleUppercase(),
                style = TextStyle(
                    fontSize = 35.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = condensedBoldFamily
                )
            )
            // The weighted spacer takes all leftover width in the row, so the icon and reading
            // stay flush right whatever the label's length.
            Spacer(modifier = Modifier
                .weight(1f)
            )
            SkippableImage(
                modifier = Modifier.align(Alignment.CenterVertically),
                imageResId = R.drawable.ic_probe_temperature_icon
            )
            Spacer(
                modifier = Modifier.width(4.dp)
            )
            TemperatureWidgetV2(
                fontSize = 50.sp,
                unit = temperatureUnit,
                temperature = temperature
            )
        }
    }
}

@Composable
fun PortableTemperatureCard(
    displayablePairedApplianceState: State<DisplayablePairedAppliance?>,
    applianceCavityInfoState: State<ApplianceCavityInfo?>,
    temperatureUnitState: State<TemperatureUnit>,
    onSelectPortableTempCard: (PortableProbeTarget?) -> Unit,
) {
    val dimensions = AppTheme
        .dimensions

    // Reading the State here subscribes this composable to it, so a change in cavity info
    // recomposes the card. A null value emits nothing.
    val applianceCavityInfo = applianceCavityInfoState.getApplianceCavityInfo() ?: return

    // Only the first ProbeTargetInfo flagged portable is used, despite the plural name. If there
    // are no cook targets, no probe infos, or none portable, the card is skipped.
    val portableProbeTargets = applianceCavityInfo.cookTargetsInfo
        ?.filterIsInstance<ProbeTargetInfo>()
        ?.firstOrNull {
            it.isPortable
        } ?: return

    // A portable entry whose target is not a PortableProbeTarget also hides the card, because the
    // click handler needs that type.
    val probeTarget = portableProbeTargets.target as? PortableProbeTarget ?: return

    val probeTemperature = portableProbeTargets.currentTemp

    val cardShape: Shape = RoundedCornerShape(WeberShapes.roundedShape)

    val displayablePairedAppliance = displayablePairedApplianceState.getDisplayablePairedAppliance()

    // The card is only shown for a connected, capable appliance with a known probe temperature.
    if (!displayablePairedAppliance.isConnected()
        || displayablePairedAppliance == null
        || !displayablePairedAppliance.hasApplianceCapabilities()
        || probeTemperature == null
    ) return

    // A running program on the probe switches on the flame gradient applied to the card's content.
    val isActive = portableProbeTargets.program != null

    val cardElevation = CardDefaults.cardElevation(
        dimensions.spacingXS
    )

    Card(
        shape = cardShape,
        elevation = cardElevation,
        onClick = {
            selectPortableProbeTarget(
                onSelectPortableTempCard,
                probeTarget
            )
        },
        modifier = Modifier
            .padding(
                horizontal = dimensions.spacingM,
                vertical = dimensions.spacingTiny,
            )
    ) {
        // Modifier order matters here: width is filled first, then the gradient is drawn, and the
        // border from defaultCardBorder is chained after it in the Column.
        val flameBorder = Modifier
                .fillMaxWidth()
                .flameGradient(flameEnabled = isActive)

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = flameBorder
                .defaultCardBorder(shape = cardShape)
        ) {
            // The current probe reading goes in as temperature, and the stored target, which may
            // be a range, a single value or null, decides the widget.
            TemperatureDisplayWidget(
                targetTemperature = portableProbeTargets.targetTemp,
                temperature = probeTemperature,
                temperatureUnit = temperatureUnitState.getTemperatureUnit()
            )
            // The ambient row appears only when the probe reports an ambient value. It reads the
            // unit from the same State, so both readings share one unit.
            portableProbeTargets.ambientTemp?.let { ambientTemperature ->
                AmbientTemperature(ambientTemperature, temperatureUnitState.getTemperatureUnit())
            }
        }
    }
}

@Composable
fun TemperatureDisplayWidget(
    temperature: Temperature?,
    targetTemperature: TemperatureTarget?,
    temperatureUnit: TemperatureUnit
) {
    // A range target supplies its min and max as the bounds; a single Temperature is the only
    // bound; with no target, only the current reading is shown. For example, a current 180 with a
    // range of 200 to 250 calls GrillTemperatureRangeWidget with temperatureHigh 180,
    // temperatureLow 200 and temperatureHigh1 250.
    when (targetTemperature) {
        is TemperatureRange -> {
            GrillTemperatureRangeWidget(
                temperatureHigh = temperature,
                temperatureLow = targetTemperature.minTemperature,
                temperatureHigh1 = targetTemperature.maxTemperature,
                temperatureUnit = temperatureUnit
            )
        }

        is Temperature -> {
            GrillTemperatureWidget(
                temperatureHigh = temperature,
                temperatureLow = targetTemperature,
                temperatureUnit = temperatureUnit
            )
        }

        null -> {
            GrillTemperatureWidget(
                temperatureHigh = temperature,
                temperatureLow = null,
                temperatureUnit = temperatureUnit
            )
        }
    }
}

/**
 * Each getter only returns State.value. Calling it inside a composable registers the read, so a
 * new value triggers recomposition of the caller.
 */
private fun State<ApplianceCavityInfo?>.getApplianceCavityInfo(): ApplianceCavityInfo? {
    return value
}

private fun State<DisplayablePairedAppliance?>.getDisplayablePairedAppliance(): DisplayablePairedAppliance? {
    return value
}

private fun State<TemperatureUnit>.getTemperatureUnit(): TemperatureUnit {
    return value
}
