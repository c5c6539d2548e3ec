/*
 * Places the card of CardContentLambda, read as CardSingletons.lambda2, inside the container built
 * by m2_2.a. This object is registered as CardSingletons.lambda3 under the key it traces with.
 * When the masked bits of changed equal 0b0010 and the composer is skipping, it calls
 * skipToGroupEnd instead of drawing.
 */
package com.zensaro.companion.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import d0.m2_2
import kotlin.jvm.internal.Lambda

/** Card.kt lambda-3: wraps lambda-2 in a container with default settings. */
internal object CardSurfaceLambda : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        renderCardSurface(p1, p2)
    }

    @Suppress("EmptyMethod")
    private fun renderCardSurface(composer: Composer, changed: Int) {
        val content = CardSingletons.lambda2
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {

            if (isTraceInProgress()) {
                traceEventStart(
                    -2_092_932_208,
                    changed,
                    -1,
                    "com.zensaro.companion.widgets.ComposableSingletons" +
                        "\$CardKt.lambda-3.<anonymous> (Card.kt:84)",
                )
            }
            // Only content and the fixed values 1_572_864 and 63 are set here; the six leading
            // arguments stay null or zero.
            m2_2.a(null, null, 0L, 0L, null, 0.0f, content, composer, 1_572_864, 63)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
