/*
 * Draws a theme-coloured switch, centred vertically in a row, that writes each toggle straight
 * back into the caller's shared state.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrerex.companion.theme.AppTheme

@Composable
internal fun ProductRegistrationSwitch(
    scope: RowScope,
    checked: MutableState<Boolean>,
) {
    // Running inside the row scope makes the row-only align modifier available.
    with(scope) {
        val modifier = Modifier.align(Alignment.CenterVertically)
        // Reading the value here ties this composable to the state, so changes made elsewhere
        // redraw it.
        val checkedValue = checked.value
        // The unchecked icon colour is added by copying the colours that already hold the checked
        // overrides.
        Switch(
            checked = checkedValue,
            onCheckedChange = { checked.value = it },
            modifier = modifier,
            colors = SwitchDefaults.colors(
                checkedThumbColor = AppTheme.colors.primary,
                checkedTrackColor = AppTheme.colors.secondary,
                checkedBorderColor = AppTheme.colors.surface,
            ).copy(uncheckedIconColor = AppTheme.colors.secondary),
        )
    }
}
