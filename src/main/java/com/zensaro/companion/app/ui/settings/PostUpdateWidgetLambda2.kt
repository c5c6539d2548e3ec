/*
 * Singleton behind lambda2. When its guard passes, it calls m2_2.a with mostly null or zero
 * arguments and ComposableSingletonsPostUpdateWidgetKt.lambda1 as the seventh, so rendering flows
 * from here through lambda1 into PostUpdateWidgetLambda1.
 */
package com.zensaro.companion.app.ui.settings

import d0.m2_2

import j0.k_2
import j0.m_2

// Skips to the group end when the composer reports nothing changed.
internal object PostUpdateWidgetLambda2 : Function2<k_2, Int, Unit> {
    override fun invoke(p1: k_2, p2: Int) {
        if ((p2 and 0xB) != 2 || !p1.s()) {
            if (m_2.I()) {
                m_2.T(
                    1063802039,
                    p2,
                    -1,
                    "com.zensaro.companion.app.ui.settings.ComposableSingletons\$PostUpdateWidgetKt.lambda-2.<anonymous> (PostUpdateWidget.kt:144)",
                )
            }
            // lambda1 is read each time this body runs, p1 is forwarded as the composer, and the
            // two trailing ints are 0x180000 and 0x3F.
            m2_2.a(
                null,
                null,
                0L,
                0L,
                null,
                0.0f,
                ComposableSingletonsPostUpdateWidgetKt.lambda1,
                p1,
                0x180000,
                0x3F,
            )
            if (m_2.I()) {
                m_2.S()
            }
        } else {
            p1.A()
        }
    }
}
