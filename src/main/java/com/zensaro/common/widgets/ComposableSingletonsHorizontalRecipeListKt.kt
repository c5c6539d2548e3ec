/*
 * Builds one function value, recipeListImage, which loads the recipe_list_image drawable and hands
 * it to x_2.a with colors picked from the current CommonTheme.
 */
package com.zensaro.common.widgets

import a1.o1_2
import a1.p1_2
import androidx.compose.ui.e_2
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.accentColor
import com.zensaro.common.theme.darkThemeColor
import com.zensaro.common.theme.lightThemeColor
import com.zensaro.common.ui.R
import d1.d_2
import j0.k_2
import j0.m_2
import n1.f_2
import o.x_2
import q0.c_2

// Composable lambdas hoisted to singletons; each one skips its body when the composer reports no changes.
internal object ComposableSingletonsHorizontalRecipeListKt {

    @JvmField
    var recipeListImage: Function2<k_2, Int, Unit> = c_2.c(-605740676, false, { composer: k_2, changed: Int ->
        if ((changed and 11) == 2 && composer.s()) {
            // This branch is taken only when changed and 11 equals 2 and composer.s() is true:
            // changed values of 2 or 6 both give 2, while 3 gives 3 and runs the body.
            composer.A()
        } else {
            if (m_2.I()) {
                m_2.T(-605740676, changed, -1, "com.zensaro.common.widgets.ComposableSingletons\$HorizontalRecipeListKt.lambda-1.<anonymous> (HorizontalRecipeList.kt:288)")
            }
            val painter: d_2 = s1.c_2.d(R.drawable.recipe_list_image, composer, 0)
            val modifier: e_2.a_2 = e_2.a_5
            val theme: CommonTheme = CommonTheme
            // isDark() is read twice, once for each color argument, so dark themes get
            // darkThemeColor() and o1_2.b.h(), while light themes get lightThemeColor() and
            // accentColor().
            x_2.a(painter, null, androidx.compose.foundation.c_2.d(modifier, if (theme.colors(composer, 6).isDark()) darkThemeColor() else lightThemeColor(), null, 2, null), null, f_2.a.d(), 0.0f, p1_2.a_2.b(p1_2.b, if (theme.colors(composer, 6).isDark()) o1_2.b.h() else accentColor(), 0, 2, null), composer, 24632, 40)
            if (m_2.I()) {
                m_2.S()
            }
        }
    })
}
