/*
 * Wraps a no-argument callback as a function object that forwards each call.
 */
package com.zensaro.companion.app.ui.appliances.tiles

internal class ApplianceTilesScreenCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
