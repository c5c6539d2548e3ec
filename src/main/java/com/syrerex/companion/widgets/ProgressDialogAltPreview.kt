package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable
import a3.f_2

object ProgressDialogAltPreview {
    @Composable
    fun render() {
        // Identical to ProgressDialogPreview; both pass the same string resource.
        ProgressDialog(
            text = f_2.b(R.string.e),
        )
    }
}
