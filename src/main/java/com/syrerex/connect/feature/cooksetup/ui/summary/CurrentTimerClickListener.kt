/*
 * Turns a timer list item into a click handler that passes the item's timer to its
 * TimerReplaceView when the view is clicked.
 */
package com.syrerex.connect.feature.cooksetup.ui.summary

import android.view.View
import app.common.core.feature.cooksetup.ui.summary.TimerListAdapter
import app.common.core.feature.cooksetup.ui.summary.TimerReplaceView

class CurrentTimerClickListener(
        private val listener: TimerReplaceView,
        private val data: TimerListAdapter.Item
) : (View) -> Unit {

    override fun invoke(it: View) {
        listener.onTimerSelected(data.timer)
    }
}
