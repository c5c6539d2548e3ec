/*
 * A singleton composable function object that, unless the runtime lets it skip, places a
 * full-width Material Surface around the lambda1 content of
 * ComposableSingletonsCustomGrillNameScreenKt. The call is traced only while a trace is recording.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

internal object ComposableSingletonsCustomGrillNameScreenKt2 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Recompose unless nothing changed and the composer may skip
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(
                key = -1860296745,
                dirty1 = changed,
                dirty2 = -1,
                info = "com.zensaro.companion.app" +
                        ".ui.settings.ComposableSingletons\$CustomGrillNameScreenKt" +
                        ".lambda-2.<anonymous> (CustomGrillNameScreen.kt:367)"
            )
            // The content is a stored lambda instance rather than a new one, so this call draws
            // whatever that shared lambda composes inside the surface.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                content = ComposableSingletonsCustomGrillNameScreenKt.lambda1
            )
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
