/*
 * A no-argument callback that reports a tap on this inactive probe slot, by its id, to the
 * adapter's listener.
 */
package com.syrerex.connect.feature.dashboard.ui.adapter

import app.common.core.feature.dashboard.model.CookSlotData

class ProbePluggedClickAction(
    private val adapter: DashboardAdapter,
    private val cookSlot: CookSlotData.InactiveProbedSlot
) : () -> Unit {

    override fun invoke() {
        adapter.listener.onProbePluggedClicked(cookSlotId = cookSlot.id)
    }
}
