/*
 * Draws one icon button showing the ic_arrow_back drawable at 28 dp, tinted with the theme accent
 * color; its click handler is empty, so tapping it does nothing.
 */
package com.syrerex.companion.widgets

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrerex.companion.theme.AppTheme

object AppBarsButtonSlot {
    @Composable
    fun render() {
        // The size is set on the Icon, not on the IconButton, so only the drawn glyph is sized to
        // 28 dp.
        IconButton(
            onClick = {}
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_back),
                contentDescription = "",
                modifier = Modifier
                    .size(28.dp),
                tint = AppTheme.colors.accent
            )
        }
    }
}
