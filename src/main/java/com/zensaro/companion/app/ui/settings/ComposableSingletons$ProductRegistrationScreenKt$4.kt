/*
 * Calls ProductRegistrationPreview with the $4$1 and $4$2 no-op objects and 54, unless the skip
 * check holds. The singletons holder wraps this object once as lambda4, with the same key
 * -1410912179 that is traced here.
 */
package com.zensaro.companion.app.ui.settings

import j0.k_2
import j0.m_2

import kotlin.jvm.internal.w_2

import nt.g0_2

import zt.p_2

internal object `ComposableSingletons$ProductRegistrationScreenKt$4` : w_2(2), p_2 {
    fun invoke(
        composer: k_2,
        changed: Int,
    ) {
        // Skips when changed and 0xb equals 2 and composer.s() is true. For example, changed = 2
        // yields 2 and may skip, while changed = 3 yields 3 and the preview call runs.
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) {
                m_2.T(
                    -1410912179,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.settings.ComposableSingletons\$ProductRegistrationScreenKt.lambda-4.<anonymous> (ProductRegistrationScreen.kt:356)",
                )
            }
            ProductRegistrationPreview(
                `ComposableSingletons$ProductRegistrationScreenKt$4$1`,
                `ComposableSingletons$ProductRegistrationScreenKt$4$2`,
                composer,
                54,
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
