/*
 * A no-argument callback that reports removing this timer slot, by its id, to the adapter's
 * current listener.
 */
package com.syrerex.connect.feature.dashboard.ui.adapter

import app.common.core.feature.dashboard.model.CookSlotData

class TimerSlotRemoveAction(
    private val adapter: DashboardAdapter,
    private val cookSlot: CookSlotData.TimerCookSlot
) : () -> Unit {

    override fun invoke() {
        adapter.listener.onTimerSlotRemoved(cookSlot.id)
    }
}
