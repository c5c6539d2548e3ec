/*
 * Calls m2_2.a with the modifier w_2.i(Modifier, g_2.l(100)) and the content lambda from
 * getPlayerLambda8 on the ComposableSingletons$RecipePlayerWidgetsKt instance. The other arguments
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

internal object PlayerLambda17 : Lambda<Unit>(2), Function2<k_2, Int, Unit> {
    override fun invoke(
        composer: k_2,
        changed: Int
    ) {
        // changed = 2 masks to 2, so the body is skipped when composer.s() is true, and then only
        // composer.A() runs.
        if ((changed and 0x0000000b) != 2 || !composer.s()) {
            if (m_2.I()) {
                m_2.T(
                    -1172684583, changed, -1,
                    "com.zensaro.common.recipe.ComposableSingletons\$RecipePlayerWidgetsKt.lambda-17.<anonymous> (RecipePlayerWidgets.kt:855)"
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
                `ComposableSingletons$RecipePlayerWidgetsKt`.INSTANCE.getPlayerLambda8(),
                composer,
                1572870,
                62
            )
            // Pairs with the opening m_2.T call, under the same m_2.I() guard.
            if (m_2.I()) {
                m_2.S()
            }
        } else {
            composer.A()
        }
    }
}
