/*
 * Draws a 100 dp wide Surface holding a full-width button and a toggle button that share one
 * remembered in-progress flag. The flag is passed down as a MutableState, so fullWidthButton reads
 * the same value that both click handlers write.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zensaro.common.ui.R

internal val DrawToggleBox: @Composable () -> Unit = {
    val isInProgress = remember { mutableStateOf(false) }
    Surface(
        modifier = Modifier.width(
            100.dp
        )
    ) {
        drawToggleRow(
            isInProgress = isInProgress
        )
    }
}

@Composable
private fun drawToggleRow(
    isInProgress: MutableState<Boolean>
) {
    Column {
        // onClick is remembered per state object, so recomposition reuses the same lambda.
        // Pressing this button only ever sets the flag to true, so clearing it depends on the
        // toggle below.
        fullWidthButton(
            labelID = R.string.button_label,
            onClick = remember(isInProgress) {
                { isInProgress.value = true }
            },
            isInProgress = isInProgress
        )
        // Flips the in-progress state shown by the button above
        Button(
            onClick = remember(isInProgress) {
                { isInProgress.value = !isInProgress.value }
            },
            content = DrawToggleLabel
        )
    }
}
