/*
 * Draws a Column holding a single fullWidthButton labelled with R.string.button_label, with a
 * plain Modifier.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zensaro.common.ui.R

internal val DrawLabelRow: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // With only one child, SpaceBetween places this button at the top of the Column.
        fullWidthButton(
            labelID = R.string.button_label,
            modifier = Modifier,
            onClick = {}
        )
    }
}
