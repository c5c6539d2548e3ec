/*
 * Backs ComposableSingletons.lambda3 by handing lambda2 to m2_2.a, so the showTemperatureWidget
 * node from ComposableSingletonsLambda2 is wrapped by that call.
 */
package com.zensaro.common.widgets.temperature

import d0.m2_2
import j0.k_2
import j0.m_2
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsLambda3 : Lambda<Unit>(2), Function2<k_2, Int, Unit> {
    override fun invoke(
        composer: k_2,
        changed: Int,
    ) {
        // changed = 2 masks with 0b1011 to 0b0010 and leaves the choice to composer.s(); any other
        // masked value runs m2_2.a.
        if ((changed and 0b1011) != 0b0010 || !composer.s()) {
            if (m_2.I()) {
                m_2.T(
                    -1581903071,
                    changed,
                    -1,
                    "com.zensaro.common.widgets.temperature.ComposableSingletons\$TemperatureWidgetKt.lambda-3.<anonymous> (TemperatureWidget.kt:571)",
                )
            }

            // The six arguments before the content are all null or zero.
            m2_2.a(
                null,
                null,
                0L,
                0L,
                null,
                0.0f,
                ComposableSingletons.lambda2,
                composer,
                1572864,
                63,
            )

            if (m_2.I()) {
                m_2.S()
            }
        } else {
            composer.A()
        }
    }
}
