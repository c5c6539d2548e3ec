/*
 * Places the shared ProbeSelection widget inside a modal bottom sheet. cookTargets and
 * temperatureUnit are read here and passed as plain values. probeSlots is passed on as State for
 * the widget to read itself. The sheet keeps no state of its own.
 */
package com.syrerex.companion.app.ui.appliances.launchpad

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.syrerex.common.widgets.ProbeSelection
import com.syrerex.companion.theme.AppTheme
import com.syrerex.model.CookTarget
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.ProbeTarget
import com.syrerex.model.TemperatureUnit

/**
 * Bottom sheet in which the user picks the probe a temperature alert is for, with
 * [selectedTarget] marked. Picking a probe hands it to [onProbeSelected]; dismissing the sheet
 * calls [onDismiss].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProbeSelectionForTempAlerts(
    hasProbe: Boolean,
    selectedTarget: ProbeTarget?,
    cookTargets: State<List<CookTargetInfo>>,
    temperatureUnit: State<TemperatureUnit>,
    probeSlots: State<Map<ProbeTarget, DisplayableProbeSlot>>,
    onDismiss: () -> Unit,
    onProbeSelected: (CookTarget) -> Unit,
) {
    // A dismiss gesture calls onDismiss. Picking a probe does not close the sheet here, so the
    // caller must hide it if it should close.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // The bottom padding keeps the last probe row clear of the sheet's lower edge.
        ProbeSelection(
            isProbeAvailable = hasProbe,
            cookTargets = cookTargets.value,
            temperatureUnit = temperatureUnit.value,
            modifier = Modifier.padding(bottom = AppTheme.dimensions.spacingXXL),
            selectedTarget = selectedTarget,
            displayableProbeSlotsState = probeSlots,
            onProbeSelected = onProbeSelected,
        )
    }
}
