/*
 * Keeps a local probe selection for a recipe and reports it to the caller through
 * updateSelectedTarget. The initial selection comes from slotIndex, and only when that slot's
 * target info is temperature-only. If nothing is selected on first launch, the first active probe
 * is picked, or NoTarget is reported when no probe is active. ProbeSelection draws the choices,
 * and each user pick updates both the local state and the callback.
 */
package com.syrerex.common.recipe

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import org.lighthousegames.logging.logging
import com.syrerex.common.widgets.findFirstActiveProbeInfo
import com.syrerex.common.widgets.findProbeInfoForSlotIndex
import com.syrerex.common.widgets.ProbeSelection
import com.syrerex.model.CookTarget
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.NoTarget
import com.syrerex.model.ProbeTarget
import com.syrerex.model.TemperatureUnit

private val log = logging()

@Composable
fun RecipeProbeSelection(
    slotIndex: Int?,
    cookTargets: List<CookTargetInfo>,
    temperatureUnit: TemperatureUnit,
    enabled: Boolean = true,
    displayableProbeSlotsState: State<Map<ProbeTarget, DisplayableProbeSlot>>,
    updateSelectedTarget: (CookTarget) -> Unit,
) {
    // The key is enabled, so toggling it rebuilds the state and drops any user pick, going back to
    // the slot-derived value. A null slotIndex, an unmatched slot, or a slot that is not
    // temperature-only all start as null.
    val (selectedTarget, setSelectedTarget) = remember(enabled) {
        mutableStateOf<ProbeTarget?>(
            slotIndex?.let { target ->
                cookTargets.findProbeInfoForSlotIndex(target)
                    ?.takeIf { it.isTemperatureOnly }
                    ?.target
            }
        )
    }

    // Auto-select first available probe if none selected
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it runs only on first entry and not when enabled
        // changes. It sees the selection as it was then.
        var newTarget: CookTarget? = selectedTarget

        if (newTarget == null) {
            val firstAvailable = cookTargets.findFirstActiveProbeInfo()?.target
                ?.also {
                    log.debug { "Auto-selecting first available: $it" }
                    setSelectedTarget(it)
                }

            // When no probe is active, the callback gets NoTarget while the local state stays
            // null, so ProbeSelection shows nothing selected.
            newTarget = firstAvailable
                ?: NoTarget.also {
                    log.debug { "No probe to auto-select. Setting NoTarget." }
                    setSelectedTarget(null)
                }
        }

        // Runs on every launch, so the caller is told about the selection even when it came from
        // slotIndex.
        updateSelectedTarget(newTarget)
    }

    ProbeSelection(
        enabled,
        cookTargets,
        temperatureUnit,
        selectedTarget = selectedTarget,
        displayableProbeSlotsState = displayableProbeSlotsState,
        onProbeSelected = { newSelection ->
            setSelectedTarget(newSelection)
            updateSelectedTarget(newSelection)
        }
    )
}
