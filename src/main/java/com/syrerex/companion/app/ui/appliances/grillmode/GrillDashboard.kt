/*
 * Builds the grill dashboard pieces from Compose State holders and callbacks. GrillDashboard reads
 * the cavity info, graph data and current value, hands their fields to Dashboard, and works out
 * only whether a recipe name is shown. HandleOtaNotification draws an OTA card while an OTA status
 * exists. Once the card reports its error card, it keeps the software update dialog open until
 * that dialog is closed. The small helpers run their callbacks in a fixed order, for example
 * reporting a selected cook target before running onDone.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.OtaStatus
import com.syrerex.companion.app.ui.appliances.HardwareOTANotificationCard
import com.syrerex.companion.app.ui.appliances.dashboard.Dashboard
import com.syrerex.companion.app.ui.appliances.tiles.showSoftwareUpdateNotificationDialog
import com.syrerex.companion.app.ui.helpers.DefaultUiPrimitive
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.theme.AppTheme
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.CookTarget

// Hides the dialog and runs the shut-down action when the shown primitive is SHUT_DOWN.
private fun dismissDialog(
    showDialog: MutableState<Boolean>,
    onShutDown: () -> Unit,
    primitive: State<DefaultUiPrimitive>,
) {
    // The dialog hides for every primitive, but only SHUT_DOWN also runs onShutDown; GRILL_MODES,
    // for example, just closes it.
    showDialog.value = false
    if (primitive.value == DefaultUiPrimitive.SHUT_DOWN) {
        onShutDown()
    }
}

/**
 * A null appliance counts as not connected, and so does any connectivity other than CONNECTED.
 */
private fun isApplianceConnected(selectedAppliance: State<DisplayablePairedAppliance?>): Boolean =
    selectedAppliance.value?.connectivity == ApplianceConnectivity.CONNECTED

/**
 * second runs only after first returns, so if first throws, second never runs.
 */
private fun invokeInOrder(first: () -> Unit, second: () -> Unit) {
    first()
    second()
}

private fun openGrillModes(onPrimitiveRequested: (DefaultUiPrimitive) -> Unit) {
    onPrimitiveRequested(DefaultUiPrimitive.GRILL_MODES)
}

private fun onCookTargetSelected(
    onTargetSelected: (CookTarget) -> Unit,
    onDone: () -> Unit,
    target: CookTarget,
) {
    // The target is reported before onDone runs, so whatever onDone triggers comes after the
    // selection.
    onTargetSelected(target)
    onDone()
}

@Composable
internal fun GrillDashboard(
    currentValue: State<Int>,
    applianceCavityInfo: State<ApplianceCavityInfo>,
    graphData: State<ApplianceGraphData>,
    snapshotData: State<GraphSnapshotData?>,
    timerGraphs: State<ApplianceOventime?>,
    onPrimitive: () -> Unit,
    onOnboarding: () -> Unit,
) {
    // These delegated reads happen here, so GrillDashboard recomposes when the current value,
    // cavity info or graph data change; snapshotData and timerGraphs go on as holders and are not
    // read here.
    val current by currentValue
    val cavityInfo by applianceCavityInfo
    val graph by graphData
    // A null cavity hides the recipe name; any non-null cavity shows it.
    val hasRecipe = cavityInfo.cavity != null
    Dashboard(
        cavityInfo = cavityInfo.cavity,
        cookTargetsInfo = cavityInfo.cookTargets,
        timerGraphs = timerGraphs,
        graphSnapshotData = snapshotData,
        isSnapshotDataEmpty = graph.isSnapshotDataEmpty,
        currentValue = current,
        graphLoadingStatus = graph.loadingStatus,
        cookCavityChartData = graph.cookCavityChartData,
        probeTargetChartData = graph.probeTargetChartData,
        timersChartData = graph.timersChartData,
        showRecipeName = hasRecipe,
        onPrimitive = onPrimitive,
        onOnboarding = onOnboarding,
    )
}

@Composable
private fun HandleOtaNotification(
    otaStatus: State<OtaStatus?>,
    selectedAppliance: State<DisplayablePairedAppliance?>,
    onModeChanged: (String) -> Unit,
) {
    val dimensions = AppTheme.dimensions
    // Read once per composition; while it is null, nothing is drawn, not even the spacer below the
    // card.
    val status = otaStatus.value
    if (status != null) {
        // Without a selected appliance or pairing, the id is the empty string, and onModeChanged
        // receives that empty string.
        val applianceId = selectedAppliance.value?.pairing?.applianceId ?: ""
        val applianceName = resolveApplianceName(selectedAppliance.value)
        // The flag is remembered inside the non-null branch, so if the status turns null and back
        // again, it starts over at false.
        var isErrorCardShown by remember { mutableStateOf(false) }

        HardwareOTANotificationCard(
            modifier = Modifier.padding(horizontal = dimensions.spacingM),
            otaStatus = status,
            onErrorCardShownChanged = { isErrorCardShown = true },
        )
        Spacer(modifier = Modifier.height(dimensions.spacingXXL))
        if (isErrorCardShown) {
            // The dialog stays open while the flag is true; closing it resets the flag, and a
            // handled failure reports the appliance id through onModeChanged.
            showSoftwareUpdateNotificationDialog(
                applianceId = applianceId,
                applianceName = applianceName,
                otaStatus = status,
                onClosePressed = { isErrorCardShown = false },
                onFailEventHandled = { onModeChanged(applianceId) },
            )
        }
    }
}

@Composable
private fun GhostProbeCard(onConfigureProbes: () -> Unit) {
    val dimensions = AppTheme.dimensions
    val cardShape = AppTheme.shapes.medium
    // The elevation is fixed at 4 dp, while the padding and shape come from the theme.
    val cardElevation = CardDefaults.cardElevation(defaultElevation = 4.dp)

    Card(
        onClick = onConfigureProbes,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensions.spacingM, vertical = dimensions.spacingXXL),
        shape = cardShape,
        elevation = cardElevation,
    ) {
        GhostProbeCardContent()
    }
}
