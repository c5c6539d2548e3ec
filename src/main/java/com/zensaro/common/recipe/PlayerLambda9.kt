/*
 * Calls m2_2.a with the modifier w_2.i(Modifier, g_2.l(100)) and the content lambda from
 * getPlayerLambda2 on the ComposableSingletons$RecipePlayerWidgetsKt instance. The remaining
 * arguments are null or zero.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.layout.w_2
import androidx.compose.ui.Modifier

import d0.m2_2

import j0.k_2
import j0.m_2

import j2.g_2

import kotlin.jvm.internal.Lambda

internal object PlayerLambda9 : Lambda<Unit>(2), Function2<k_2, Int, Unit> {
    override fun invoke(
        composer: k_2,
        changed: Int
    ) {
        // changed = 4 masks to 0, which is not 2, so the body runs without consulting
        // composer.s().
        if ((changed and 0x0000000b) != 2 || !composer.s()) {
            if (m_2.I()) {
                m_2.T(
                    -1336610003, changed, -1,
                    "com.zensaro.common.recipe.ComposableSingletons\$RecipePlayerWidgetsKt.lambda-9.<anonymous> (RecipePlayerWidgets.kt:795)"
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
                `ComposableSingletons$RecipePlayerWidgetsKt`.INSTANCE.getPlayerLambda2(),
                composer,
                1572870,
                62
            )
            // Matches the m_2.T call at the top, and both depend on the same m_2.I() check.
            if (m_2.I()) {
                m_2.S()
            }
        } else {
            composer.A()
        }
    }
}
