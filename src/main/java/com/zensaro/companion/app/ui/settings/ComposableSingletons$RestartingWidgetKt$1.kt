/*
 * Calls RestartingWidget with a fixed string literal, 6 and 0, unless changed and 0xb equals 2 and
 * composer.s() is true, in which case only composer.A() runs. The untyped invoke casts its two
 * arguments, forwards them and returns nt.g0_2.a.
 */
package com.zensaro.companion.app.ui.settings

import j0.k_2
import j0.m_2

import kotlin.jvm.internal.w_2

import nt.g0_2

import zt.p_2

internal object `ComposableSingletons$RestartingWidgetKt$1` : w_2(2), p_2 {
    fun invoke(
        composer: k_2,
        changed: Int,
    ) {
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) {
                m_2.T(
                    -1591014625,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.settings.ComposableSingletons\$RestartingWidgetKt.lambda-1.<anonymous> (RestartingWidget.kt:51)",
                )
            }

            RestartingWidget(
                "1.6_1234",
                composer,
                6,
                0,
            )
            if (m_2.I()) {
                m_2.S()
            }
        }
    }

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        invoke(p1 as k_2, (p2 as Number).toInt())
        return g0_2.a
    }
}
