/*
 * Draws drawable b through c1_2.a, with a modifier built from the padding argument, as a
 * four-argument slot lambda. Before deciding whether to skip, renderDialogIcon folds into a dirty
 * copy of changed whether padding differs from the last composition. Only that copy drives the
 * skip check, while the trace call receives the caller's raw changed.
 */
package com.zensaro.companion.widgets

import androidx.compose.foundation.layout.r_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import d0.c1_2
import kotlin.jvm.internal.Lambda
import s.e_2
import s.s_2
import s1.c_2

/** JuneAlertDialog.kt lambda-10: shows drawable b, padded by the given padding. */
internal object DialogIconLambda : Lambda<Unit>(4), Function4<e_2, s_2, Composer, Int, Unit> {
    override fun invoke(p1: e_2, p2: s_2, p3: Composer, p4: Int) {
        renderDialogIcon(p1, p2, p3, p4)
    }

    @Suppress("EmptyMethod")
    private fun renderDialogIcon(scope: e_2, padding: s_2, composer: Composer, changed: Int) {
        var dirty = changed
        // Record whether the padding changed when the caller did not say.
        if (changed and 0b0111_0000 == 0) {
            dirty = dirty or (if (composer.changed(padding)) 0b0010_0000 else 0b0001_0000)
        }
        // For changed = 128 with padding unchanged, dirty becomes 144 (0b1001_0000), which
        // matches, so a skipping composer skips. If padding changed, dirty becomes 160, which
        // masks to 128, so the icon is redrawn.
        if (dirty and 0b0010_1101_0001 != 0b1001_0000 || !composer.skipping) {

            if (isTraceInProgress()) {
                traceEventStart(
                    2_102_216_182,
                    changed,
                    -1,
                    "com.zensaro.companion.widgets.ComposableSingletons" +
                        "\$JuneAlertDialogKt.lambda-10.<anonymous> (JuneAlertDialog.kt:303)",
                )
            }
            c1_2.a(
                c_2.d(R.drawable.b, composer, 0),
                null,
                r_2.h(Modifier, padding),
                0L,
                composer,
                56,
                8,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
