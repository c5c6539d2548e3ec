package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

object GreyIconButtonPlainPreview {
    @Composable
    fun render() {
        // Same arguments as GreyIconButtonPreview; each is wrapped by a different surface preview.
        greyIconButton(
            iconRes = R.drawable.c,
            contentDescription = R.string.b,
            onClick = ::onClick,
        )
    }

    private fun onClick() {
    }
}
