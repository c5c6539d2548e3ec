/*
 * Renders directConfigurationIcons for the Boolean it receives. It skips when the Boolean is known
 * to be unchanged and the composer can skip, and it brackets the call with trace events when
 * tracing is active.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsSetTargetTemperatureKtLambda1 : Function3<Boolean, Composer, Int, Unit> {
    override fun invoke(p1: Boolean, p2: Composer, p3: Int) = renderContent(p1, p2, p3)

    private fun renderContent(previewBoolean: Boolean, previewComposer: Composer,
                              previewInt: Int)  {
        var dirty = previewInt
        // If the caller left the Boolean's bits 1–3 unset, composer.changed fills them in: 4 when
        // the value changed, 2 when it did not.
        if ((dirty and 0b1110 == 0)) {
            dirty = dirty or (if (previewComposer.changed(previewBoolean)) 4 else 2)
        }
        // The skip needs exactly bits 1 and 4 under 0x5b. So an unchanged Boolean alone (2) is not
        // enough: caller bit 4 must also be set.
        if ((dirty and 0x5b == 18) && previewComposer.skipping) {
            previewComposer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    424074556, dirty, -1,
                    "com.zensaro.companion.app.ui.appliances.launchpad.primitives.ComposableSingletons\$" +
                            ("SetTargetTemperatureKt.lambda-1.<anonymous> (SetTargetTemperature.kt:160)")
                )
            }
            // Forwards only the Boolean's three state bits; the force bit and any higher caller
            // bits are dropped.
            directConfigurationIcons(previewBoolean, 0, previewComposer, (dirty and 0b1110), 2)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
