/*
 * Renders SliderLevelIndicatorLabel at a fixed 21 sp for the integer it receives. It skips the
 * work when the value is unchanged and the composer can skip, and it wraps the call in trace
 * events while tracing is on.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsManualModeScreenKtLambda1 : Function3<Int, Composer, Int, Unit> {
    override fun invoke(p1: Int, p2: Composer, p3: Int) = renderContent(p1, p2, p3)

    private fun renderContent(value: Int, previewComposer: Composer, previewInt: Int)  {
        var dirty = previewInt
        // Bits 1–3 describe value. When the caller left them 0, composer.changed fills them in: 4
        // if the value differs from the stored one, 2 if it is equal.
        if ((dirty and 0b1110 == 0b0000)) {
            dirty = dirty or (if (previewComposer.changed(value)) 0b0100 else 0b0010)
        }
        // Example: caller bit 4 plus an unchanged value gives 0b1_0010, which matches 0x12 and
        // skips. A changed value gives 0b1_0100, which does not match, so the label is drawn.
        if ((dirty and 0b0101_1011 == 0b0001_0010) && previewComposer.skipping) {
            previewComposer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    937444672,
                    dirty,
                    -1,
                    "com.zensaro.companion.app.ui.appliances.launchpad" +
                            ".primitives.ComposableSingletons\$" +
                            ("ManualModeScreenKt.lambda-1.<anonymous> (ManualModeScreen.kt:" + "127)")
                )
            }
            // Shifts value's state bits from slot 1 into the callee's second slot and marks the
            // constant first slot with 0b0110. For example, dirty 0b0100 becomes 0b10_0110.
            SliderLevelIndicatorLabel(21.sp, value, previewComposer, (dirty shl 3 and
                    0b0111_0000 or 0b0110))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
