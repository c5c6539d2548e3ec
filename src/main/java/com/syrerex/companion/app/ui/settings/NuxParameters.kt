/*
 * Supplies false and then true to Compose previews, so both boolean states are rendered.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

private class NuxParameters : PreviewParameterProvider<Boolean> {
    override val values: Sequence<Boolean>
        get() = sequenceOf(
            false,
            true
        )
}
