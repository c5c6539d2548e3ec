/*
 * Provides four Function2<k_2, Int, Unit> values, each built once by c_2.c from its own key number
 * and an inline body. Every body runs in the same order: it checks i and composer.s(), then either
 * brackets its content between m_2.T and m_2.S when m_2.I() is true, or calls composer.A(). The
 * first two call globalTankScalePreview and the last two call showUnitSelectionAlert.
 */
package com.zensaro.companion.app.ui.settings

import com.zensaro.model.WeightUnit

import j0.k_2
import j0.m_2

import q0.c_2

// Each lambda skips to the group end when the composer reports nothing changed.
internal object ComposableSingletonsGlobalTankScaleScreenKt {
    /**
     * Guard example: i = 0 gives 0 and 0xB = 0, which is not 2, so the body runs without asking
     * composer.s(). For i = 2 or i = 6 the masked value is 2, so the body runs only if
     * composer.s() returns false.
     */
    val lambda1: Function2<k_2, Int, Unit> =
        c_2.c(1411069008, false) { composer: k_2, i: Int ->
            if ((i and 0xB) != 2 || !composer.s()) {
                if (m_2.I()) {
                    // m_2.T gets the same key as c_2.c, and m_2.S follows the content under the
                    // same m_2.I() check, so the two calls stay paired.
                    m_2.T(1411069008, i, -1, "com.zensaro.companion.app.ui.settings.ComposableSingletons\$GlobalTankScaleScreenKt.lambda-1.<anonymous> (GlobalTankScaleScreen.kt:535)")
                }
                globalTankScalePreview(composer, 0)
                if (m_2.I()) {
                    m_2.S()
                }
            } else {
                composer.A()
            }
        }

    val lambda2: Function2<k_2, Int, Unit> =
        c_2.c(1027211768, false) { composer: k_2, i: Int ->
            if ((i and 0xB) != 2 || !composer.s()) {
                if (m_2.I()) {
                    m_2.T(1027211768, i, -1, "com.zensaro.companion.app.ui.settings.ComposableSingletons\$GlobalTankScaleScreenKt.lambda-2.<anonymous> (GlobalTankScaleScreen.kt:543)")
                }
                globalTankScalePreview(composer, 0)
                if (m_2.I()) {
                    m_2.S()
                }
            } else {
                composer.A()
            }
        }

    val lambda3: Function2<k_2, Int, Unit> =
        c_2.c(-1057941045, false) { composer: k_2, i: Int ->
            if ((i and 0xB) != 2 || !composer.s()) {
                if (m_2.I()) {
                    m_2.T(-1057941045, i, -1, "com.zensaro.companion.app.ui.settings.ComposableSingletons\$GlobalTankScaleScreenKt.lambda-3.<anonymous> (GlobalTankScaleScreen.kt:551)")
                }
                // lambda4 repeats this call with KILOGRAM. Both pass empty callbacks, so toggling
                // or picking a unit changes nothing.
                showUnitSelectionAlert(
                    currentUnit = WeightUnit.POUND,
                    onToggle = {},
                    onUnitChange = {},
                    composer = composer,
                    i = 6 or (48 and 0x70) or (384 and 0x380),
                )
                if (m_2.I()) {
                    m_2.S()
                }
            } else {
                composer.A()
            }
        }

    val lambda4: Function2<k_2, Int, Unit> =
        c_2.c(-576454371, false) { composer: k_2, i: Int ->
            if ((i and 0xB) != 2 || !composer.s()) {
                if (m_2.I()) {
                    m_2.T(-576454371, i, -1, "com.zensaro.companion.app.ui.settings.ComposableSingletons\$GlobalTankScaleScreenKt.lambda-4.<anonymous> (GlobalTankScaleScreen.kt:563)")
                }
                // The int argument is 438: 6 or 48 (48 and 0x70 keeps 48) or 384 (384 and 0x380
                // keeps 384).
                showUnitSelectionAlert(
                    currentUnit = WeightUnit.KILOGRAM,
                    onToggle = {},
                    onUnitChange = {},
                    composer = composer,
                    i = 6 or (48 and 0x70) or (384 and 0x380),
                )
                if (m_2.I()) {
                    m_2.S()
                }
            } else {
                composer.A()
            }
        }
}
