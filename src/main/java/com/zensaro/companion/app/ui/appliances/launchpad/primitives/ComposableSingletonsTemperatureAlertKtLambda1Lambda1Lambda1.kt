/*
 * A no-op callback handed to the temperature alert AppBar; invoking it just returns Unit.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

internal object ComposableSingletonsTemperatureAlertKtLambda1Lambda1Lambda1 : Function0<Unit> {
    override fun invoke() = doNothing()

    private fun doNothing()  = Unit

}
