/*
 * Builds card styling modifiers. flameGradient picks a vertical background gradient from a flag
 * and the current theme, falling back to the shared default card gradient when the flag is off.
 * applySelectionBorder appends a rounded border whose color alone marks selection.
 */
package com.syrerex.companion.app.ui.helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.Linen
import com.syrerex.common.theme.RedOverlay
import com.syrerex.common.theme.translucentGrey
import com.syrerex.companion.util.defaultCardGradient

/**
 * Composable because it reads the theme at composition time, so the colors follow theme changes.
 */
@Composable
fun Modifier.flameGradient(
    flameEnabled: Boolean
) : Modifier {

    return if (flameEnabled) {

        // The five colors are spaced evenly: transparent for the top quarter, blending to grey by
        // the middle, grey down to three quarters, then blending to red at the bottom.
        val flameColors = if (CommonTheme.useDarkTheme()) {
            listOf(Color.Transparent, Color.Transparent, translucentGrey, translucentGrey, RedOverlay)
        } else {
            listOf(Color.Transparent, translucentGrey)
        }

        this.background(Brush.verticalGradient(flameColors))
    } else {
        this.defaultCardGradient()
    }
}

fun Modifier.applySelectionBorder(isSelected: Boolean): Modifier {
    return this.then(
        if (isSelected) {
            Modifier.border(
                width = 3.dp,
                color = Linen,
                shape = RoundedCornerShape(16.dp)
            )
        } else {
            // Both branches share width and shape, so only the color differs between the two
            // states.
            Modifier.border(
                width = 3.dp,
                color = Color.Transparent,
                shape = RoundedCornerShape(16.dp)
            )
        }
    )
}
