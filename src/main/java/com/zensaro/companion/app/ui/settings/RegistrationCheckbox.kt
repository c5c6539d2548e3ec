/*
 * Draws a themed checkbox inside a Row, bound two-way to a boolean MutableState.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.JuneCheckBoxColors
import v0.b_2

@Composable
internal fun RowScope.RegistrationCheckbox(checkedState: MutableState<Boolean>) {
    // The checked value is read from the state and each change is written back, so toggling
    // updates the state and recomposes with the new value. Colors come from the app theme.
    Checkbox(
        modifier = Modifier.align(b_2.a.g()),
        checked = checkedState.value,
        colors = JuneCheckBoxColors.colors(
            checkedColor = AppTheme.colors.checkboxChecked,
            uncheckedColor = AppTheme.colors.checkboxUnchecked
        ),
        onCheckedChange = { checkedState.value = it }
    )
}
