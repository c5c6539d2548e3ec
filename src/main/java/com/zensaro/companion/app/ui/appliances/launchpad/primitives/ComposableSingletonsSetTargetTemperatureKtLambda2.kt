/*
 * Renders indirectConfigurationIcons for the Boolean it receives. It has the same change check,
 * skip rule and tracing as the direct-icons lambda, and only the callee, key and trace label
 * differ.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsSetTargetTemperatureKtLambda2 : Function3<Boolean, Composer, Int, Unit> {
    override fun invoke(p1: Boolean, p2: Composer, p3: Int) = renderContent(p1, p2, p3)

    private fun renderContent(previewBoolean: Boolean, previewComposer: Composer,
                              previewInt: Int)  {
        var dirty = previewInt
        // An unset slot (0) is resolved by comparing with the remembered value: a differing
        // Boolean sets 4, an equal one sets 2.
        if ((dirty and 0b1110 == 0)) {
            dirty = dirty or (if (previewComposer.changed(previewBoolean)) 4 else 2)
        }
        // Worked case: incoming 0b1_0000 with an equal Boolean gives 0b1_0010, which ANDed with
        // 0x5b is 18, so a skipping composer jumps to the group end. With a differing Boolean the
        // result is 0b1_0100 and the icons are composed.
        if ((dirty and 0x5b == 18) && previewComposer.skipping) {
            previewComposer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1529745253,
                    dirty,
                    -1,
                    "com.zensaro.companion.app.ui.appliances.launchpad" +
                            ".primitives.ComposableSingletons\$" +
                            ("SetTargetTemperatureKt.lambda-2.<anonymous> (SetTargetTemperature.kt:" + "173)")
                )
            }
            // Passes only bits 1–3 of dirty, so the callee sees the Boolean's resolved state but
            // not the force flag.
            indirectConfigurationIcons(previewBoolean, 0, previewComposer, (dirty and 0b1110),
                    2)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
