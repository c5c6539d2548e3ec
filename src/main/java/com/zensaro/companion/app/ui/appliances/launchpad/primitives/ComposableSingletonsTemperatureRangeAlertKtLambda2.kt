/*
 * Composes temperatureRangeAlertPreview with a zero change mask. It skips the call when the
 * caller's bits show nothing changed and the composer is skipping, and emits trace start and end
 * events around it while tracing is on.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsTemperatureRangeAlertKtLambda2 : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) = renderContent(p1, p2)

    private fun renderContent(previewComposer: Composer, previewInt: Int)  {
        // Only bits 0, 1 and 3 are tested. For example, 2 skips, while 0 (state unknown) or 3 (bit
        // 0 set) runs the preview.
        if ((previewInt and 0b1011 == 2) && previewComposer.skipping) {
            previewComposer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    966007496, previewInt, -1,
                    "com.zensaro.companion.app.ui.appliances.launchpad.primitives.ComposableSingletons\$" +
                            ("TemperatureRangeAlertKt.lambda-2.<anonymous> (TemperatureRangeAlert.kt:405)")
                )
            }
            // The zero mask leaves the callee to compare its own inputs.
            temperatureRangeAlertPreview(previewComposer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
