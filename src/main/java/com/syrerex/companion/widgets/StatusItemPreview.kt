package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable
import a3.f_2

object StatusItemPreview {
    @Composable
    fun render() {
        // Shown enabled, and the click handler is a no-op, so tapping does nothing.
        StatusItemWithImage(
            title = f_2.b(R.string.j),
            subTitle = f_2.b(R.string.i),
            imageRes = R.drawable.a,
            enabled = true,
            onClick = ::onClick,
        )
    }

    private fun onClick() {
    }
}
