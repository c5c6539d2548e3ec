/*
 * A no-argument callback that reports cancelling this guided probe slot, by its id, to the
 * adapter's current listener.
 */
package com.syrerex.connect.feature.dashboard.ui.adapter

import app.common.core.feature.dashboard.model.CookSlotData

class GuidedProbeCancelAction(
    private val adapter: DashboardAdapter,
    private val cookSlot: CookSlotData.ActiveProbedSlot.GuidedProbedSlot
) : () -> Unit {

    override fun invoke() {
        adapter.listener.onGuidedProbeCancelled(cookSlotId = cookSlot.id)
    }
}
