/*
 * Draws a GreyIconButton with drawable a, string b and GreyIconDoNothingLambda, whose click does
 * nothing. It is registered as GreyIconSingletons.lambda1 under the same key, 792_102_036, that it
 * traces with. GreyIconSurfaceLambda places it in its container.
 */
package com.zensaro.companion.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

/** GreyIcon.kt lambda-1: shows a grey icon with a no-op action. */
internal object GreyIconLambda : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        renderGreyIcon(p1, p2)
    }

    @Suppress("EmptyMethod")
    private fun renderGreyIcon(composer: Composer, changed: Int) {
        // For changed = 2, the mask gives 2, so a skipping composer reuses the last output. For
        // changed = 1, the mask gives 1, so the button is redrawn.
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {

            if (isTraceInProgress()) {
                traceEventStart(
                    792_102_036,
                    changed,
                    -1,
                    "com.zensaro.companion.widgets.ComposableSingletons" +
                        "\$GreyIconKt.lambda-1.<anonymous> (GreyIcon.kt:94)",
                )
            }
            GreyIconButton(
                image = R.drawable.a,
                description = R.string.b,
                action = GreyIconDoNothingLambda,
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
