/*
 * Keeps single shared instances of the composable lambdas for the guidance card "more" bottom
 * sheet, so callers reuse one lambda object across recompositions instead of building a new one
 * each time. Every lambda has the same shape. It runs its body only when its changed bits or a
 * non-skipping composer require it, and otherwise calls skipToGroupEnd to keep its earlier output.
 * While a trace is being recorded, the body is wrapped in a trace start/end pair. lambda-3 and
 * lambda-5 place lambda-2 and lambda-4 in a full-width Surface, those two show
 * GuidanceCardMoreBottomSheet with fixed arguments, and lambda-1 draws nothing.
 */
package com.zensaro.companion.app.ui.recipe

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

internal object ComposableSingletonsGuidanceCardMoreBottomSheetKt {
    /**
     * Draws nothing and only opens and closes a trace section, so it works as an empty content
     * slot that can still be skipped. The first argument to composableLambdaInstance is its key,
     * and the same key goes to traceEventStart so the trace section matches this lambda.
     */
    @JvmField
    val `lambda-1`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(1409466487, false) { composer: Composer, changed: Int ->
            if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                // The trace calls run only while tracing is active, and start and end must stay
                // paired so the section closes around the body.
                if (isTraceInProgress()) {
                    traceEventStart(
                        1409466487,
                        changed,
                        -1,
                        "com.zensaro.companion.app.ui.recipe.ComposableSingletons\$GuidanceCardMoreBottomSheetKt.lambda-1.<anonymous> (GuidanceCardMoreBottomSheet.kt:109)",
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // The inputs are unchanged and the composer allows skipping, so the group's
                // previous output is kept without running the body.
                composer.skipToGroupEnd()
            }
        }

    /**
     * Shows GuidanceCardMoreBottomSheet with true, the OTHER_RECIPE_SESSION option and three empty
     * callbacks, so every action taken in the sheet does nothing.
     */
    @JvmField
    val `lambda-2`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-143443018, false) { composer: Composer, changed: Int ->
            if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -143443018,
                        changed,
                        -1,
                        "com.zensaro.companion.app.ui.recipe.ComposableSingletons\$GuidanceCardMoreBottomSheetKt.lambda-2.<anonymous> (GuidanceCardMoreBottomSheet.kt:446)",
                    )
                }
                GuidanceCardMoreBottomSheet(
                    true,
                    GuidanceMoreMenuOptions.OTHER_RECIPE_SESSION,
                    {},
                    {},
                    {},
                    composer,
                    28086,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

    /**
     * Wraps lambda-2 in a Surface that fills the available width. The body reads lambda-2 through
     * the object field when it runs, by which time the object has finished initializing, so the
     * order of field declarations does not matter.
     */
    @JvmField
    val `lambda-3`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(360031346, false) { composer: Composer, changed: Int ->
            if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        360031346,
                        changed,
                        -1,
                        "com.zensaro.companion.app.ui.recipe.ComposableSingletons\$GuidanceCardMoreBottomSheetKt.lambda-3.<anonymous> (GuidanceCardMoreBottomSheet.kt:445)",
                    )
                }
                Surface(
                    Modifier.fillMaxWidth(),
                    null,
                    0L,
                    0L,
                    null,
                    0f,
                    ComposableSingletonsGuidanceCardMoreBottomSheetKt.`lambda-2`,
                    composer,
                    1572870,
                    62,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

    /**
     * Same content as lambda-2, but kept as a separate instance with its own key, so its
     * composition group stays apart from lambda-2's.
     */
    @JvmField
    val `lambda-4`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(1309862316, false) { composer: Composer, changed: Int ->
            if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1309862316,
                        changed,
                        -1,
                        "com.zensaro.companion.app.ui.recipe.ComposableSingletons\$GuidanceCardMoreBottomSheetKt.lambda-4.<anonymous> (GuidanceCardMoreBottomSheet.kt:462)",
                    )
                }
                GuidanceCardMoreBottomSheet(
                    true,
                    GuidanceMoreMenuOptions.OTHER_RECIPE_SESSION,
                    {},
                    {},
                    {},
                    composer,
                    28086,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

    /**
     * Same full-width Surface wrapper as lambda-3, but it places lambda-4 instead of lambda-2.
     */
    @JvmField
    val `lambda-5`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(771914096, false) { composer: Composer, changed: Int ->
            if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        771914096,
                        changed,
                        -1,
                        "com.zensaro.companion.app.ui.recipe.ComposableSingletons\$GuidanceCardMoreBottomSheetKt.lambda-5.<anonymous> (GuidanceCardMoreBottomSheet.kt:461)",
                    )
                }
                Surface(
                    Modifier.fillMaxWidth(),
                    null,
                    0L,
                    0L,
                    null,
                    0f,
                    ComposableSingletonsGuidanceCardMoreBottomSheetKt.`lambda-4`,
                    composer,
                    1572870,
                    62,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
}
