/*
 * Renders a GreyIconButton built from a drawable and a string resource, with a click handler that
 * does nothing.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

object GreyIconButtonPlainPreview {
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
