package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object StatusItemPreview {
    @Composable
    fun render() {
        // The click handler is a no-op, so tapping does nothing.
        StatusItemWithImage(
            text = stringResource(R.string.j),
            subtext = stringResource(R.string.i),
            image = R.drawable.a,
            onClick = ::onClick,
        )
    }

    private fun onClick() {
    }
}
