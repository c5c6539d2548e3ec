/*
 * Holds composable lambdas for two widget groups: four button samples and twelve alert-dialog
 * pieces. Each value is produced once, on first use of its object, by passing c_2.c a distinct
 * integer, false and the body, so every caller shares one instance. Every body keeps one order. It
 * tests a mask of the incoming change bits and takes the composer.A() branch when the test matches
 * and composer.s() is true. Otherwise it calls m_2.T with the same integer and a label, runs its
 * content and ends with m_2.S, both guarded by m_2.I(). lambda-12 of the dialog group joins the
 * set by passing lambda-10 and lambda-11 into JuneAlertDialog.
 */
package com.zensaro.companion.widgets

import j0.k_2
import j0.m_2
import q0.c_2
import s.e_2
import s.s_2

/**
 * Two lambdas here call JuneOutlinedButtonWithText and two call JuneButtonWithText, each with a
 * no-op click handler.
 */
internal object `ComposableSingletons$JuneButtonsKt` {
    /**
     * The mask 0xb keeps bits 0, 1 and 3 of $changed, and the test matches only when bit 1 is set
     * and bits 0 and 3 are clear. For example, $changed 2 gives 2 and can take the composer.A()
     * branch, while 3 gives 3 and always runs the body.
     */
    internal val `lambda-1`: (k_2, Int) -> Unit = c_2.c(336773835, false, { composer: k_2, `$changed`: Int ->
        if ((`$changed` and 0xb) == 2 && composer.s()) {
            composer.A()
        } else {
            // m_2.T here and m_2.S at the end are both guarded by m_2.I(), and they enclose the
            // content call between them.
            if (m_2.I()) m_2.T(336773835, `$changed`, -1, "com.zensaro.companion.widgets.ComposableSingletons\$JuneButtonsKt.lambda-1.<anonymous> (JuneButtons.kt:119)")
            // Every argument matches the call in lambda-2, so the two lambdas draw the same
            // button.
            JuneOutlinedButtonWithText(
                "Contact Support",
                fun() {},
                null,
                composer,
                54,
                4
            )
            if (m_2.I()) m_2.S()
        }
    })
    /**
     * The body is the same as lambda-1; only the integer key and the label differ.
     */
    internal val `lambda-2`: (k_2, Int) -> Unit = c_2.c(-766752049, false, { composer: k_2, `$changed`: Int ->
        if ((`$changed` and 0xb) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) m_2.T(-766752049, `$changed`, -1, "com.zensaro.companion.widgets.ComposableSingletons\$JuneButtonsKt.lambda-2.<anonymous> (JuneButtons.kt:130)")
            JuneOutlinedButtonWithText(
                "Contact Support",
                fun() {},
                null,
                composer,
                54,
                4
            )
            if (m_2.I()) m_2.S()
        }
    })
    internal val `lambda-3`: (k_2, Int) -> Unit = c_2.c(1918849993, false, { composer: k_2, `$changed`: Int ->
        if ((`$changed` and 0xb) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) m_2.T(1918849993, `$changed`, -1, "com.zensaro.companion.widgets.ComposableSingletons\$JuneButtonsKt.lambda-3.<anonymous> (JuneButtons.kt:141)")
            // lambda-4 makes the same call with false as the fourth argument, so the pair differ
            // only in that flag.
            JuneButtonWithText(
                "Set Target Temperature",
                fun() {},
                androidx.compose.ui.e_2.a_5,
                true,
                null,
                composer,
                3510,
                16
            )
            if (m_2.I()) m_2.S()
        }
    })
    internal val `lambda-4`: (k_2, Int) -> Unit = c_2.c(1032968593, false, { composer: k_2, `$changed`: Int ->
        if ((`$changed` and 0xb) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) m_2.T(1032968593, `$changed`, -1, "com.zensaro.companion.widgets.ComposableSingletons\$JuneButtonsKt.lambda-4.<anonymous> (JuneButtons.kt:154)")
            JuneButtonWithText(
                "Set Target Temperature",
                fun() {},
                androidx.compose.ui.e_2.a_5,
                false,
                null,
                composer,
                3510,
                16
            )
            if (m_2.I()) m_2.S()
        }
    })
}

/**
 * Lambdas here come in two shapes. One takes an e_2 scope and an s_2 value besides the composer;
 * the other takes only the composer and $changed. Each shape uses its own skip mask.
 */
internal object `ComposableSingletons$JuneAlertDialogKt` {
    internal val `lambda-1`: (e_2, s_2, k_2, Int) -> Unit = c_2.c(1067402502, false, { scope: e_2, padding: s_2, composer: k_2, `$changed`: Int ->
        // Marks the padding as changed or unchanged when the caller left it undecided
        var dirty = `$changed`
        if ((`$changed` and 0x70) == 0) {
            // Adding 32 sets bit 5 and adding 16 sets bit 4, and only bit 4 lies inside the 0x2d1
            // mask tested next.
            dirty = dirty or if (composer.Q(padding)) 32 else 16
        }
        // 0x2d1 keeps bits 0, 4, 6, 7 and 9, and the test wants exactly 144 (bits 4 and 7). For
        // example, $changed 128 with composer.Q false gives dirty 144 and matches. With composer.Q
        // true, dirty is 160, which masks to 128, so the body runs.
        if ((dirty and 0x2d1) == 144 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) m_2.T(1067402502, dirty, -1, "com.zensaro.companion.widgets.ComposableSingletons\$JuneAlertDialogKt.lambda-1.<anonymous> (JuneAlertDialog.kt:38)")
            // Forwards the received padding unchanged, together with a fixed four-item list.
            JuneAlertDialogBullets(
                listOf("Organic", "Gluten-free", "Dairy-free", "Not healthy"),
                padding,
                composer,
                6
            )
            if (m_2.I()) m_2.S()
        }
    })
    /**
     * lambda-2 to lambda-6 and lambda-10 share this shape and run nothing between m_2.T and m_2.S.
     * Their test keeps bits 0, 7 and 9 (0x281) and wants 128. With no dirty step, the s_2 argument
     * never affects the outcome.
     */
    internal val `lambda-2`: (e_2, s_2, k_2, Int) -> Unit = c_2.c(-478314281, false, { scope: e_2, it: s_2, composer: k_2, `$changed`: Int ->
        if ((`$changed` and 0x281) == 128 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) m_2.T(-478314281, `$changed`, -1, "com.zensaro.companion.widgets.ComposableSingletons\$JuneAlertDialogKt.lambda-2.<anonymous> (JuneAlertDialog.kt:52)")
            if (m_2.I()) m_2.S()
        }
    })
    internal val `lambda-3`: (e_2, s_2, k_2, Int) -> Unit = c_2.c(1103214606, false, { scope: e_2, it: s_2, composer: k_2, `$changed`: Int ->
        if ((`$changed` and 0x281) == 128 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) m_2.T(1103214606, `$changed`, -1, "com.zensaro.companion.widgets.ComposableSingletons\$JuneAlertDialogKt.lambda-3.<anonymous> (JuneAlertDialog.kt:106)")
            if (m_2.I()) m_2.S()
        }
    })
    internal val `lambda-4`: (e_2, s_2, k_2, Int) -> Unit = c_2.c(1913429964, false, { scope: e_2, it: s_2, composer: k_2, `$changed`: Int ->
        if ((`$changed` and 0x281) == 128 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) m_2.T(1913429964, `$changed`, -1, "com.zensaro.companion.widgets.ComposableSingletons\$JuneAlertDialogKt.lambda-4.<anonymous> (JuneAlertDialog.kt:143)")
            if (m_2.I()) m_2.S()
        }
    })
    internal val `lambda-5`: (e_2, s_2, k_2, Int) -> Unit = c_2.c(1836472008, false, { scope: e_2, it: s_2, composer: k_2, `$changed`: Int ->
        if ((`$changed` and 0x281) == 128 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) m_2.T(1836472008, `$changed`, -1, "com.zensaro.companion.widgets.ComposableSingletons\$JuneAlertDialogKt.lambda-5.<anonymous> (JuneAlertDialog.kt:171)")
            if (m_2.I()) m_2.S()
        }
    })
    internal val `lambda-6`: (e_2, s_2, k_2, Int) -> Unit = c_2.c(-1749237415, false, { scope: e_2, it: s_2, composer: k_2, `$changed`: Int ->
        if ((`$changed` and 0x281) == 128 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) m_2.T(-1749237415, `$changed`, -1, "com.zensaro.companion.widgets.ComposableSingletons\$JuneAlertDialogKt.lambda-6.<anonymous> (JuneAlertDialog.kt:174)")
            if (m_2.I()) m_2.S()
        }
    })
    /**
     * lambda-7, lambda-8 and lambda-9 take only the composer and $changed, use the same 0xb test
     * as the button lambdas, and also run nothing between the m_2 calls.
     */
    internal val `lambda-7`: (k_2, Int) -> Unit = c_2.c(1706017680, false, { composer: k_2, `$changed`: Int ->
        if ((`$changed` and 0xb) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) m_2.T(1706017680, `$changed`, -1, "com.zensaro.companion.widgets.ComposableSingletons\$JuneAlertDialogKt.lambda-7.<anonymous> (JuneAlertDialog.kt:183)")
            if (m_2.I()) m_2.S()
        }
    })
    internal val `lambda-8`: (k_2, Int) -> Unit = c_2.c(1951421508, false, { composer: k_2, `$changed`: Int ->
        if ((`$changed` and 0xb) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) m_2.T(1951421508, `$changed`, -1, "com.zensaro.companion.widgets.ComposableSingletons\$JuneAlertDialogKt.lambda-8.<anonymous> (JuneAlertDialog.kt:250)")
            if (m_2.I()) m_2.S()
        }
    })
    internal val `lambda-9`: (k_2, Int) -> Unit = c_2.c(-576545642, false, { composer: k_2, `$changed`: Int ->
        if ((`$changed` and 0xb) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) m_2.T(-576545642, `$changed`, -1, "com.zensaro.companion.widgets.ComposableSingletons\$JuneAlertDialogKt.lambda-9.<anonymous> (JuneAlertDialog.kt:268)")
            if (m_2.I()) m_2.S()
        }
    })
    internal val `lambda-10`: (e_2, s_2, k_2, Int) -> Unit = c_2.c(2102216182, false, { scope: e_2, it: s_2, composer: k_2, `$changed`: Int ->
        if ((`$changed` and 0x281) == 128 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) m_2.T(2102216182, `$changed`, -1, "com.zensaro.companion.widgets.ComposableSingletons\$JuneAlertDialogKt.lambda-10.<anonymous> (JuneAlertDialog.kt:304)")
            if (m_2.I()) m_2.S()
        }
    })
    /**
     * Uses the same dirty step and 0x2d1 test as lambda-1; only the body differs.
     */
    internal val `lambda-11`: (e_2, s_2, k_2, Int) -> Unit = c_2.c(-1444915911, false, { scope: e_2, padding: s_2, composer: k_2, `$changed`: Int ->
        // Marks the padding as changed or unchanged when the caller left it undecided
        var dirty = `$changed`
        if ((`$changed` and 0x70) == 0) {
            dirty = dirty or if (composer.Q(padding)) 32 else 16
        }
        // As in lambda-1, the body can be skipped only when bit 4 is set, either by the caller or
        // by the 16 branch above.
        if ((dirty and 0x2d1) == 144 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) m_2.T(-1444915911, dirty, -1, "com.zensaro.companion.widgets.ComposableSingletons\$JuneAlertDialogKt.lambda-11.<anonymous> (JuneAlertDialog.kt:312)")
            // The fourth argument maps each option to itself, and the fifth ignores the option it
            // receives.
            JuneAlertDialogRadioOptions(
                listOf("Chocolate", "Strawberry", "Vanilla"),
                "Strawberry",
                padding,
                fun(it: String) = it,
                fun(it: String) {},
                composer,
                (dirty shl 3) and 0x380 or 0x6036,
                0
            )
            if (m_2.I()) m_2.S()
        }
    })
    /**
     * Builds the full sample dialog. It reads lambda-10 and lambda-11 when it runs, not when it is
     * built, so both are already set by then.
     */
    internal val `lambda-12`: (k_2, Int) -> Unit = c_2.c(1957316504, false, { composer: k_2, `$changed`: Int ->
        if ((`$changed` and 0xb) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) m_2.T(1957316504, `$changed`, -1, "com.zensaro.companion.widgets.ComposableSingletons\$JuneAlertDialogKt.lambda-12.<anonymous> (JuneAlertDialog.kt:300)")
            val modifier = androidx.compose.foundation.layout.w_2.B(androidx.compose.ui.e_2.a_5, null, false, 3, null)
            // lambda-10 fills the third slot and lambda-11 the sixth, which sits between the body
            // text and the two button labels. Since lambda-10 runs nothing, only lambda-11 adds
            // content, as a radio list with "Strawberry" preselected.
            JuneAlertDialog(
                modifier,
                null,
                `lambda-10`,
                "Choose Your Flavor",
                "Lorem ipsum dolor sit amet, consecrated advising elite.",
                `lambda-11`,
                "Two Scoops",
                "Never mind",
                null,
                fun() {},
                composer,
                819686790,
                258
            )
            if (m_2.I()) m_2.S()
        }
    })
}
