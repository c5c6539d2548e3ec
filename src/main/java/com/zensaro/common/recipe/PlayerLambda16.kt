/*
 * Builds a column containing one timedInfoCard. The card gets a UTC system clock,
 * timedTargetInfo(composer, 0) and recipeSession(). Its modifier is c_2.c applied to the bare
 * Modifier with the theme's background color and container shape. invoke either runs the whole
 * body or, on a permitted skip, only composer.A(). The groups opened before the card are closed in
 * reverse order after it.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.c_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.j_2
import androidx.compose.ui.Modifier

import com.zensaro.common.theme.CommonTheme

import j0.d2_2
import j0.e_2
import j0.f3_2
import j0.i_2
import j0.k_2
import j0.m_2

import java.time.Clock

import kotlin.jvm.internal.Lambda

import n1.v_2

import p1.g_2

import v0.b_2

internal object PlayerLambda16 : Lambda<Unit>(2), Function2<k_2, Int, Unit> {
    override fun invoke(
        composer: k_2,
        changed: Int
    ) {
        // changed = 6 masks to 2, so composer.s() decides; changed = 8 masks to 8, so the body
        // runs.
        if ((changed and 0x0000000b) != 2 || !composer.s()) {
            if (m_2.I()) {
                m_2.T(
                    639033373, changed, -1,
                    "com.zensaro.common.recipe.ComposableSingletons\$RecipePlayerWidgetsKt.lambda-16.<anonymous> (RecipePlayerWidgets.kt:856)"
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
            // factory is passed to composer.D only when composer.m() is true; otherwise
            // composer.I() runs and factory is not used.
            if (composer.m()) {
                composer.D(factory)
            } else {
                composer.I()
            }
            val updater = f3_2.a(composer)
            f3_2.c(updater, measurePolicy, node.e())
            f3_2.c(updater, localMap, node.g())
            val setCompositeKeyHash = node.b()
            // The hash is rewritten only when updater.m() is true or updater.f() differs from
            // compositeKeyHash.
            if (updater.m() || updater.f() != compositeKeyHash) {
                updater.J(compositeKeyHash)
                updater.y(compositeKeyHash, setCompositeKeyHash)
            }
            materializer.invoke(d2_2.a(d2_2.b(composer)), composer, 0)
            composer.e(2058660585)
            // The card's modifier reads CommonTheme colors and shapes through composer, so it
            // follows whatever theme is in effect around this lambda.
            timedInfoCard(
                Clock.systemUTC(),
                timedTargetInfo(composer, 0),
                recipeSession(),
                c_2.c(
                    modifier,
                    CommonTheme.colors(composer, 6).background,
                    CommonTheme.shapes(composer, 6).container
                ),
                composer,
                584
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
