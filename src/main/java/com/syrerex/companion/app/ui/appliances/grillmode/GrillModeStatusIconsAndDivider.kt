/*
 * Provides grill-mode screen pieces: a status-icon row fed by nullable appliance status state, a
 * dashboard divider, cook-mode label text, and helpers that apply or defer a cook-mode selection.
 * The composables read State values directly, so they recompose when those states change.
 * applyPendingCookMode either raises the confirmation-dialog flag or pushes the mode to
 * GrillModeViewModel, clears the selected grill mode and then navigates. dismissConfirmationDialog
 * lowers that flag, and isObserverProbeConnected reads cavity info to tell whether an observer
 * cook has a target temperature.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.appliance.ApplianceModel
import com.syrerex.appliance.fromPairing
import com.syrerex.common.theme.bodyFont
import com.syrerex.common.widgets.ApplianceStatusIcons
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.appliance.cook.hasApplianceCapabilities
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import com.syrerex.model.CookMode
import com.syrerex.model.SimpleIntensity
import com.syrerex.model.Temperature
import com.syrerex.model.ValveData
import com.syrerex.recipe.data.ApplianceGrillMode
import com.syrerex.util.PortableHelper

@Composable
internal fun ApplianceStatusIcons(
    statuses: State<ApplianceStatuses?>,
    pairedAppliance: State<DisplayablePairedAppliance?>
) {
    // Falls back to ApplianceModel.Unknown when there is no paired appliance, no pairing, or
    // fromPairing yields null, so the icons can still be drawn.
    val applianceModel = pairedAppliance.value?.pairing?.fromPairing() ?: ApplianceModel.Unknown
    // Nothing is drawn while statuses holds null, so the row appears only once a status value
    // arrives.
    statuses.value?.let { status ->
        Row(
            modifier = Modifier.padding(AppTheme.dimensions.spacingM)
        ) {
            // Pushes the icons to the end of the row
            Spacer(Modifier.weight(1f))
            // lowBattery is true only for portable appliances with a known battery level that
            // PortableHelper reports as low. A null level makes the let yield null, which fails
            // the == true check and gives false.
            ApplianceStatusIcons(
                size = 20.dp,
                applianceModel = applianceModel,
                batteryPercent = status.batteryLevel,
                bleConnectivity = status.bleConnectivity,
                cloudStatus = status.cloudConnectionStatus,
                fuelType = status.fuelType,
                fuelPercent = status.fuelPercent,
                charging = status.isCharging,
                wifiStatus = status.wifiConnectionStatus,
                lowBattery = status.isPortable && status.batteryLevel?.let { PortableHelper.isLowBattery(it) } == true,
                textStyle = AppTheme.typography.bodyLarge
            )
        }
    }
}

@Composable
internal fun DashboardDivider(pairedAppliance: State<DisplayablePairedAppliance?>) {
    val dimensions = AppTheme.dimensions

    // A null paired appliance compares as not true, so the divider still shows. It is hidden only
    // when the appliance reports capabilities.
    if (pairedAppliance.value?.hasApplianceCapabilities() == true) {
        return
    }
    // Both dividers take weight 1f, so the label sits centred between two lines of equal length.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensions.spacingM),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HorizontalDivider(
            modifier = Modifier
                .weight(1f)
                .padding(start = dimensions.contentPadding, end = 8.dp)
        )
        Text(
            text = stringResource(R.string.appliance_details_dashboard),
            fontSize = 20.sp,
            fontFamily = bodyFont,
        )
        HorizontalDivider(
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp, end = dimensions.contentPadding)
        )
    }
}

/**
 * Maps a cook mode to a display label. Most modes use the grill mode's stateTitle and return null
 * without one; OBSERVER falls back to the OFF string, and NONE is always OFF. For example, SEAR
 * with mode null gives null, while OBSERVER with mode null gives the OFF text.
 */
@Composable
fun cookModeText(mode: ApplianceGrillMode?, cookMode: CookMode): String? {
    return when (cookMode) {
        CookMode.GRILL,
        CookMode.SMOKE,
        CookMode.MANUAL,
        CookMode.CUSTOM,
        CookMode.INDIRECT,
        CookMode.SEAR,
        CookMode.STEAM,
        CookMode.WARM,
        CookMode.SIMPLE_INTENSITY -> mode?.stateTitle

        CookMode.OBSERVER -> mode?.stateTitle ?: stringResource(R.string.OFF)
        CookMode.NONE -> stringResource(R.string.OFF)
    }
}

// Asks for confirmation while a continuation is pending; otherwise applies the cook mode and moves on.
private fun applyPendingCookMode(
    pendingContinuationState: State<Boolean>,
    showConfirmationDialog: MutableState<Boolean>,
    viewModel: GrillModeViewModel,
    onMoveToTargetScreenAndResetState: () -> Unit,
    cookMode: CookMode?,
    temperature: Temperature?,
    simpleIntensity: SimpleIntensity?,
    targetExtra: List<ValveData>?
) {
    when {
        // While a continuation is pending, only the dialog flag is set. The view model and
        // navigation are left untouched.
        pendingContinuationState.value -> showConfirmationDialog.value = true
        else -> {
            // A null cookMode skips setCookMode, but the grill mode is still cleared and
            // navigation still happens.
            cookMode?.let {
                viewModel.setCookMode(it, temperature, simpleIntensity, targetExtra)
            }
            // The selection is cleared before the navigation callback runs.
            viewModel.setSelectedGrillMode(applianceGrillMode = null)
            onMoveToTargetScreenAndResetState()
        }
    }
}

private fun dismissConfirmationDialog(showConfirmationDialog: MutableState<Boolean>) {
    showConfirmationDialog.value = false
}

private fun clearCookModeSelection(viewModel: GrillModeViewModel) {
    // Passes null for both arguments to reset the selected primitive.
    viewModel.setSelectedPrimitive(null, null)
}

private fun readApplianceCavityInfo(applianceTemperature: State<ApplianceCavityInfo?>): ApplianceCavityInfo? {
    return applianceTemperature.value
}

/**
 * Returns true only when cavity info exists, its cook mode is OBSERVER and a target cavity
 * temperature is set. A null state value or a null cavityInfo yields false.
 */
internal fun isObserverProbeConnected(applianceCavityInfoState: State<ApplianceCavityInfo?>): Boolean {
    val applianceCavityInfo = readApplianceCavityInfo(applianceCavityInfoState)
    return applianceCavityInfo?.let {
        it.cookMode == CookMode.OBSERVER && it.cavityInfo?.targetCavityTemp != null
    } ?: false
}
