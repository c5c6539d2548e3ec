/*
 * Holds three composable lambdas as shared singletons, each created once by
 * composableLambdaInstance under a fixed integer key. Each body runs only when its changed bits
 * show new input or the composer is not skipping; otherwise it skips its group. Trace start and
 * end calls are paired and both run only while tracing is in progress.
 */
package com.zensaro.companion.app.ui.recipe

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import com.zensaro.common.recipe.placeholderImage

internal object ComposableSingletonsRecipeSearchKt {
    /**
     * Its body emits nothing beyond the optional trace events. With changed = 2, 2 and 0b1011
     * equals 0b0010, so a skipping composer jumps to the group end, while changed = 3 gives 3,
     * which forces a run.
     */
    @JvmField
    val `lambda-1`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(1612427966, false) { composer: Composer, changed: Int ->
            if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                // The key passed here matches the key given to composableLambdaInstance, so trace
                // events map back to this lambda.
                if (isTraceInProgress()) {
                    traceEventStart(
                        1612427966,
                        changed,
                        -1,
                        "com.zensaro.companion.app.ui.recipe.ComposableSingletons\$RecipeSearchKt.lambda-1.<anonymous> (RecipeSearch.kt:124)",
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skipping reuses the group's last output, so nothing is redrawn.
                composer.skipToGroupEnd()
            }
        }

    /**
     * This lambda receives the Success state and draws the loaded image. With changed = 128 the
     * mask 641 keeps 128, which equals 0b0010000000, so a skipping composer skips; changed = 129
     * keeps 129 and runs the body.
     */
    @JvmField
    val `lambda-2`: Function4<SubcomposeAsyncImageScope, AsyncImagePainter.State.Success, Composer, Int, Any?> =
        composableLambdaInstance(1186799156, false) {
            scope: SubcomposeAsyncImageScope,
            it: AsyncImagePainter.State.Success,
            composer: Composer,
            changed: Int,
            ->
            if (changed and 0b1010000001 != 0b0010000000 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1186799156,
                        changed,
                        -1,
                        "com.zensaro.companion.app.ui.recipe.ComposableSingletons\$RecipeSearchKt.lambda-2.<anonymous> (RecipeSearch.kt:208)",
                    )
                }
                // Draws the loaded painter through the scope's default content.
                scope.SubcomposeAsyncImageContent(null, null, null, null, null, 0.0f, null, composer, changed and 14, 127)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

    /**
     * This lambda receives the Loading state and runs placeholderImage with a changed value of 0.
     */
    @JvmField
    val `lambda-3`: Function4<SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int, Any?> =
        composableLambdaInstance(1135872190, false) {
            scope: SubcomposeAsyncImageScope,
            it: AsyncImagePainter.State.Loading,
            composer: Composer,
            changed: Int,
            ->
            if (changed and 0b1010000001 != 0b0010000000 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1135872190,
                        changed,
                        -1,
                        "com.zensaro.companion.app.ui.recipe.ComposableSingletons\$RecipeSearchKt.lambda-3.<anonymous> (RecipeSearch.kt:211)",
                    )
                }
                // Shows the placeholder while loading.
                placeholderImage(composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skipping here avoids recomposing the placeholder when inputs are unchanged.
                composer.skipToGroupEnd()
            }
        }
}
