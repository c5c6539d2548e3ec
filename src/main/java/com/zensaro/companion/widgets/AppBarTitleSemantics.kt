/*
 * Callable that hands each w_2 it receives to u_2.a with true, then t_2.j0 with "txt-title".
 */
package com.zensaro.companion.widgets

import t1.t_2
import t1.u_2
import t1.w_2

internal object AppBarTitleSemantics : (w_2) -> Unit {
    private fun applyTitleSemantics(semantics: w_2) {
        u_2.a(semantics, true)
        t_2.j0(semantics, "txt-title")
    }

    override fun invoke(p1: w_2) {
        applyTitleSemantics(p1)
    }
}
