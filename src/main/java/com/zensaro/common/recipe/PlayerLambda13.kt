/*
 * Calls m2_2.a with the modifier w_2.i(Modifier, g_2.l(100)) and the content lambda from
 * getPlayerLambda4 on the ComposableSingletons$RecipePlayerWidgetsKt instance. All other arguments
 * are left null or zero.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.layout.w_2
import androidx.compose.ui.Modifier

import d0.m2_2

import j0.k_2
import j0.m_2

import j2.g_2

import kotlin.jvm.internal.Lambda

internal object PlayerLambda13 : Lambda<Unit>(2), Function2<k_2, Int, Unit> {
    override fun invoke(
        composer: k_2,
        changed: Int
    ) {
        // changed = 10 masks to 10 and 0xb = 10, which is not 2, so the body runs whatever
        // composer.s() returns.
        if ((changed and 0x0000000b) != 2 || !composer.s()) {
            if (m_2.I()) {
                m_2.T(
                    2095319991, changed, -1,
                    "com.zensaro.common.recipe.ComposableSingletons\$RecipePlayerWidgetsKt.lambda-13.<anonymous> (RecipePlayerWidgets.kt:819)"
                )
            }
            m2_2.a(
                w_2.i(
                    Modifier,
                    g_2.l(100)
                ),
                null,
                0L,
                0L,
                null,
                0f,
                `ComposableSingletons$RecipePlayerWidgetsKt`.INSTANCE.getPlayerLambda4(),
                composer,
                1572870,
                62
            )
            // Matches the m_2.T call at the start, under the same m_2.I() guard.
            if (m_2.I()) {
                m_2.S()
            }
        } else {
            composer.A()
        }
    }
}
