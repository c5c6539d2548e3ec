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
import com.syrerex.common.theme.getLinen
import com.syrerex.common.theme.getRedOverlay
import com.syrerex.common.theme.getTranslucentGrey
import com.syrerex.companion.util.defaultCardGradientDefaultShape

@Composable
fun Modifier.flameGradient(
    flameEnabled: Boolean
) : Modifier {

    return if (flameEnabled) {

        // In dark theme the gradient has five colour stops, and in light theme it has two.
        val flameColors = if (CommonTheme.useDarkTheme()) {
            listOf(Color.g(), Color.g(), getTranslucentGrey(), getTranslucentGrey(), getRedOverlay())
        } else {
            listOf(Color.g(), getTranslucentGrey())
        }

        this.background(Brush.n(flameColors))
    } else {
        // When the flame is disabled, the card falls back to the default card gradient and shape.
        this.defaultCardGradientDefaultShape()
    }
}

/**
 * Both branches draw a 3.dp border with the same shape, so selecting a card changes only the
 * colour and the layout never shifts.
 */
fun Modifier.applySelectionBorder(isSelected: Boolean): Modifier {
    return this.then(
        if (isSelected) {
            this.border(
                width = 3.dp,
                color = getLinen(),
                shape = RoundedCornerShape(16.dp)
            )
        } else {
            this.border(
                width = 3.dp,
                color = Color.g(),
                shape = RoundedCornerShape(16.dp)
            )
        }
    )
}
