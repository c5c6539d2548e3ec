package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ProgressDialogPreview {
    @Composable
    fun render() {
        // The dialog text comes from R.string.e, not from a literal.
        ProgressDialog(
            message = stringResource(R.string.e),
        )
    }
}
