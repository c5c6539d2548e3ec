/*
 * Draws an Image for a cook target, picking a drawable by target kind and, for the four probes, by
 * selection state, with an accessibility label built from the target's index. When no drawable
 * matches, nothing is composed.
 */
package com.zensaro.common.widgets

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.ui.R
import com.zensaro.model.CookTarget
import com.zensaro.model.ProbeTarget
import com.zensaro.model.TimedTarget
import com.zensaro.model.TimerTarget

@Composable
fun CookTargetIcon(
    cookTarget: CookTarget,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
) {
    // Only the four probe constants have a selected variant. Timed and timer targets use one
    // drawable whatever isSelected is, and any other target gets null.
    val icon = when (cookTarget) {
        ProbeTarget.PROBE_1 -> if (isSelected) R.drawable.c else R.drawable.h0
        ProbeTarget.PROBE_2 -> if (isSelected) R.drawable.d else R.drawable.i0
        ProbeTarget.PROBE_3 -> if (isSelected) R.drawable.e else R.drawable.j0
        ProbeTarget.PROBE_4 -> if (isSelected) R.drawable.f else R.drawable.k0
        is TimedTarget -> R.drawable.x0
        is TimerTarget -> R.drawable.z0
        else -> null
    }

    // Indexes are zero-based but labels are one-based, so slotIndex 2 is formatted as 3.
    val contentDescription = when (cookTarget) {
        is ProbeTarget -> stringResource(R.string.q0, cookTarget.probeIndex + 1)
        is TimedTarget -> stringResource(R.string.i1, cookTarget.slotIndex + 1)
        is TimerTarget -> stringResource(R.string.j1, cookTarget.slotIndex + 1)
        else -> null
    }

    // A null icon skips Image entirely, so the modifier is never applied and nothing takes layout
    // space.
    icon?.let {
        Image(
            painterResource(id = it),
            contentDescription,
            modifier = modifier
        )
    }
}

/**
 * Previews keep isSelected at its false default, so only the unselected probe drawable appears.
 */
@Preview
@Composable
private fun ProbeTargetIconPreview() {
    CommonTheme(false) {
        CookTargetIcon(
            cookTarget = ProbeTarget.PROBE_1,
        )
    }
}

@Preview
@Composable
private fun TimerTargetIconPreview() {
    CommonTheme(false) {
        CookTargetIcon(
            cookTarget = TimerTarget.TIMER_1,
        )
    }
}

@Preview
@Composable
private fun TimedTargetIconPreview() {
    CommonTheme(false) {
        CookTargetIcon(
            cookTarget = TimedTarget.TIMED_1,
        )
    }
}
