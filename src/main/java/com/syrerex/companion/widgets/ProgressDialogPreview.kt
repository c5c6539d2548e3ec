package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable
import a3.f_2

object ProgressDialogPreview {
    @Composable
    fun render() {
        // The dialog text comes from R.string.e through f_2.b, not from a literal.
        ProgressDialog(
            text = f_2.b(R.string.e),
        )
    }
}
