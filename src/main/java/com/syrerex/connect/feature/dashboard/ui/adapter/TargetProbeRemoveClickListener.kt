/*
 * Handles a click on a target probe slot's remove action. It disables the action container, shows
 * the progress spinner and hides the remove temperature alert text. It then calls the remove
 * callback.
 */
package com.syrerex.connect.feature.dashboard.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.syrerex.connect.R
import com.syrerex.connect.util.hide
import com.syrerex.connect.util.show

class TargetProbeRemoveClickListener(
    private val holder: TargetProbeSlotViewHolder,
    private val onRemoveClick: () -> Unit
) : (View) -> Unit {

    override fun invoke(view: View) {
        (holder.findCachedViewById(R.id.action_container) as LinearLayout).isEnabled = false
        (holder.findCachedViewById(R.id.action_in_progress) as ProgressBar).show()
        (holder.findCachedViewById(R.id.remove_temperature_alert) as TextView).hide()
        // Called after the views already show the pending removal, so the spinner is visible while
        // removal runs.
        onRemoveClick()
    }
}
