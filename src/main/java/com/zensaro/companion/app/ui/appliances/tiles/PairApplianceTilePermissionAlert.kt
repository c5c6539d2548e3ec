/*
 * Returns the e1_2 that s2_2.i gives when called with false.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import j0.e1_2
import j0.s2_2

internal object PairApplianceTilePermissionAlert : Function0<e1_2> {
    public override operator fun invoke(): e1_2 {
        return s2_2.i(false, null, 2, null)
    }
}
