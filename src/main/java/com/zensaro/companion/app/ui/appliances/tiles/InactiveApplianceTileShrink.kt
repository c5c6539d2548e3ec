/*
 * Each time a text layout result reports h() as true, multiplies the stored multiplier by 0.9, so
 * repeated results go 1.0, 0.9, 0.81.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import j0.b1_2

import v1.e0_2

internal class InactiveApplianceTileShrink(
    private final val `$multiplier$delegate`: b1_2,
) : Function1<e0_2, Unit> {
    public override operator fun invoke(textLayoutResult: e0_2) {
        if (textLayoutResult.h()) {
            InactiveApplianceTileMultiplierState.setMultiplier(`$multiplier$delegate`, InactiveApplianceTileMultiplierState.getMultiplier(`$multiplier$delegate`) * 0.9f)
        }
    }
}
