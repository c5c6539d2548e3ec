/*
 * Draws the icon for a cook slot, choosing both the image and its accessibility description by the
 * slot's runtime type. Slot types with no matching image draw nothing at all.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.syrerex.common.dashboard.probeIconRes
import com.syrerex.common.ui.R
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.DisplayableSlot
import com.syrerex.model.ProbeTarget
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimerTarget

@Composable
fun CookTargetIcon(cookTarget: DisplayableSlot, modifier: Modifier = Modifier, color: Color? = null) {
    // TimedTarget and TimerTarget share one drawable, while probe slots get a drawable that
    // probeIconRes picks from the slot itself.
    val icon = when (cookTarget) {
        is DisplayableProbeSlot -> probeIconRes(cookTarget)
        is TimedTarget -> R.drawable.d1
        is TimerTarget -> R.drawable.d1
        else -> null
    }
    // The description is chosen by its own match, with the slot number filled into the string;
    // types that match none of these branches get null.
    val description = when (cookTarget) {
        is ProbeTarget -> stringResource(R.string.p0, cookTarget.slotNumber)
        is TimedTarget -> stringResource(R.string.t1, cookTarget.slotNumber)
        is TimerTarget -> stringResource(R.string.x1, cookTarget.slotNumber)
        else -> null
    }

    // With no color the image keeps its own colors; otherwise it is tinted with that color.
    icon?.let {
        Image(
            painter = painterResource(id = icon),
            contentDescription = description,
            modifier = modifier,
            colorFilter = color?.let { ColorFilter.tint(it) }
        )
    }
}
