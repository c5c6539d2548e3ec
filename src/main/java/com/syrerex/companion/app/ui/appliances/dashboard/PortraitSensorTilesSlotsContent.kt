/*
 * Draws one group of probe slots as a vertical stack of sensor tiles inside a column, with every
 * input taken at construction. drawSlots is an extension on ColumnScope, and it renders each slot
 * of the group at groupIndex as a 48 dp tile followed by an 8 dp gap.
 */
package com.syrerex.companion.app.ui.appliances.dashboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.ProbeTarget
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.TemperatureUnit

internal class PortraitSensorTilesSlotsContent(
    private val slotGroups: List<List<DisplayableProbeSlot>>,
    private val groupIndex: Int,
    private val probeTargetInfos: Map<ProbeTarget, ProbeTargetInfo>?,
    private val temperatureUnit: TemperatureUnit,
    private val isSelected: Boolean,
    private val otherSlots: List<Any>,
    private val selectedIndex: Int,
    private val onProbeClick: (DisplayableProbeSlot) -> Unit,
) {

    @Composable
    fun ColumnScope.drawSlots() {
        // get throws IndexOutOfBoundsException when groupIndex is outside slotGroups, and an empty
        // group draws nothing.
        slotGroups.get(groupIndex).forEach { slot: DisplayableProbeSlot ->
            val info = probeTargetInfos?.get(slot.target)
            val modifier = Modifier
                .height(48.dp)
                .semantics {
                    testTagsAsResourceId = true
                    testTag = "ban-probeOne"
                }
            // Both temperatures are null when probeTargetInfos is null or has no entry for the
            // slot's target. isSelected and selectedIndex reach every tile unchanged.
            ProbeSensorTile(
                modifier = modifier,
                temp = info?.currentTemperature,
                targetTemp = info?.targetTemperature,
                temperatureUnit = temperatureUnit,
                slot = slot,
                isSelected = isSelected,
                otherSlots = otherSlots,
                selectedIndex = selectedIndex,
                isLandscape = false,
                onProbeClick = onProbeClick
            )
            // The spacer follows every tile, including the last, so the stack ends with an 8 dp
            // gap.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
