/*
 * Provides a shared composable slot that takes a column scope and padding but emits nothing. Its
 * invoke passes everything to a private body that either opens and closes a trace section or skips
 * the group.
 */
package com.zensaro.companion.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import kotlin.jvm.internal.Lambda

/** JuneAlertDialog.kt lambda-1: an empty dialog slot. */
internal object DialogSlotLambda : Lambda<Unit>(4), Function4<ColumnScope, PaddingValues, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, padding: PaddingValues, composer: Composer, changed: Int) {
        renderDialogSlot(scope, padding, composer, changed)
    }

    @Suppress("EmptyMethod")
    private fun renderDialogSlot(scope: ColumnScope, padding: PaddingValues, composer: Composer, changed: Int) {
        // The body runs when the masked changed bits differ from 0b1000_0000 or the composer is
        // not skipping; otherwise the group is skipped.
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
            // Because the slot emits no content, the trace section is ended straight after it
            // starts.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
