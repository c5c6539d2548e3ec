/*
 * Shows the acr_dont_have_qr_code string resource as a single Text.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrerex.connect.R

internal object ComposableSingletonsScanAndSetAcrScreenKt11 {
    /**
     * stringResource looks the text up in the current configuration, so it follows the device
     * language.
     */
    val dontHaveQrCodeText: @Composable () -> Unit = {
        Text(stringResource(R.string.acr_dont_have_qr_code))
    }
}
