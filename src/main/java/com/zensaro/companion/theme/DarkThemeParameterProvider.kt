/*
 * Gives previews the values false and then true, so a preview that takes this parameter is drawn
 * twice.
 */
package com.zensaro.companion.theme

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class DarkThemeParameterProvider : PreviewParameterProvider<Boolean> {
    override val values: Sequence<Boolean> =
        sequenceOf(false, true)
}
