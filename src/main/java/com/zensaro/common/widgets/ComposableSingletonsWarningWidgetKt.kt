/*
 * Builds two function values that nest. warningWidgetSurface calls m2_2.a and passes it
 * warningWidgetContent, which calls WarningWidget with 1, o1_2.b.h() and a modifier.
 */
package com.zensaro.common.widgets

import a1.o1_2
import androidx.compose.ui.e_2
import d0.m2_2
import j0.k_2
import j0.m_2
import j2.g_2
import q0.c_2

// Composable lambdas hoisted to singletons; each one skips its body when the composer reports no changes.
internal object ComposableSingletonsWarningWidgetKt {

    @JvmField
    var warningWidgetContent: Function2<k_2, Int, Unit> = c_2.c(-1714891683, false, { composer: k_2, changed: Int ->
        if ((changed and 11) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) {
                m_2.T(-1714891683, changed, -1, "com.zensaro.common.widgets.ComposableSingletons\$WarningWidgetKt.lambda-1.<anonymous> (WarningWidget.kt:93)")
            }
            // Both lambdas build the same modifier from g_2.l(93) through w_2.i, so the outer
            // m2_2.a call and this widget get matching values; changing one without the other
            // makes them differ.
            WarningWidget(1, androidx.compose.foundation.layout.w_2.i(e_2.a_5, g_2.l(93)), o1_2.b.h(), composer, 438)
            if (m_2.I()) {
                m_2.S()
            }
        }
    })

    @JvmField
    var warningWidgetSurface: Function2<k_2, Int, Unit> = c_2.c(1964929057, false, { composer: k_2, changed: Int ->
        if ((changed and 11) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) {
                m_2.T(1964929057, changed, -1, "com.zensaro.common.widgets.ComposableSingletons\$WarningWidgetKt.lambda-2.<anonymous> (WarningWidget.kt:92)")
            }
            // warningWidgetContent is read from its field each time this body runs, not captured
            // when the object initializes.
            m2_2.a(androidx.compose.foundation.layout.w_2.i(e_2.a_5, g_2.l(93)), null, 0L, 0L, null, 0.0f, ComposableSingletonsWarningWidgetKt.warningWidgetContent, composer, 1572870, 62)
            if (m_2.I()) {
                m_2.S()
            }
        }
    })
}
