/*
 * A no-op callback handed to tempRangeTip; invoking it has no effect.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

internal object ComposableSingletonsTemperatureRangeAlertKtLambda1Lambda1Lambda6 : Function0<Unit> {
    override fun invoke() = doNothing()

    private fun doNothing()  = Unit

}
