/*
 * Composes temperatureRangeAlertPreview, the same content as lambda-2 but under its own key and
 * trace label. It skips when the change bits say nothing changed and the composer allows skipping,
 * and it traces the call while tracing is active.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsTemperatureRangeAlertKtLambda3 : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) = renderContent(p1, p2)

    private fun renderContent(previewComposer: Composer, previewInt: Int)  {
        // Masking with 0b1011 keeps bits 0, 1 and 3. A result of 2 permits the skip; for example,
        // 0b1010 masks to 0b1010 and still composes.
        if ((previewInt and 0b1011 == 2) && previewComposer.skipping) {
            previewComposer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -598280378, previewInt, -1,
                    "com.zensaro.companion.app.ui.appliances.launchpad.primitives.ComposableSingletons\$" +
                            ("TemperatureRangeAlertKt.lambda-3.<anonymous> (TemperatureRangeAlert.kt:413)")
                )
            }
            // Called with change mask 0, so skipping decisions inside the preview rest on its own
            // comparisons.
            temperatureRangeAlertPreview(previewComposer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
