/*
 * A no-op navigation callback for the range alert AppBar; invoking it returns Unit.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

internal object ComposableSingletonsTemperatureRangeAlertKtLambda1Lambda1Lambda1 : Function0<Unit> {
    override fun invoke() = doNothing()

    private fun doNothing()  = Unit

}
