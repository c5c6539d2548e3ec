/*
 * Forwards an add-probe tap to the adapter's listener, read at each call.
 */
package com.syrerex.connect.feature.dashboard.ui.adapter

class AddProbeClickAction(private val adapter: DashboardAdapter) : () -> Unit {

    override fun invoke() {
        adapter.listener.onAddProbeClicked()
    }
}
