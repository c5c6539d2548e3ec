/*
 * Holds one shared composable lambda that takes two strings and a callback, ignores all three and
 * draws nothing. When tracing is on, it only wraps an empty body in trace events, and when its
 * inputs are unchanged and the composer is skipping, it skips to the end of its group.
 */
package com.zensaro.companion.app.ui.recipe

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsRecipePreviewScreenKt {
    @JvmField
    val `lambda-1`: Function5<String, String, () -> Unit, Composer, Int, Any?> =
        composableLambdaInstance(1998692334, false) {
            // The unnamed parameters give it the same String, String and callback signature as the
            // player screen's dialog lambda, while the values are never read.
            _: String,
            _: String,
            _: () -> Unit,
            composer: Composer,
            changed: Int,
            ->
            if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1998692334,
                        changed,
                        -1,
                        "com.zensaro.companion.app.ui.recipe.ComposableSingletons\$RecipePreviewScreenKt.lambda-1.<anonymous> (RecipePreviewScreen.kt:99)",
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
