/*
 * Returns the b1_2 that l1_2.a produces for the value 1.0f.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import j0.b1_2
import j0.l1_2

internal object InactiveApplianceTileMultiplier : Function0<b1_2> {
    public override operator fun invoke(): b1_2 {
        return l1_2.a(1.0f)
    }
}
