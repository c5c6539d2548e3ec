/*
 * Shows TrailingTitleAppBar on a Surface, titled from the same trailing-title string that
 * AppBarsTextSlot uses, with a trailing click handler that does nothing.
 */
package com.syrerex.companion.widgets

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object AppBarsTrailingSlot {
    @Composable
    fun render() {
        Surface {
            TrailingTitleAppBar(
                title = stringResource(id = R.string.app_bar_preview_part_trailing_title),
                onTrailingClick = {},
            )
        }
    }
}
