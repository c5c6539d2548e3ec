/*
 * A singleton composable function object that calls CustomNameScreenContent unless the runtime
 * lets it skip. It passes a default name, an Updated display-name status, aliasExists false and
 * no-op callbacks. The call is traced only while a trace is recording.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsCustomGrillNameScreenKt3 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Recompose unless nothing changed and the composer may skip
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(
                key = -1177319127,
                dirty1 = changed,
                dirty2 = -1,
                info = "com.zensaro.companion.app" +
                        ".ui.settings.ComposableSingletons\$CustomGrillNameScreenKt" +
                        ".lambda-3.<anonymous> (CustomGrillNameScreen.kt:384)"
            )
            // The arguments match those in ComposableSingletonsCustomGrillNameScreenKt1; only the
            // trace key and text set the two apart.
            CustomNameScreenContent(
                defaultName = "SmokeFire",
                displayNameStatus = DisplayNameStatus.Updated("Darth Smokus"),
                onApply = { _, _ -> },
                aliasExists = false,
                onBackClick = {}
            )
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
