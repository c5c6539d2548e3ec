/*
 * Shows a modal loading dialog that the user cannot dismiss. It is a rounded, raised card with a
 * spinning ring above a line of text taken from a string resource. ProgressDialog builds the card
 * and the text, and ProgressIndicator draws the ring and owns its rotation. The two previews
 * render the same dialog with AppTheme given false and then true.
 */
package com.zensaro.companion.widgets

import androidx.annotation.StringRes
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.zensaro.common.theme.CommonTheme
import com.zensaro.companion.R
import com.zensaro.companion.theme.AppTheme

/**
 * The padding argument sets the card's corner radius, not spacing, and strokeWidth sets the ring's
 * diameter, not its line width; with the defaults the card has 16 dp corners and a 40 dp ring.
 */
@Composable
fun ProgressDialog(
    padding: Dp = 16.dp,
    color: Color = AppTheme.customColors.primaryContainer,
    strokeWidth: Dp = 40.dp,
    @StringRes textRes: Int
) {
    val dimens = CommonTheme.customDimensions
    // The dismiss callback does nothing, so back presses and taps outside leave the dialog open;
    // it goes away only when the caller stops composing ProgressDialog.
    Dialog(
        onDismissRequest = { },
        content = {
            Surface(
                shape = RoundedCornerShape(padding),
                elevation = 4.dp
            ) {
                // Bottom padding is left off here because the Text below adds dimens.m under
                // itself, which gives the card the same margin on all four sides.
                Column(
                    modifier = Modifier
                        .padding(start = dimens.m, top = dimens.m, end = dimens.m),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ProgressIndicator(
                        strokeWidth = strokeWidth,
                        color = color
                    )
                    Spacer(
                        modifier = Modifier.height(dimens.height)
                    )
                    Text(
                        text = stringResource(id = textRes),
                        modifier = Modifier
                            .padding(bottom = dimens.m),
                        style = AppTheme.typography.bodyMedium
                    )
                }
            }
        }
    )
}

@Composable
internal fun ProgressIndicator(
    strokeWidth: Dp,
    color: Color
) {
    // The transition is remembered, so the angle keeps running across recompositions instead of
    // restarting from 0.
    val infiniteTransition = rememberInfiniteTransition()
    // With no keyframe entries the value moves from 0 to 360 over 600 ms, then restarts at 0,
    // which looks the same as 360, so the ring turns once every 600 ms with no visible jump.
    val angle by infiniteTransition.animateFloat(
        initialValue = 0F,
        targetValue = 360F,
        animationSpec = infiniteRepeatable(
            animation = keyframes { durationMillis = 600 }
        )
    )
    // The sweep gradient spreads these three colors evenly around the circle: background at the
    // start, the 10% alpha tint halfway round, and the full color at the end, where it meets the
    // background in a hard edge that reads as the spinner's head.
    val colors = listOf(
        AppTheme.customColors.background,
        color.copy(alpha = 0.1F),
        color
    )
    // The indicator itself is only a full 1 dp ring in the background color. The visible spinner
    // is the 6 dp gradient border, and rotate comes before border in the chain so the rotation
    // turns the border too.
    CircularProgressIndicator(
        progress = 1F,
        modifier = Modifier
            .size(strokeWidth)
            .rotate(angle)
            .border(
                width = 6.dp,
                brush = Brush.sweepGradient(colors = colors),
                shape = CircleShape
            ),
        color = AppTheme.customColors.background,
        strokeWidth = 1.dp
    )
}

@Preview
@Composable
internal fun ProgressDialogLightPreview() {
    // Passes false to AppTheme; the dark preview below differs only by passing true.
    AppTheme(false) {
        ProgressDialog(
            padding = 16.dp,
            strokeWidth = 40.dp,
            textRes = R.string.welcome_description
        )
    }
}

@Preview
@Composable
internal fun ProgressDialogDarkPreview() {
    AppTheme(true) {
        ProgressDialog(
            padding = 16.dp,
            strokeWidth = 40.dp,
            textRes = R.string.welcome_description
        )
    }
}
