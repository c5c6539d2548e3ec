/*
 * Builds a column holding one fullWidthButton labelled R.string.button_label, with an empty lambda
 * as its click handler. invoke runs the body unless the changed mask and composer.s() permit a
 * skip, and in that case only composer.A() runs. Groups opened before the button are closed in
 * reverse order after it, so new children belong between composer.e(2058660585) and the first
 * composer.N().
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.j_2
import androidx.compose.ui.Modifier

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

internal object PlayerLambda10 : Lambda<Unit>(2), Function2<k_2, Int, Unit> {
    override fun invoke(
        composer: k_2,
        changed: Int
    ) {
        // Skip test worked through: changed = 6 masks to 6 and 0xb = 2, so composer.s() decides;
        // changed = 3 masks to 3, so the body runs.
        if ((changed and 0x0000000b) != 2 || !composer.s()) {
            if (m_2.I()) {
                m_2.T(
                    824326671, changed, -1, "com.zensaro.common.recipe.ComposableSingletons\$RecipePlayerWidgetsKt.lambda-10.<anonymous> (RecipePlayerWidgets.kt:808)"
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
            if (composer.u() !is e_2<*>) {
                i_2.c()
            }
            composer.r()
            // factory reaches composer.D only when composer.m() is true; otherwise composer.I()
            // runs and factory goes unused.
            if (composer.m()) {
                composer.D(factory)
            } else {
                composer.I()
            }
            val updater = f3_2.a(composer)
            f3_2.c(updater, measurePolicy, node.e())
            f3_2.c(updater, localMap, node.g())
            val setCompositeKeyHash = node.b()
            // A stored hash equal to compositeKeyHash is not rewritten unless updater.m() is true.
            if (updater.m() || updater.f() != compositeKeyHash) {
                updater.J(compositeKeyHash)
                updater.y(compositeKeyHash, setCompositeKeyHash)
            }
            materializer.invoke(d2_2.a(d2_2.b(composer)), composer, 0)
            composer.e(2058660585)
            fullWidthButton(
                R.string.button_label,
                modifier,
                {},
                false,
                null,
                null,
                null,
                composer,
                432,
                120
            )
            // Closes composer.e(2058660585), composer.r(), composer.e(-1323940314) and
            // composer.e(-483455358), in that order.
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
