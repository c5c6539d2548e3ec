/*
 * Shows a Material 3 Text whose string is looked up from the acr_search_for_grill resource, so it
 * follows the current configuration's locale.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import androidx.compose.ui.res.stringResource
import com.syrerex.connect.R
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsScanAndSetAcrScreenKtLambda147650955 {
    @Composable
    fun Content() {
        Text(
            text = stringResource(R.string.acr_search_for_grill),
        )
    }
}
