package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.runtime.MutableFloatState

import androidx.compose.ui.text.TextLayoutResult

internal class InactiveApplianceTileShrink(
    private final val `$multiplier$delegate`: MutableFloatState,
) : Function1<TextLayoutResult, Unit> {
    public override operator fun invoke(textLayoutResult: TextLayoutResult) {
        // Every time hasVisualOverflow reports true, the multiplier shrinks by ten percent: 1.0, then 0.9, then
        // 0.81. This repeats until hasVisualOverflow is false.
        if (textLayoutResult.hasVisualOverflow) {
            `$multiplier$delegate`.floatValue = `$multiplier$delegate`.floatValue * 0.9f
        }
    }
}
