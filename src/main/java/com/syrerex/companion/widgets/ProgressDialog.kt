/*
 * Shows a modal dialog with a spinning ring and an optional message below it, and exposes the ring
 * on its own for inline use. ProgressDialog wraps a rounded, elevated surface around
 * ProgressIndicator. The ring is a full, static circular indicator whose gradient border is
 * rotated by an infinite transition, so the motion comes from the border rather than from any
 * progress value.
 */
package com.syrerex.companion.widgets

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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.syrerex.common.theme.CommonTheme
import com.syrerex.companion.theme.AppTheme

/**
 * A stylized, modal progress circle. This shows something is
 * in progress.
 */
@Composable
fun ProgressDialog(
    progress: Dp = 16.dp,
    color: Color = AppTheme.colors.primaryContainer,
    strokeWidth: Dp = 40.dp,
    message: String?
) {
    // Padding and spacing come from the shared common theme, while colors and text style come from
    // AppTheme.
    val dimensions = CommonTheme.dimensions
    // The dialog cannot be dismissed by the user
    Dialog(onDismissRequest = {}) {
        // The progress parameter only sets this surface's corner radius, 16 dp by default.
        Surface(
            shape = RoundedCornerShape(progress),
            shadowElevation = 4.dp,
        ) {
            Column(
                modifier = Modifier.padding(dimensions.contentPadding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // strokeWidth, 40 dp by default, is used here as the ring's diameter.
                ProgressIndicator(strokeWidth, color)
                // With a null message only the ring is shown, and no spacer is added below it.
                if (message != null) {
                    Spacer(Modifier.height(dimensions.spacing))
                    Text(
                        text = message,
                        style = AppTheme.typography.body
                    )
                }
            }
        }
    }
}

@Composable
fun ProgressIndicator(
    size: Dp,
    color: Color,
    modifier: Modifier = Modifier
) {
    val transition = rememberInfiniteTransition()
    // One full turn of the ring every 600 ms
    val rotation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(keyframes { durationMillis = 600 }),
        label = "progress-indicator",
    )
    // Progress 1f draws a complete 1 dp track in the background color, so only the 6 dp
    // sweep-gradient border, fading from background to the full color, stands out. Rotate comes
    // before border in the chain, so the border is drawn inside the rotated layer and its bright
    // end circles the ring.
    CircularProgressIndicator(
        progress = 1f,
        modifier = modifier
            .size(size)
            .rotate(rotation)
            .border(
                6.dp,
                Brush.sweepGradient(
                    listOf(
                        AppTheme.colors.background,
                        color.copy(alpha = 0.1f),
                        color
                    )
                ),
                CircleShape
            ),
        color = AppTheme.colors.background,
        strokeWidth = 1.dp,
    )
}
