/*
 * A no-argument callback that reports selecting this target probe slot, by its id, to the
 * adapter's current listener.
 */
package com.syrerex.connect.feature.dashboard.ui.adapter

import app.common.core.feature.dashboard.model.CookSlotData

class TargetProbeSelectAction(
    private val adapter: DashboardAdapter,
    private val cookSlot: CookSlotData.ActiveProbedSlot.TargetProbedSlot
) : () -> Unit {

    override fun invoke() {
        adapter.listener.onTargetProbeSelected(cookSlotId = cookSlot.id)
    }
}
