/*
 * Caches one composable lambda that renders WhatsNewScreen with a null first argument and an empty
 * callback, reused across compositions rather than rebuilt each time.
 */
package com.zensaro.companion.app.ui.whatsnew

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object `ComposableSingletons$WhatsNewScreenKt` {
    var `lambda-1`: ComposableLambda =
        composableLambdaInstance(574135014, false) { composer: Composer, changed: Int ->
            if (changed and 0b1011 == 0b0010 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) traceEventStart(
                    574135014,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.whatsnew.ComposableSingletons\$WhatsNewScreenKt.lambda-1.<anonymous> (WhatsNewScreen.kt:139)"
                )
                // Default mask 1: the modifier falls back to its default value.
                WhatsNewScreen(null, {}, composer, 48, 1)
                // Ends the trace only while tracing is active, pairing the start above.
                if (isTraceInProgress()) traceEventEnd()
            }
        }
}
