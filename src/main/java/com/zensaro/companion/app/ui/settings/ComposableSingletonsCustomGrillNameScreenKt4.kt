/*
 * A singleton composable function object that, unless the runtime lets it skip, wraps the lambda3
 * content of ComposableSingletonsCustomGrillNameScreenKt in a Material Surface that fills the
 * available width. The call is traced only while a trace is recording.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

internal object ComposableSingletonsCustomGrillNameScreenKt4 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Recompose unless nothing changed and the composer may skip
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(
                key = -114748179,
                dirty1 = changed,
                dirty2 = -1,
                info = "com.zensaro.companion.app" +
                        ".ui.settings.ComposableSingletons\$CustomGrillNameScreenKt" +
                        ".lambda-4.<anonymous> (CustomGrillNameScreen.kt:383)"
            )
            // ComposableSingletonsCustomGrillNameScreenKt2 hands the Surface lambda1, while this
            // one hands it lambda3; the modifier is the same.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                content = ComposableSingletonsCustomGrillNameScreenKt.lambda3
            )
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
