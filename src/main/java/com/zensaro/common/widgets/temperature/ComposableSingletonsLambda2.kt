/*
 * Renders showTemperatureWidget inside one layout node and backs ComposableSingletons.lambda2,
 * which ComposableSingletonsLambda3 passes to m2_2.a as content. A run either performs every node
 * step in order or just calls composer.A().
 */
package com.zensaro.common.widgets.temperature

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.j_2
import androidx.compose.ui.Modifier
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

internal object ComposableSingletonsLambda2 : Lambda<Unit>(2), Function2<k_2, Int, Unit> {
    override fun invoke(
        composer: k_2,
        changed: Int,
    ) {
        // With changed = 2 the masked value is 0b0010, so composer.s() decides whether the body is
        // bypassed; changed = 0 masks to 0 and always runs the body.
        if ((changed and 0b1011) != 0b0010 || !composer.s()) {
            // Tracing here and m_2.S() at the end share the m_2.I() guard, and the key -1043954851
            // matches the one ComposableSingletons gives c_2.c for lambda2.
            if (m_2.I()) {
                m_2.T(
                    -1043954851,
                    changed,
                    -1,
                    "com.zensaro.common.widgets.temperature.ComposableSingletons\$TemperatureWidgetKt.lambda-2.<anonymous> (TemperatureWidget.kt:572)",
                )
            }

            // Column layout, written out as explicit composer calls
            val horizontalAlignment = b_2.a.e()
            val verticalArrangement = Arrangement.a.b()
            composer.e(-483455358)
            val modifier = Modifier.a_5
            val measurePolicy = j_2.a(verticalArrangement, horizontalAlignment, composer, 54)
            composer.e(-1323940314)
            val compositeKeyHash = i_2.a(composer, 0)
            val localMap = composer.G()
            val nodeFactory = g_2.o
            val constructor = nodeFactory.a()
            val skippableUpdate = v_2.c(modifier)
            if (composer.u() !is e_2) {
                i_2.c()
            }
            composer.r()
            // constructor is handed to composer.D only when composer.m() is true; otherwise
            // composer.I() runs and the constructor goes unused.
            if (composer.m()) {
                composer.D(constructor)
            } else {
                composer.I()
            }
            val updater = f3_2.a(composer)
            f3_2.c(updater, measurePolicy, nodeFactory.e())
            f3_2.c(updater, localMap, nodeFactory.g())
            val setCompositeKeyHash = nodeFactory.b()
            if (updater.m() || updater.f() != compositeKeyHash) {
                updater.J(compositeKeyHash)
                updater.y(compositeKeyHash, setCompositeKeyHash)
            }
            skippableUpdate.invoke(d2_2.a(d2_2.b(composer)), composer, 0)
            composer.e(2058660585)
            showTemperatureWidget(
                composer,
                0,
            )
            // Keep these four closing calls in step with composer.r and the three composer.e calls
            // above.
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
