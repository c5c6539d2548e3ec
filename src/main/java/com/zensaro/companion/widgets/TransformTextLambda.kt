/*
 * Provides a composable text transform that wraps a pass-through of its input in a replaceable
 * group and, when tracing is active, a trace section.
 */
package com.zensaro.companion.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

/** JuneAlertDialog.kt lambda-11 inner lambda: returns the text unchanged. */
internal object TransformTextLambda : Lambda<String>(3), Function3<String, Composer, Int, String> {
    override fun invoke(text: String, composer: Composer, changed: Int): String =
        transformText(text, composer, changed)

    @Suppress("EmptyMethod")
    private fun transformText(text: String, composer: Composer, changed: Int): String {
        // This group must be closed by endReplaceableGroup before returning, or the composer's
        // group structure would be left unbalanced.
        composer.startReplaceableGroup(550_551_998)
        if (isTraceInProgress()) {
            traceEventStart(
                550_551_998,
                changed,
                -1,
                "com.zensaro.companion.widgets.ComposableSingletons" +
                    "\$JuneAlertDialogKt.lambda-11.<anonymous>.<anonymous> (JuneAlertDialog.kt:317)",
            )
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        // For example, "abc" in gives "abc" out, whatever the composer or changed flags hold.
        return text
    }
}
