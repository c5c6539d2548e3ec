/*
 * Builds a column holding one fullWidthButton labelled R.string.button_label, with an empty click
 * lambda. The column is set up step for step like the one in PlayerLambda10. Only the button's
 * modifier differs, since it is derived from the theme spacing. invoke either runs the body or, on
 * a permitted skip, calls only composer.A(). The groups opened before the button are closed in
 * reverse order after it.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.j_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.ui.Modifier

import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.ui.R

import j0.d2_2
import j0.e_2
import j0.f3_2
import j0.i_2
import j0.k_2
import j0.m_2

import kotlin.jvm.internal.Lambda

import n1.v_2

import p1.g_2

import v0.b_2

internal object PlayerLambda12 : Lambda<Unit>(2), Function2<k_2, Int, Unit> {
    override fun invoke(
        composer: k_2,
        changed: Int
    ) {
        // changed = 2 masks to 2, so composer.s() decides whether to skip; changed = 1 masks to 1,
        // so the body runs.
        if ((changed and 0x0000000b) != 2 || !composer.s()) {
            if (m_2.I()) {
                m_2.T(
                    1548614131, changed, -1,
                    "com.zensaro.common.recipe.ComposableSingletons\$RecipePlayerWidgetsKt.lambda-12.<anonymous> (RecipePlayerWidgets.kt:820)"
                )
            }
            // Column layout node with default arrangement and alignment
            val verticalArrangement = d_2.a.c()
            composer.e(-483455358)
            val modifier = Modifier
            val measurePolicy = j_2.a(verticalArrangement, b_2.a.i(), composer, 6)
            composer.e(-1323940314)
            val compositeKeyHash = i_2.a(composer, 0)
            val localMap = composer.G()
            val node = g_2.o
            val factory = node.a()
            val materializer = v_2.c(modifier)
            // i_2.c() is called only when composer.u() does not return an e_2.
            if (composer.u() !is e_2<*>) {
                i_2.c()
            }
            composer.r()
            if (composer.m()) {
                composer.D(factory)
            } else {
                composer.I()
            }
            val updater = f3_2.a(composer)
            f3_2.c(updater, measurePolicy, node.e())
            f3_2.c(updater, localMap, node.g())
            val setCompositeKeyHash = node.b()
            // compositeKeyHash, taken from i_2.a before the node is started, is written through J
            // and y only when updater.m() is true or updater.f() holds a different value.
            if (updater.m() || updater.f() != compositeKeyHash) {
                updater.J(compositeKeyHash)
                updater.y(compositeKeyHash, setCompositeKeyHash)
            }
            materializer.invoke(d2_2.a(d2_2.b(composer)), composer, 0)
            composer.e(2058660585)
            // The modifier is r_2.i applied to the bare Modifier and
            // CommonTheme.dimensions(composer, 6).spacing, so changing that theme value changes
            // this button's modifier.
            fullWidthButton(
                R.string.button_label,
                r_2.i(
                    modifier,
                    CommonTheme.dimensions(composer, 6).spacing
                ),
                {},
                false,
                null,
                null,
                null,
                composer,
                3456,
                112
            )
            // Closes the groups from composer.e(2058660585), composer.r() and the two earlier
            // composer.e calls, innermost first.
            composer.N()
            composer.O()
            composer.N()
            composer.N()
            if (m_2.I()) {
                m_2.S()
            }
        } else {
            composer.A()
        }
    }
}
