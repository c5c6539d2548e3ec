/*
 * Supplies previews with two parameter sets, isDonenessGuide true then false, so each preview
 * using this provider renders once per value.
 */
package com.syrerex.companion.app.ui.recipe

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

private class PreviewParamsProvider : PreviewParameterProvider<PreviewParams> {

    override val values: Sequence<PreviewParams> =
        sequenceOf(
            PreviewParams(
                isDonenessGuide = true,
            ),
            PreviewParams(
                isDonenessGuide = false,
            )
        )
}
