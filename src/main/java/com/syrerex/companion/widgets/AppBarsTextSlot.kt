/*
 * Shows AppBarWithButton titled from the trailing-title string resource, with back and button
 * handlers that do nothing.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

object AppBarsTextSlot {
    @Composable
    fun render() {
        AppBarWithButton(
            title = R.string.app_bar_preview_part_trailing_title,
            onBackClick = {},
            onButtonClick = {}
        )
    }
}
