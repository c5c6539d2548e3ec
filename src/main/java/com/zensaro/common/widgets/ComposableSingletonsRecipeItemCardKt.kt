/*
 * Builds three function values that nest. recipeCardRow calls b_2.b with the theme's background()
 * color and contentPadding(), and its row lambda passes recipeCardItem to v_2.g. recipeCardItem
 * calls recipeItemCard with a modifier built from g_2.l(160) and passes gradientBox as content.
 * gradientBox hands h_2.a a modifier made from a two-color list of gradientStartColor() then
 * gradientEndColor().
 */
package com.zensaro.common.widgets

import a1.e1_2
import a1.o1_2
import androidx.compose.foundation.layout.h_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.ui.e_2
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.gradientEndColor
import com.zensaro.common.theme.gradientStartColor
import j0.k_2
import j0.m_2
import j2.g_2
import q0.c_2
import t.b_2
import t.v_2

// Composable lambdas hoisted to singletons; each one skips its body when the composer reports no changes.
internal object ComposableSingletonsRecipeItemCardKt {

    @JvmField
    var gradientBox: Function2<k_2, Int, Unit> = c_2.c(-1581796521, false, { composer: k_2, changed: Int ->
        if ((changed and 11) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) {
                m_2.T(-1581796521, changed, -1, "com.zensaro.common.widgets.ComposableSingletons\$RecipeItemCardKt.lambda-1.<anonymous> (RecipeItemCard.kt:111)")
            }
            h_2.a(androidx.compose.foundation.c_2.b(e_2.a_5, e1_2.a_2.e(e1_2.b, listOf(o1_2.i(gradientStartColor()), o1_2.i(gradientEndColor())), 0L, 0L, 0, 14, null), null, 0.0f, 6, null), composer, 0)
            if (m_2.I()) {
                m_2.S()
            }
        }
    })

    @JvmField
    var recipeCardItem: Function3<t.c_2, k_2, Int, Unit> = c_2.c(847239125, false, { CardTemplate: t.c_2, composer: k_2, changed: Int ->
        if ((changed and 81) == 16 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) {
                m_2.T(847239125, changed, -1, "com.zensaro.common.widgets.ComposableSingletons\$RecipeItemCardKt.lambda-2.<anonymous> (RecipeItemCard.kt:108)")
            }
            // gradientBox is read from its var field each time this body runs, not captured when
            // the object initializes, so assigning a new value to that field changes what the card
            // receives.
            recipeItemCard(androidx.compose.foundation.layout.w_2.q(e_2.a_5, g_2.l(160)), null, 0.0f, false, ComposableSingletonsRecipeItemCardKt.gradientBox, composer, 24582, 14)
            if (m_2.I()) {
                m_2.S()
            }
        }
    })

    @JvmField
    var recipeCardRow: Function2<k_2, Int, Unit> = c_2.c(1543053619, false, { composer: k_2, changed: Int ->
        if ((changed and 11) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) {
                m_2.T(1543053619, changed, -1, "com.zensaro.common.widgets.ComposableSingletons\$RecipeItemCardKt.lambda-3.<anonymous> (RecipeItemCard.kt:103)")
            }
            val modifier: e_2.a_2 = e_2.a_5
            val theme: CommonTheme = CommonTheme
            // The row lambda makes exactly one v_2.g call, so recipeCardItem is the only content
            // it supplies to that scope.
            b_2.b(androidx.compose.foundation.c_2.d(modifier, theme.colors(composer, 6).background(), null, 2, null), null, r_2.a(theme.spacing(composer, 6).contentPadding()), false, null, null, null, false, { rowScope: v_2 ->
                v_2.g(rowScope, null, null, ComposableSingletonsRecipeItemCardKt.recipeCardItem, 3, null)
            }, composer, 100663296, 250)
            if (m_2.I()) {
                m_2.S()
            }
        }
    })
}
