/*
 * Draws a colored, clickable tile card whose shadow sinks while pressed and whose clicks pass
 * through a throttle. One interaction source feeds both the card and the pressed-state reader, so
 * the card's own press tracking drives the animated elevation passed to shadowTile.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.ApplianceTheme

@Composable
fun EmberTile(
    color: Color,
    modifier: Modifier,
    contentPadding: PaddingValues = PaddingValues(16.dp),
    onClick: () -> Unit = {},
    content: @Composable (BoxScope.() -> Unit)
) {
    // Remembered so the throttle's last-event time survives recomposition; a new filter on each
    // pass would let every tap through.
    val filter = remember { SingleEventFilter() }
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Animates between 4 dp at rest and 0 dp while pressed.
    val elevation by animateDpAsState(
        targetValue = if (isPressed) 0.dp else 4.dp,
        label = "elevation"
    )
    val elevatableModifier = modifier.shadowTile(elevation)
    Card(
        onClick = {
            filter.invokeThrottled(onClick)
        },
        modifier = elevatableModifier,
        shape = ApplianceTheme.shapes.tile,
        colors = CardDefaults.cardColors(
            containerColor = color
        ),
        interactionSource = interactionSource,
    ) {
        // Content fills the card width inside the padding, which is 16 dp on every side by
        // default.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(contentPadding),
        ) {
            content()
        }
    }
}
