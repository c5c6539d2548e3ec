/*
 * Shows a ProgressDialog whose message is looked up from a string resource through stringResource.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ProgressDialogAltPreview {
    @Composable
    fun render() {
        ProgressDialog(
            message = stringResource(R.string.e),
        )
    }
}
