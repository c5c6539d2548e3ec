/*
 * Applies two settings to the semantics receiver: u_2.a with true, then t_2.j0 with the captured
 * description string.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import t1.t_2
import t1.u_2
import t1.w_2

internal class InactiveApplianceTileSemantics(
    private final val `$description`: String,
) : Function1<w_2, Unit> {
    public override operator fun invoke(semantics: w_2) {
        u_2.a(semantics, true)
        t_2.j0(semantics, `$description`)
    }
}
