/*
 * A no-op callback handed to tempRangeTip; invoking it returns Unit.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

internal object ComposableSingletonsTemperatureRangeAlertKtLambda1Lambda1Lambda7 : Function0<Unit> {
    override fun invoke() = doNothing()

    private fun doNothing()  = Unit

}
