/*
 * Supplies preview parameters false, then true, so a preview that uses it renders twice.
 */
package com.syrerex.companion.theme

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class DarkThemeParameterProvider : PreviewParameterProvider<Boolean> {
    override val values: Sequence<Boolean> = sequenceOf(false, true)
}
