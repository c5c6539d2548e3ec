/*
 * A no-argument callback that reports a tap on this guided probe slot, by its id, to the adapter's
 * current listener.
 */
package com.syrerex.connect.feature.dashboard.ui.adapter

import app.common.core.feature.dashboard.model.CookSlotData

class GuidedProbeClickAction(
    private val adapter: DashboardAdapter,
    private val cookSlot: CookSlotData.ActiveProbedSlot.GuidedProbedSlot
) : () -> Unit {

    override fun invoke() {
        adapter.listener.onGuidedProbeClicked(cookSlotId = cookSlot.id)
    }
}
