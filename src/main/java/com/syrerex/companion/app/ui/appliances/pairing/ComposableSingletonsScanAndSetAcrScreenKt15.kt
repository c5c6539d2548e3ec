/*
 * Draws the acr_next_btn string as plain Text with no style or colour given, so Text falls back to
 * its defaults from the surrounding theme.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrerex.connect.R

@Suppress("FunctionName")
internal object ComposableSingletonsScanAndSetAcrScreenKt15 {

    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(R.string.acr_next_btn)
        )
    }
}
