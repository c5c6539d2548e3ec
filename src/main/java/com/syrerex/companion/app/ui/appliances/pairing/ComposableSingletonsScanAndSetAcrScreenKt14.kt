/*
 * Draws the acr_edit_grill_serial_number string in bodyLarge type, tinted with the theme's
 * onSurface colour at the disabled alpha.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrerex.common.ui.ContentAlpha
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R

@Suppress("FunctionName")
internal object ComposableSingletonsScanAndSetAcrScreenKt14 {

    @Composable
    operator fun invoke() {
        // copy keeps the onSurface RGB and replaces only its alpha.
        Text(
            text = stringResource(R.string.acr_edit_grill_serial_number),
            style = MaterialTheme.typography.bodyLarge,
            color = AppTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
        )
    }
}
