/*
 * Draws text in a bold-weight style that keeps shrinking its font size until layout no longer
 * reports visual overflow.
 */
package com.zensaro.companion.util

import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

@Composable
fun AutoSizeText(text: String, modifier: Modifier = Modifier) {
    // The scale survives recompositions and only ever goes down, halving on each overflowing
    // layout (1, 0.5, 0.25, …). Each change triggers a new layout until the text fits. It is never
    // raised again, so later shorter text keeps the reduced size.
    var scale by remember { mutableStateOf(1f) }
    // The font size is the typography.e size multiplied by the current scale. The weight and the
    // LocalContentColor color are passed separately from the style.
    Text(
        text = text,
        modifier = modifier,
        style = MaterialTheme.typography.e.copy(fontSize = MaterialTheme.typography.e.fontSize * scale),
        fontWeight = FontWeight.a,
        color = LocalContentColor.current,
        onTextLayout = { textLayoutResult ->
            if (textLayoutResult.hasVisualOverflow)
                scale *= 0.5f
        }
    )
}
