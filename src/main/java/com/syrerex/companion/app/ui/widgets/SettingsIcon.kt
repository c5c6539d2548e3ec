/*
 * Draws a 20 dp settings glyph inside a clickable icon button and passes every tap straight to the
 * caller's callback; it keeps no state.
 */
package com.syrerex.companion.app.ui.widgets

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R

@Composable
fun SettingsIcon(
    onSettingsTapped: () -> Unit,
) {
    IconButton(
        onClick = onSettingsTapped,
    ) {
        // The glyph takes the theme's onSurface tint, and a null description marks it as
        // decorative for accessibility services.
        Icon(
            painter = painterResource(id = R.drawable.ic_settings),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp),
            tint = AppTheme.colors.onSurface
        )
    }
}
