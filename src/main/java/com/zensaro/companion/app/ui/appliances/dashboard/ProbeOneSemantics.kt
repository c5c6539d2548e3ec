/*
 * Semantics callback object that passes the w_2 to u_2.a with true, then to t_2.j0 with
 * "ban-probeOne".
 */
package com.zensaro.companion.app.ui.appliances.dashboard

import t1.t_2
import t1.u_2
import t1.w_2

object ProbeOneSemantics: (w_2) -> Unit {
    override operator fun invoke(semantics: w_2) = applyProbeOneSemantics(semantics)
    fun applyProbeOneSemantics(semantics: w_2) {
        u_2.a(semantics, true)
        t_2.j0(semantics, "ban-probeOne")
    }
}
