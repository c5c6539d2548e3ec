/*
 * Draws a row of probe choices and a header that shows or hides that row. ProbeSelection makes one
 * ProbeTarget per slot from the probe count state. It looks up each target's info in the cook
 * targets and passes it to ProbeSelectionItem, which reports taps through onProbeSelected.
 * ProbeSelectionTitle shares the showProbeSelection state with its caller, flips it on tap and
 * picks its label and image from it.
 */
package com.zensaro.common.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.ui.R
import com.zensaro.common.widgets.temperature.temperatureWidgetSized
import com.zensaro.model.CookTargetInfo
import com.zensaro.model.ProbeTarget
import com.zensaro.model.ProbeTargetInfo
import com.zensaro.model.TemperatureUnit
import org.lighthousegames.logging.logging

private val logger = logging()

@Composable
fun ProbeSelection(
  probeCountState: State<Int>,
  cookTargets: List<CookTargetInfo>,
  temperatureUnit: TemperatureUnit,
  modifier: Modifier = Modifier,
  selectedTarget: ProbeTarget?,
  onProbeSelected: (ProbeTarget) -> Unit,
) {
  // Slots run from 0 to probeCount minus one, and any index that fromSlotIndex maps to null is
  // skipped. A count of zero or less gives an empty row.
  val availableProbeTargets = mutableListOf<ProbeTarget>().apply {
    val probeCount = readProbeCount(probeCountState)
    for (slotIndex in 0 until probeCount) {
      ProbeTarget.fromSlotIndex(slotIndex)?.let { add(it) }
    }
  }
  // With three targets, SpaceBetween pushes the outer items to the padded edges. With four or
  // more, SpaceEvenly puts equal gaps around every item, ends included.
  val arrangement =
    if (availableProbeTargets.size < 4) Arrangement.SpaceBetween else Arrangement.SpaceEvenly

  Row(
    modifier.fillMaxWidth().padding(horizontal = 24.dp),
    horizontalArrangement = arrangement,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    availableProbeTargets.forEach { probeTarget ->
      val info = cookTargets.findInfoForTarget(probeTarget)

      ProbeSelectionItem(
        probeTarget = probeTarget,
        selectedTarget = selectedTarget,
        onProbeSelected = onProbeSelected,
        info = info,
        temperatureUnit = temperatureUnit,
      )
    }
  }
}

@Composable
fun ProbeSelectionItem(
  probeTarget: ProbeTarget,
  selectedTarget: ProbeTarget?,
  onProbeSelected: (ProbeTarget) -> Unit,
  info: ProbeTargetInfo?,
  temperatureUnit: TemperatureUnit,
) {
  val dimensions = CommonTheme.dimensions
  // A null selectedTarget leaves every item unselected.
  val isSelected = probeTarget == selectedTarget
  val isProbeUnplugged = info?.isProbeUnplugged() ?: false
  // Alpha 0 makes the rounded background fully transparent, so only a selected item gets the faint
  // 4% primary tint.
  val backgroundColor = when (isSelected) {
    true -> CommonTheme.colors.primary.copy(alpha = .04f)
    false -> CommonTheme.colors.primary.copy(alpha = 0f)
  }

  Column(
    Modifier
      .wrapContentSize()
      .selectable(selected = isSelected, onClick = {})
      .background(backgroundColor, CommonTheme.shapes.small),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Spacer(Modifier.height(dimensions.spacing()))
    CookTargetIcon(probeTarget, Modifier.size(20.dp), isProbeUnplugged)
    // The lambda is keyed on all three captured values, so it is rebuilt when any of them changes
    // rather than keeping a stale flag or callback. Taps on an unplugged probe are dropped.
    val onClick = remember(isProbeUnplugged, onProbeSelected, probeTarget) {
      {
        if (!isProbeUnplugged) {
          onProbeSelected(probeTarget)
        }
      }
    }
    RadioButton(
      selected = isSelected,
      onClick = onClick,
      colors = RadioButtonDefaults.colors(selectedColor = CommonTheme.colors.onSurface),
    )
    temperatureWidgetSized(info?.currentTemp, temperatureUnit, 14.sp)
    Spacer(Modifier.height(dimensions.spacing()))
  }
}

@Composable
fun ProbeSelectionTitle(
  modifier: Modifier = Modifier,
  showProbeSelection: MutableState<Boolean>,
  probeTarget: ProbeTarget?,
) {
  val dimensions = CommonTheme.dimensions
  Row(
    modifier,
    horizontalArrangement = Arrangement.SpaceEvenly,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(
      text = stringResource(R.string.p0),
      style = CommonTheme.typography.body,
    )
    // Writing value recomposes the readers of showProbeSelection, such as the label and image
    // below.
    val toggleSelection = remember(showProbeSelection) {
      {
        showProbeSelection.value = !showProbeSelection.value
      }
    }
    Row(
      verticalAlignment = Alignment.CenterVertically,
      modifier = Modifier.clickable(onClick = toggleSelection),
    ) {
      // While the list is open, or when no probe is chosen, the label is o0. Otherwise r0 gets the
      // one-based slot, so slotIndex 2 shows 3.
      val selectProbeString = if (showProbeSelection.value) {
        stringResource(R.string.o0)
      } else {
        probeTarget?.let { stringResource(R.string.r0, it.slotIndex + 1) }
          ?: stringResource(R.string.o0)
      }
      Text(
        text = selectProbeString,
        color = CommonTheme.colors.onSurface,
        style = CommonTheme.typography.body,
      )
      Spacer(Modifier.width(dimensions.smallSpacing()))
      // The image swaps between L and h with the open state, while its description stays o0.
      if (showProbeSelection.value) {
        Image(painterResource(R.drawable.L),
          contentDescription = stringResource(R.string.o0))
      } else {
        Image(painterResource(R.drawable.h),
          contentDescription = stringResource(R.string.o0))
      }
    }
  }
}

/**
 * Returns the first ProbeTargetInfo whose probe is unplugged, or null when there is none. Entries
 * of other CookTargetInfo types are skipped.
 */
fun List<CookTargetInfo>.findSelectedInfo(): ProbeTargetInfo? =
  this.firstOrNull { it is ProbeTargetInfo && it.isProbeUnplugged() } as? ProbeTargetInfo

/**
 * When several entries match target, the earliest one wins, and null means none matched.
 */
fun List<CookTargetInfo>.findInfoForTarget(target: ProbeTarget): ProbeTargetInfo? =
  this.firstOrNull { it is ProbeTargetInfo && it.target == target } as? ProbeTargetInfo

private fun readProbeCount(probeCountState: State<Int>): Int {
  // Reading value during composition subscribes ProbeSelection, so a changed count recomposes the
  // row.
  return probeCountState.value
}
