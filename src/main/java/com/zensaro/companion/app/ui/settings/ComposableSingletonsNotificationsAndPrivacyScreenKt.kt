/*
 * Defines three function values built once by c_2.c, each with its own key number, guard and m_2
 * trace bracket. lambda1 takes a y_2 receiver and renders one text from the
 * settings_notification_dialog_confirm string through g3_2.b. lambda2 and lambda3 both call
 * NotificationsAndPrivacyScreen with a null first argument and two empty callbacks.
 */
package com.zensaro.companion.app.ui.settings

import com.syrerex.connect.R

import d0.g3_2

import j0.k_2
import j0.m_2

import q0.c_2

import s.y_2

import s1.e_2

// Each lambda skips to the group end when the composer reports nothing changed.
internal object ComposableSingletonsNotificationsAndPrivacyScreenKt {
    /**
     * This three-parameter body masks i with 0x51 and compares the result to 16. For i = 48 the
     * result is 16, so composer.s() decides; for i = 17 the result is 17 and the body runs.
     */
    val lambda1: Function3<y_2, k_2, Int, Unit> =
        c_2.c(843611426, false) { textButtonScope: y_2, composer: k_2, i: Int ->
            if ((i and 0x51) != 16 || !composer.s()) {
                if (m_2.I()) {
                    m_2.T(843611426, i, -1, "com.zensaro.companion.app.ui.settings.ComposableSingletons\$NotificationsAndPrivacyScreenKt.lambda-1.<anonymous> (NotificationsAndPrivacyScreen.kt:102)")
                }
                // Only the string and the composer carry content; the other arguments are null or
                // zero, and the last one, 131070, is 0x1FFFE.
                g3_2.b(
                    e_2.c(R.string.settings_notification_dialog_confirm, composer, 0),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131070,
                )
                if (m_2.I()) {
                    m_2.S()
                }
            } else {
                composer.A()
            }
        }

    val lambda2: Function2<k_2, Int, Unit> =
        c_2.c(-95723409, false) { composer: k_2, i: Int ->
            if ((i and 0xB) != 2 || !composer.s()) {
                if (m_2.I()) {
                    m_2.T(-95723409, i, -1, "com.zensaro.companion.app.ui.settings.ComposableSingletons\$NotificationsAndPrivacyScreenKt.lambda-2.<anonymous> (NotificationsAndPrivacyScreen.kt:178)")
                }
                // 0x1B0 is 432. lambda3 makes exactly this call, differing only in its key and
                // label text.
                NotificationsAndPrivacyScreen(null, {}, {}, composer, 0x1B0, 0x01)
                if (m_2.I()) {
                    m_2.S()
                }
            } else {
                composer.A()
            }
        }

    val lambda3: Function2<k_2, Int, Unit> =
        c_2.c(2059519865, false) { composer: k_2, i: Int ->
            if ((i and 0xB) != 2 || !composer.s()) {
                if (m_2.I()) {
                    m_2.T(2059519865, i, -1, "com.zensaro.companion.app.ui.settings.ComposableSingletons\$NotificationsAndPrivacyScreenKt.lambda-3.<anonymous> (NotificationsAndPrivacyScreen.kt:186)")
                }
                NotificationsAndPrivacyScreen(null, {}, {}, composer, 0x1B0, 0x01)
                if (m_2.I()) {
                    m_2.S()
                }
            } else {
                composer.A()
            }
        }
}
