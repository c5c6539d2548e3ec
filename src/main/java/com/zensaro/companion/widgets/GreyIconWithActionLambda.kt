/*
 * Draws the same GreyIconButton as GreyIconLambda, with drawable a and string b. Its click is
 * GreyIconActionLambda, which also does nothing. It is registered as GreyIconSingletons.lambda3
 * with key 2_023_450_368 and is reached through GreyIconSurfaceContentLambda.
 */
package com.zensaro.companion.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

/** GreyIcon.kt lambda-3: shows a grey icon with a no-op action. */
internal object GreyIconWithActionLambda : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        renderGreyIconWithAction(p1, p2)
    }

    @Suppress("EmptyMethod")
    private fun renderGreyIconWithAction(composer: Composer, changed: Int) {
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {

            if (isTraceInProgress()) {
                traceEventStart(
                    2_023_450_368,
                    changed,
                    -1,
                    "com.zensaro.companion.widgets.ComposableSingletons" +
                        "\$GreyIconKt.lambda-3.<anonymous> (GreyIcon.kt:105)",
                )
            }
            // changed = 384 is fixed and does not come from this lambda's own changed value, so
            // the button gets the same flags on every recomposition.
            GreyIconButton(
                image = R.drawable.a,
                description = R.string.b,
                action = GreyIconActionLambda,
                composer = composer,
                changed = 384,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
