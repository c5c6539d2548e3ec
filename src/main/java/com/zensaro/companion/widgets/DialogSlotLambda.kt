/*
 * Fills a four-argument dialog slot with nothing. renderDialogSlot either opens and closes an
 * empty trace section or skips its group.
 */
package com.zensaro.companion.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda
import s.e_2
import s.s_2

/** JuneAlertDialog.kt lambda-1: an empty dialog slot. */
internal object DialogSlotLambda : Lambda<Unit>(4), Function4<e_2, s_2, Composer, Int, Unit> {
    override fun invoke(p1: e_2, p2: s_2, p3: Composer, p4: Int) {
        renderDialogSlot(p1, p2, p3, p4)
    }

    @Suppress("EmptyMethod")
    private fun renderDialogSlot(scope: e_2, padding: s_2, composer: Composer, changed: Int) {
        // Padding is not compared here, unlike in DialogIconLambda, so only the caller's bits
        // count. For changed = 128, the mask gives 128 and a skipping composer skips. For 129, the
        // mask gives 129, so the empty body runs.
        if (changed and 0b10_1000_0001 != 0b1000_0000 || !composer.skipping) {

            if (isTraceInProgress()) {
                traceEventStart(
                    1_067_402_502,
                    changed,
                    -1,
                    "com.zensaro.companion.widgets.ComposableSingletons" +
                        "\$JuneAlertDialogKt.lambda-1.<anonymous> (JuneAlertDialog.kt:49)",
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
