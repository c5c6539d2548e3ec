/*
 * A no-op callback for the second temperature alert AppBar; calling it has no effect.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

internal object ComposableSingletonsTemperatureAlertKtLambda2Lambda1Lambda1 : Function0<Unit> {
    override fun invoke() = doNothing()

    private fun doNothing()  = Unit

}
