/*
 * Singleton callback that takes a CookTarget, discards it and returns Unit.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

import com.syrerex.model.CookTarget

internal object ComposableSingletonsTemperatureRangeAlertKtLambda1Lambda1Lambda4 : Function1<CookTarget, Unit> {
    override fun invoke(cookTarget: CookTarget) = onCookTargetChanged(cookTarget)

    /**
     * Ignores its argument and has no side effects.
     */
    private fun onCookTargetChanged(it: CookTarget)  = Unit

}
