/*
 * Holds prebuilt composable lambdas for three settings screens: a feedback screen, a restarting
 * widget and a screen display options dialog. Each lambda is built once by c_2.c with an integer
 * key, and its body passes that same key again to m_2.T. Every body follows one path: a test on
 * changed together with composer.s() may lead to composer.A() alone; otherwise, when m_2.I() is
 * true, it calls m_2.T, then emits its content, then calls m_2.S(). Some lambdas nest others,
 * handing lambda1 or lambda3 to m2_2.a as content.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.foundation.layout.r_2
import com.zensaro.model.GrillDisplayOption
import com.syrerex.connect.R
import d0.c1_2
import d0.g3_2
import d0.m2_2
import j0.k_2
import j0.m_2
import q0.c_2
import s.s_2
import s1.e_2

/**
 * Three lambdas, of which lambda2 and lambda3 have identical bodies.
 */
object `ComposableSingletons$SendFeedbackScreenKt` {
    val lambda1 = c_2.c(-191588381, false) { composer: k_2, changed: Int ->
        if ((changed and 11) == 2 && composer.s()) {
            composer.A()
        } else {
            // m_2.T and m_2.S sit under the same m_2.I() check, so whenever the first runs the
            // second runs after the content.
            if (m_2.I()) {
                m_2.T(-191588381, changed, -1, "com.zensaro.companion.app.ui.settings.ComposableSingletons\$SendFeedbackScreenKt.lambda-1.<anonymous> (SendFeedbackScreen.kt:64)")
            }
            // Passes the tell_us_what string resource to g3_2.b, with zeros, nulls and false in
            // the remaining slots.
            g3_2.b(e_2.c(R.string.tell_us_what, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            if (m_2.I()) {
                m_2.S()
            }
        }
    }

    val lambda2 = c_2.c(900259411, false) { composer: k_2, changed: Int ->
        if ((changed and 11) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) {
                m_2.T(900259411, changed, -1, "com.zensaro.companion.app.ui.settings.ComposableSingletons\$SendFeedbackScreenKt.lambda-2.<anonymous> (SendFeedbackScreen.kt:92)")
            }
            // Both callbacks are empty, so nothing done through this content changes any state.
            SendFeedbackContent({ }, { _, _ -> }, composer, 54)
            if (m_2.I()) {
                m_2.S()
            }
        }
    }

    val lambda3 = c_2.c(1228441309, false) { composer: k_2, changed: Int ->
        if ((changed and 11) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) {
                m_2.T(1228441309, changed, -1, "com.zensaro.companion.app.ui.settings.ComposableSingletons\$SendFeedbackScreenKt.lambda-3.<anonymous> (SendFeedbackScreen.kt:100)")
            }
            SendFeedbackContent({ }, { _, _ -> }, composer, 54)
            if (m_2.I()) {
                m_2.S()
            }
        }
    }

}

object `ComposableSingletons$RestartingWidgetKt` {
    val lambda1 = c_2.c(-1591014625, false) { composer: k_2, changed: Int ->
        if ((changed and 11) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) {
                m_2.T(-1591014625, changed, -1, "com.zensaro.companion.app.ui.settings.ComposableSingletons\$RestartingWidgetKt.lambda-1.<anonymous> (RestartingWidget.kt:46)")
            }
            // Passes the ic_warning drawable to c1_2.a with a null second argument and the bare
            // modifier e_2.a_5.
            c1_2.a(s1.c_2.d(R.drawable.ic_warning, composer, 0), null, androidx.compose.ui.e_2.a_5, 0L, composer, 440, 8)
            if (m_2.I()) {
                m_2.S()
            }
        }
    }

    val lambda2 = c_2.c(-790446621, false) { composer: k_2, changed: Int ->
        if ((changed and 11) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) {
                m_2.T(-790446621, changed, -1, "com.zensaro.companion.app.ui.settings.ComposableSingletons\$RestartingWidgetKt.lambda-2.<anonymous> (RestartingWidget.kt:50)")
            }
            // lambda1 is read when this body runs, not when the object is built, so the
            // declaration order of the two properties does not matter here.
            m2_2.a(null, null, 0L, 0L, null, 0.0f, lambda1, composer, 1572864, 63)
            if (m_2.I()) {
                m_2.S()
            }
        }
    }

    val lambda3 = c_2.c(-1023314027, false) { composer: k_2, changed: Int ->
        if ((changed and 11) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) {
                m_2.T(-1023314027, changed, -1, "com.zensaro.companion.app.ui.settings.ComposableSingletons\$RestartingWidgetKt.lambda-3.<anonymous> (RestartingWidget.kt:63)")
            }
            // Passes the fixed string "1.6_1234", so every run hands RestartingWidget the same
            // text.
            RestartingWidget("1.6_1234", composer, 6, 0)
            if (m_2.I()) {
                m_2.S()
            }
        }
    }

    val lambda4 = c_2.c(-1975509679, false) { composer: k_2, changed: Int ->
        if ((changed and 11) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) {
                m_2.T(-1975509679, changed, -1, "com.zensaro.companion.app.ui.settings.ComposableSingletons\$RestartingWidgetKt.lambda-4.<anonymous> (RestartingWidget.kt:62)")
            }
            // Same wrapping as lambda2, but around lambda3.
            m2_2.a(null, null, 0L, 0L, null, 0.0f, lambda3, composer, 1572864, 63)
            if (m_2.I()) {
                m_2.S()
            }
        }
    }

}

object `ComposableSingletons$ScreenDisplayOptionsDialogKt` {
    /**
     * Unlike the other lambdas, this one takes two extra parameters before composer, and it uses
     * padding in both its skip test and its modifier.
     */
    val lambda1 = c_2.c(-119792711, false) { juneAlertDialog: s.e_2, padding: s_2, composer: k_2, changed: Int ->
        // Marks whether the padding argument changed, unless the caller already supplied that state
        val dirty = if ((changed and 112) == 0) changed or (if (composer.Q(padding)) 32 else 16) else changed
        // Skipping needs bits 128 and 16 set and bits 512, 64 and 1 clear within mask 721.
        // Example: changed = 128 with composer.Q(padding) false gives dirty = 144, which matches.
        // If Q returns true, dirty = 160, which masks to 128, so the icon is emitted.
        if ((dirty and 721) == 144 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) {
                m_2.T(-119792711, changed, -1, "com.zensaro.companion.app.ui.settings.ComposableSingletons\$ScreenDisplayOptionsDialogKt.lambda-1.<anonymous> (ScreenDisplayOptionsDialog.kt:34)")
            }
            // The padding is applied to the base modifier through r_2.h, so the ic_tune icon's
            // spacing follows the value passed in.
            c1_2.a(s1.c_2.d(R.drawable.ic_tune, composer, 0), null, r_2.h(androidx.compose.ui.e_2.a_5, padding), 0L, composer, 56, 8)
            if (m_2.I()) {
                m_2.S()
            }
        }
    }

    val lambda2 = c_2.c(-537440061, false) { composer: k_2, changed: Int ->
        if ((changed and 11) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) {
                m_2.T(-537440061, changed, -1, "com.zensaro.companion.app.ui.settings.ComposableSingletons\$ScreenDisplayOptionsDialogKt.lambda-2.<anonymous> (ScreenDisplayOptionsDialog.kt:70)")
            }
            // The cancel text is resolved first; the OK text is resolved afterwards, inline in the
            // argument list.
            val cancelText = e_2.c(R.string.dismiss_alert_text, composer, 0)
            // Passes GrillDisplayOption.TOTAL_ETA as the option, with two empty callbacks.
            ScreenDisplayOptionsDialog(GrillDisplayOption.TOTAL_ETA, e_2.c(R.string.ok_button_text, composer, 0), cancelText, { }, { }, composer, 27654)
            if (m_2.I()) {
                m_2.S()
            }
        }
    }

    val lambda3 = c_2.c(-769703521, false) { composer: k_2, changed: Int ->
        if ((changed and 11) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) {
                m_2.T(-769703521, changed, -1, "com.zensaro.companion.app.ui.settings.ComposableSingletons\$ScreenDisplayOptionsDialogKt.lambda-3.<anonymous> (ScreenDisplayOptionsDialog.kt:86)")
            }
            val cancelText = e_2.c(R.string.dismiss_alert_text, composer, 0)
            // Identical to lambda2's call.
            ScreenDisplayOptionsDialog(GrillDisplayOption.TOTAL_ETA, e_2.c(R.string.ok_button_text, composer, 0), cancelText, { }, { }, composer, 27654)
            if (m_2.I()) {
                m_2.S()
            }
        }
    }

}
