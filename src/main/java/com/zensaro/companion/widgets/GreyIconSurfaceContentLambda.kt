/*
 * Puts GreyIconSingletons.lambda3, the GreyIconWithActionLambda button, into the container built
 * by m2_2.a. It is registered as GreyIconSingletons.lambda4 with key 133_776_316. It follows the
 * same path as GreyIconSurfaceLambda and differs only in which icon lambda it wraps and in its
 * trace key and label.
 */
package com.zensaro.companion.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import d0.m2_2
import kotlin.jvm.internal.Lambda

/** GreyIcon.kt lambda-4: wraps lambda-3 in a container with default settings. */
internal object GreyIconSurfaceContentLambda : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        renderGreyIconSurfaceWithContent(p1, p2)
    }

    @Suppress("EmptyMethod")
    private fun renderGreyIconSurfaceWithContent(composer: Composer, changed: Int) {
        val content = GreyIconSingletons.lambda3
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {

            if (isTraceInProgress()) {
                traceEventStart(
                    133_776_316,
                    changed,
                    -1,
                    "com.zensaro.companion.widgets.ComposableSingletons" +
                        "\$GreyIconKt.lambda-4.<anonymous> (GreyIcon.kt:104)",
                )
            }
            // Only content and the fixed values 1_572_864 and 63 are set; the six leading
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
