/*
 * A singleton composable function object that calls CustomNameScreenContent unless the runtime
 * lets it skip. It passes a default name, an Updated display-name status, aliasExists false and
 * no-op callbacks. A trace section wraps the call only while a trace is recording.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsCustomGrillNameScreenKt1 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Recompose unless nothing changed and the composer may skip
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(
                key = 1455690259,
                dirty1 = changed,
                dirty2 = -1,
                info = "com.zensaro.companion.app.ui"
                        + ".settings.ComposableSingletons\$CustomGrillNameScreenKt" +
                        ".lambda-1.<anonymous> (CustomGrillNameScreen.kt:368)"
            )
            // onApply ignores both of its arguments, so applying a name changes nothing here.
            CustomNameScreenContent(
                defaultName = "SmokeFire",
                displayNameStatus = DisplayNameStatus.Updated("Darth Smokus"),
                onApply = { _, _ -> },
                aliasExists = false,
                onBackClick = {}
            )
            if (isTraceInProgress()) traceEventEnd()
        } else {
            // Skipping leaves the earlier content in place.
            composer.skipToGroupEnd()
        }
    }
}
