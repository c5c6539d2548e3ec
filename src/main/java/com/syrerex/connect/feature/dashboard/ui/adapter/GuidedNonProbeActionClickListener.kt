/*
 * Handles a click on a guided non-probe slot's action. It disables the action container and hides
 * the remove and rest-step action areas. It then shows the progress spinner and runs the supplied
 * callback.
 */
package com.syrerex.connect.feature.dashboard.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrerex.connect.R
import com.syrerex.connect.util.hide
import com.syrerex.connect.util.show

class GuidedNonProbeActionClickListener(
    private val holder: GuidedNonProbeSlotViewHolder,
    private val onActionClick: () -> Unit
) : (View) -> Unit {

    override fun invoke(view: View) {
        (holder.findCachedViewById(R.id.action_container) as ConstraintLayout).isEnabled = false
        (holder.findCachedViewById(R.id.remove_program_action_container) as LinearLayout).hide()
        (holder.findCachedViewById(R.id.rest_step_action_container) as ConstraintLayout).hide()
        (holder.findCachedViewById(R.id.action_in_progress) as ProgressBar).show()
        // Runs only after the views are updated, so the spinner is already showing while the
        // callback works.
        onActionClick()
    }
}
