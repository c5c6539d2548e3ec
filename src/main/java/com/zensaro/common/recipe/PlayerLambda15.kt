/*
 * Calls m2_2.a with the modifier w_2.i(Modifier, g_2.l(100)) and the content lambda from
 * getPlayerLambda6 on the ComposableSingletons$RecipePlayerWidgetsKt instance. The other arguments
 * are null or zero.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.layout.w_2
import androidx.compose.ui.Modifier

import d0.m2_2

import j0.k_2
import j0.m_2

import j2.g_2

import kotlin.jvm.internal.Lambda

internal object PlayerLambda15 : Lambda<Unit>(2), Function2<k_2, Int, Unit> {
    override fun invoke(
        composer: k_2,
        changed: Int
    ) {
        // When changed and 0xb equals 2 and composer.s() is true, the else branch runs
        // composer.A() instead. For example, changed = 7 masks to 3, so the body runs.
        if ((changed and 0x0000000b) != 2 || !composer.s()) {
            if (m_2.I()) {
                m_2.T(
                    1329971922, changed, -1,
                    "com.zensaro.common.recipe.ComposableSingletons\$RecipePlayerWidgetsKt.lambda-15.<anonymous> (RecipePlayerWidgets.kt:836)"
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
                `ComposableSingletons$RecipePlayerWidgetsKt`.INSTANCE.getPlayerLambda6(),
                composer,
                1572870,
                62
            )
            // Closes what m_2.T began, and it is guarded by the same m_2.I() check.
            if (m_2.I()) {
                m_2.S()
            }
        } else {
            composer.A()
        }
    }
}
