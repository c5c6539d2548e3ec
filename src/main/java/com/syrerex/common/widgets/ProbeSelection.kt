/*
 * Renders a probe-picking section in Compose: ProbeSelection splits the displayable slot map into
 * wired entries and builds portable entries from the cook targets that carry a current
 * temperature, then draws one ProbeSelectionItem row per entry, with a divider between the two
 * groups. Taps on a row go back through ProbeSelection. It passes temperature-only probes straight
 * to the caller but holds a programmed probe in local state until the user confirms an overwrite
 * dialog. Extension functions look up ProbeTargetInfo entries in a cook-target list, and factory
 * functions build fixed sample data for previews and tests.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.lighthousegames.logging.logging
import com.syrerex.common.guidance.createPortableProbeTarget
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.Linen
import com.syrerex.common.theme.white
import com.syrerex.common.ui.R
import com.syrerex.common.ui.createProbeSlot
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.common.widgets.temperature.TemperatureWidgetV2
import com.syrerex.model.CookTarget
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.ProbeTarget
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.ProgramInfo
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.WiredProbeTarget
import com.syrerex.recipe.data.ApplianceAccessoryModes
import com.syrerex.recipe.data.ApplianceInfo
import com.syrerex.model.findSlot
import com.syrerex.model.resolveSlotNumber

/**
 * Logger used only by the overwrite-dialog effect below.
 */
private val log = logging("ProbeSelection")

/**
 * A composable that displays probe selection options with wired and portable sections.
 * Shows available probes for selection, with special handling for temperature-only probes.
 */
@Composable
fun ProbeSelection(
    isProbeAvailable: Boolean,
    cookTargets: List<CookTargetInfo>,
    temperatureUnit: TemperatureUnit,
    modifier: Modifier = Modifier,
    selectedTarget: ProbeTarget?,
    displayableProbeSlotsState: State<Map<ProbeTarget, DisplayableProbeSlot>>,
    onProbeSelected: (ProbeTarget) -> Unit
) {
    val dimensions = CommonTheme.dimensions

    // Determine the message to show when there's no data
    val emptyMessage = when {
        // Order matters: when probes are unavailable, that message wins even if the target list is
        // also empty. A non-null message is drawn above the rows, but the rows below still render
        // from the slot map.
        !isProbeAvailable -> R.string.n0
        cookTargets.isEmpty() -> R.string.d0
        else -> null
    }

    // Reading the state value during composition makes this composable recompose whenever the slot
    // map changes; the helper only re-types the map keys.
    val sortedSlots = getProbeSlots(displayableProbeSlotsState)

    // Keeps only wired entries from the slot map, in the map's iteration order, and recomputes
    // only when the map instance changes.
    val wiredSlots = remember(sortedSlots) {
        sortedSlots.mapNotNull { (target, slot) ->
            if (target is WiredProbeTarget) target to slot else null
        }.toMap()
    }

    // Portable rows come from cookTargets, not the slot map. An entry counts only if it is a
    // ProbeTargetInfo whose slot target is portable and whose current temperature is non-null, so
    // a portable probe without a reading gets no row. Duplicate targets collapse in toMap, and the
    // last one is kept.
    val portableSlots = remember(cookTargets) {
        cookTargets.mapNotNull { cookTargetInfo ->
            val target = (cookTargetInfo as? ProbeTargetInfo)?.slot?.target
            if (target is PortableProbeTarget && (cookTargetInfo as ProbeTargetInfo).currentTemp != null) {
                target to cookTargetInfo.slot
            } else null
        }.toMap()
    }

    // Fixed order, with wired at index 0 and portable at index 1; the divider check below relies
    // on this.
    val slots = listOf(wiredSlots, portableSlots)

    // Holds the programmed probe that is waiting for overwrite confirmation; a non-null value
    // shows the dialog. remember without keys keeps it across recompositions.
    var selectedTargetToOverrideWith: ProbeTarget? by remember { mutableStateOf(null) }

    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        Column(
            Modifier.padding(horizontal = dimensions.spacingM)
        ) {
            Text(
                text = stringResource(R.string.o0),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(dimensions.spacingTiny))
            Text(
                text = stringResource(R.string.m0),
                fontSize = 18.sp,
            )
            Spacer(Modifier.height(dimensions.spacingTiny))
        }

        // Show error message if needed
        emptyMessage?.let { messageResId ->
            Text(
                text = stringResource(messageResId),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensions.spacingM,
                        vertical = dimensions.spacingS
                    ),
                color = Linen,
                textAlign = TextAlign.Center
            )
        }

        // Render both wired and portable probe groups
        slots.forEachIndexed { groupIndex, group ->
            group.forEach { (target, slot) ->
                val probeInfo = cookTargets.findProbeInfoByTarget(target)

                // The row's info comes from a lookup by target equality that does not check the
                // unplugged flag.
                ProbeSelectionItem(
                    isProbeAvailable = isProbeAvailable,
                    probeTarget = target,
                    selectedTarget = selectedTarget,
                    info = probeInfo,
                    temperatureUnit = temperatureUnit,
                    displayableProbeSlot = slot,
                    onProbeSelected = { probeTarget ->
                        // Temperature-only probes are selected directly, programmed probes ask before overwriting
                        if (probeInfo != null && probeInfo.isTemperatureOnly) {
                            // Temperature-only wins when both flags are set. A probe with neither
                            // flag, or with no matching info, is ignored here.
                            onProbeSelected(probeTarget)
                        } else if (probeInfo != null && probeInfo.isProgrammed) {
                            // A programmed probe is not reported yet: storing it opens the
                            // confirmation dialog below, which calls onProbeSelected only on
                            // confirm.
                            selectedTargetToOverrideWith = probeTarget
                        }
                    }
                )
            }

            // Add divider after the wired group when portable probes follow
            if (groupIndex < slots.lastIndex && group === wiredSlots) {
                // The index and identity checks mean only the wired group, which comes first, can
                // be followed by a divider: with two groups lastIndex is 1, so only group 0
                // passes. The divider is also skipped when there are no portable rows, even if
                // wired rows exist.
                if (portableSlots.isNotEmpty()) {
                    HorizontalDivider(
                        modifier = Modifier.padding(
                            horizontal = dimensions.spacingM,
                            vertical = dimensions.spacingTiny
                        )
                    )
                }
            }
        }

        // Show overwrite confirmation dialog if needed
        selectedTargetToOverrideWith?.let { targetToOverride ->
            val probe = targetToOverride.resolveSlotNumber(getProbeSlots(displayableProbeSlotsState))
            // Both lookups read the current slot map again, so the dialog reflects the latest
            // state. The resolved slot number is formatted into the message, and if findSlot
            // returns null no icon is drawn.
            val slot = targetToOverride.findSlot(getProbeSlots(displayableProbeSlotsState))

            // Keyed on the target, so the log line is written once per dialog target rather than
            // on every recomposition.
            LaunchedEffect(targetToOverride) {
                log.info { "display probe selection overwrite alert for probe: $targetToOverride" }
            }

            // Confirm clears the pending target before reporting it, while dismiss only clears it,
            // so the caller never hears about a cancelled overwrite.
            WeberAlertDialog(
                title = stringResource(R.string.c),
                message = stringResource(
                    R.string.b,
                    probe
                ),
                confirmText = stringResource(R.string.m),
                dismissText = stringResource(android.R.string.cancel),
                modifier = Modifier.wrapContentSize(),
                content = {
                    slot?.let {
                        CookTargetIcon(
                            cookTarget = it,
                            modifier = Modifier.size(42.dp, 24.dp)
                        )
                    }
                },
                onConfirm = {
                    selectedTargetToOverrideWith = null
                    onProbeSelected(targetToOverride)
                },
                onDismiss = { selectedTargetToOverrideWith = null }
            )
        }
    }
}

/**
 * Re-types the map keys from ProbeTarget to CookTarget so the map can go to findSlot and
 * resolveSlotNumber; as a cast, it returns the same map object.
 */
@Suppress("UNCHECKED_CAST")
private fun getProbeSlots(displayableProbeSlotsState: State<Map<ProbeTarget, DisplayableProbeSlot>>) =
    displayableProbeSlotsState.value as Map<CookTarget, DisplayableProbeSlot>

/**
 * A composable that displays a single probe selection item.
 * Shows probe icon, name, a note for portable probes, and current temperature if available.
 */
@Composable
fun ProbeSelectionItem(
    isProbeAvailable: Boolean,
    probeTarget: ProbeTarget,
    selectedTarget: ProbeTarget?,
    info: ProbeTargetInfo?,
    temperatureUnit: TemperatureUnit,
    displayableProbeSlot: DisplayableProbeSlot,
    onProbeSelected: (target: ProbeTarget) -> Unit,
) {
    val dimensions = CommonTheme.dimensions
    val colors = CommonTheme.colors

    // A row is selectable only with matching info that is temperature-only or programmed, and only
    // while probes are available. For example, a programmed probe with isProbeAvailable false is
    // drawn with a white icon and ignores taps.
    val isSelectable = info != null && (info.isTemperatureOnly || info.isProgrammed) && isProbeAvailable
    // Matches by slotIndex alone and is forced false for rows that can't be selected, so a
    // selectedTarget pointing at such a row shows no checked radio button.
    val isSelected = selectedTarget?.slotIndex == probeTarget.slotIndex && isSelectable

    // Determine the second line text based on probe type
    val secondLineTextResId = when {
        // Only portable probes get a second line; wired rows show just the name.
        probeTarget is PortableProbeTarget  -> R.string.e1
        else -> null
    }

    // The whole row is a tap target with enlarged padding. Both the row and the radio button
    // forward taps only when selectable, and the parent callback decides whether to report
    // directly or ask first.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .largerClickable(
                PaddingValues(horizontal = dimensions.spacingM, vertical = dimensions.spacingTiny),
                onClick = {
                    if (isSelectable) {
                        onProbeSelected(probeTarget)
                    }
                }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Probe icon
        CookTargetIcon(
            cookTarget = displayableProbeSlot,
            modifier = Modifier.size(42.dp, 24.dp),
            color = if (!isSelectable)
                white
            else
                null
        )

        Spacer(Modifier.width(dimensions.spacingS))
        // weight(1f) gives the name column the leftover width, which keeps the temperature and
        // radio button at the right edge.
        Column(
            Modifier
                .weight(1f)
                .padding(end = dimensions.spacingS)
        ) {

            Text(text = displayableProbeSlot.bestDisplayName, fontSize = 18.sp)

            Spacer(Modifier.height(4.dp))
            // Second line with appropriate text and color
            secondLineTextResId?.let {
                Text(
                    text = stringResource(it),
                    fontSize = 16.sp,
                    // primary color for selectable probes
                    color = if (isSelectable) colors.primary else white
                )
            }
        }

        // Current temperature widget if available
        info?.currentTemp?.let { currentTemp ->
            TemperatureWidgetV2(
                temperature = currentTemp,
                unit = temperatureUnit,
                fontSize = 30.sp
            )
        }

        Spacer(Modifier.width(4.dp))

        // Radio button

        RadioButton(
            selected = isSelected,
            onClick = {
                if (isSelectable) {
                    onProbeSelected(probeTarget)
                }
            },
            colors = RadioButtonDefaults.colors(
                selectedColor = colors.primary
            )
        )
    }
}

// ===== CookTargetInfo Extensions =====

/**
 * Finds the CookTargetInfo that matches a specific cook target.
 */
fun List<CookTargetInfo?>.findProbeInfoForCookTarget(target: CookTarget): ProbeTargetInfo? {
    // Skips null entries and infos that are not probe infos. An unplugged entry never matches, so
    // a target present only as unplugged returns null.
    return this.filterIsInstance<ProbeTargetInfo>()
        .find { it.target == target && !it.isProbeUnplugged }
}

/**
 * Finds the CookTargetInfo that matches a specific slot index.
 */
fun List<CookTargetInfo?>.findProbeInfoForSlotIndex(slotIndex: Int?): ProbeTargetInfo? {
    // Compares only the slot index, and the first plugged-in entry in list order wins. A null
    // slotIndex matches entries whose target index is also null.
    return this.filterIsInstance<ProbeTargetInfo>()
        .find { it.target.slotIndex == slotIndex && !it.isProbeUnplugged }
}

/**
 * Finds the first active CookTargetInfo in the list.
 */
fun List<CookTargetInfo?>.findFirstActiveProbeInfo(): ProbeTargetInfo? {
    // Returns the first temperature-only entry in list order; neither the unplugged flag nor the
    // programmed flag is checked.
    return this.filterIsInstance<ProbeTargetInfo>()
        .firstOrNull { it.isTemperatureOnly }
}

// ===== Mock Data Factory Functions =====

/**
 * Creates a mock Map<ProbeTarget, DisplayableProbeSlot> for preview/testing purposes.
 */
fun createMockProbeTargetMap(): Map<ProbeTarget, DisplayableProbeSlot> {
    // Four portable targets at slot indices 1 to 4 sit next to the four wired probes, giving an
    // eight-entry map.
    val portableTarget1 = createPortableProbeTarget(slotIndex = 1)
    val portableTarget2 = createPortableProbeTarget(slotIndex = 2)
    val portableTarget3 = createPortableProbeTarget(slotIndex = 3)
    val portableTarget4 = createPortableProbeTarget(slotIndex = 4)

    val allTargets = listOf<ProbeTarget>(
        WiredProbeTarget.PROBE_1,
        WiredProbeTarget.PROBE_2,
        WiredProbeTarget.PROBE_3,
        WiredProbeTarget.PROBE_4,
        portableTarget1,
        portableTarget2,
        portableTarget3,
        portableTarget4
    )

    // associateWith keeps list order, so wired entries iterate first. Only portable targets get
    // the mock appliance info, and wired ones get null.
    return allTargets.associateWith { target ->
        target.createProbeSlot(
            applianceInfo = if (target is PortableProbeTarget)
                createMockApplianceInfo()
            else
                null
        )
    }
}

/**
 * Creates a mock ProbeTargetInfo instance for a specific probe target.
 */
fun createMockProbeTargetInfo(
    target: ProbeTarget
): ProbeTargetInfo {
    val slot = target.createProbeSlot()

    // Current reading 195°F is above the 155°F target. Remaining time is 10,000 ms and elapsed
    // is 300,000 ms.
    return ProbeTargetInfo(
        slot = slot,
        program = ProgramInfo("Brisket, Packer Cut", false),
        targetTemp = Temperature.fromFahrenheit(155),
        ambientTemp = null,
        currentTemp = Temperature.fromFahrenheit(195),
        totalRemainingTimeMs = 10_000L,
        elapsedTimeMs = 300_000L,
        nextPromptTime = 10L,
        isDoneCooking = false,
        isProbeUnplugged = false
    )
}

/**
 * Creates a mock ApplianceInfo instance for preview/testing purposes.
 */
fun createMockApplianceInfo(): ApplianceInfo {
    // Only the name, model and platform carry values. Every list is empty and every URL and
    // optional field is null, so previews built on it show no imagery, codes or modes.
    return ApplianceInfo(
        name = "Smart Probe",
        deviceModel = "smart_probe",
        minimumSoftwareVersion = null,
        platform = "saber",
        productSKU = null,
        croppedThumbnailUrl = null,
        smallImageUrl = null,
        heroImageUrl = null,
        pairVideoCelsiusUrl = null,
        pairVideoFahrenheitUrl = null,
        grillingTips = emptyList(),
        errorCodes = emptyList(),
        warningCodes = emptyList(),
        onBoardingInstructions = emptyList(),
        grillModeIds = null,
        grillModes = emptyList(),
        accessoryModes = ApplianceAccessoryModes("", "", emptyList()),
        temperatureRangeGroups = emptyList(),
        acrTemplate = null,
    )
}

// ===== UI Helper Functions =====

/**
 * Finds the ProbeTargetInfo that matches a specific ProbeTarget.
 */
fun List<CookTargetInfo?>.findProbeInfoByTarget(target: ProbeTarget?): ProbeTargetInfo? {
    // A null target short-circuits to null. Unlike findProbeInfoForCookTarget, this lookup also
    // matches unplugged entries, so a row can still receive info for an unplugged probe.
    if (target == null) return null

    return this.filterIsInstance<ProbeTargetInfo>()
        .find { it.target == target }
}
