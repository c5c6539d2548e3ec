/*
 * Handles a click on a guided probe slot's action. It disables the action container and hides the
 * remove, final rest, rest and active step action areas. It then shows the progress spinner and
 * calls the supplied callback.
 */
package com.syrerex.connect.feature.dashboard.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrerex.connect.R
import com.syrerex.connect.util.hide
import com.syrerex.connect.util.show

class GuidedProbeActionClickListener(
    private val holder: GuidedProbeSlotViewHolder,
    private val onActionClick: () -> Unit
) : (View) -> Unit {

    override fun invoke(view: View) {
        (holder.findCachedViewById(R.id.action_container) as ConstraintLayout).isEnabled = false
        (holder.findCachedViewById(R.id.remove_program_action_container) as LinearLayout).hide()
        (holder.findCachedViewById(R.id.final_rest_step_action_container) as ConstraintLayout).hide()
        (holder.findCachedViewById(R.id.rest_step_action_container) as ConstraintLayout).hide()
        (holder.findCachedViewById(R.id.active_step_action_container) as ConstraintLayout).hide()
        (holder.findCachedViewById(R.id.action_in_progress) as ProgressBar).show()
        // Called last, after every action area is hidden, so the slot shows only the spinner while
        // the action runs.
        onActionClick()
    }
}
