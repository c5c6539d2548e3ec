/*
 * Renders a GreyIconButton from resource IDs. Its click handler is empty, so taps have no effect.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

object GreyIconButtonPreview {
    @Composable
    fun render() {
        GreyIconButton(
            iconRes = R.drawable.c,
            contentDescriptionRes = R.string.b,
            onClick = ::onClick,
        )
    }

    private fun onClick() {
    }
}
