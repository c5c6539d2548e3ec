/*
 * Draws one PrimitiveCard filled with fixed sample values. invoke passes straight to
 * renderCardContent. This object is registered as CardSingletons.lambda2, which CardSurfaceLambda
 * wraps. The card's primary slot is CardSingletons.lambda1, whose CardTitleLambda draws nothing.
 */
package com.zensaro.companion.widgets

import androidx.compose.foundation.layout.r_2
import androidx.compose.foundation.layout.w_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import j2.g_2
import kotlin.jvm.internal.Lambda

/** Card.kt lambda-2: shows a PrimitiveCard with sample data. */
internal object CardContentLambda : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        renderCardContent(p1, p2)
    }

    @Suppress("EmptyMethod")
    private fun renderCardContent(composer: Composer, changed: Int) {
        val content = CardSingletons.lambda1
        // The masked bits equal 0b0010 only when nothing forces a rerun. For changed = 2, 2 and 11
        // gives 2, so a skipping composer keeps its old output. For changed = 3, the result is 3,
        // so the card is drawn again.
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {

            if (isTraceInProgress()) {
                traceEventStart(
                    -1_804_296_500,
                    changed,
                    -1,
                    "com.zensaro.companion.widgets.ComposableSingletons" +
                        "\$CardKt.lambda-2.<anonymous> (Card.kt:85)",
                )
            }

            // Each call wraps the result of the one before it, so reordering the 8, 160 and 96
            // steps builds a different chain.
            val card = Modifier
                .let { r_2.i(it, g_2.l(8f)) }
                .let { w_2.v(it, g_2.l(160f)) }
                .let { w_2.i(it, g_2.l(96f)) }
            PrimitiveCard(
                description = "Primitive description",
                image = R.drawable.a,
                primary = content,
                modifier = card,
                composer = composer,
                changed = 3_462,
                defaultsChanged = 16,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
