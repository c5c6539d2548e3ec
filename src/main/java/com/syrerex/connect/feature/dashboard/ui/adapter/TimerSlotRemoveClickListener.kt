/*
 * Handles a click on a timer slot's remove action. It shows the progress spinner, hides the remove
 * timer alert text and disables the action container. It then calls the remove callback.
 */
package com.syrerex.connect.feature.dashboard.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.syrerex.connect.R
import com.syrerex.connect.util.hide
import com.syrerex.connect.util.show

class TimerSlotRemoveClickListener(
    private val holder: TimerSlotViewHolder,
    private val onRemoveClick: () -> Unit
) : (View) -> Unit {

    override fun invoke(view: View) {
        (holder.findCachedViewById(R.id.action_progress) as ProgressBar).show()
        (holder.findCachedViewById(R.id.remove_timer_alert) as TextView).hide()
        (holder.findCachedViewById(R.id.action_container) as LinearLayout).isEnabled = false
        // Runs only after the spinner is shown and the container is disabled.
        onRemoveClick()
    }
}
