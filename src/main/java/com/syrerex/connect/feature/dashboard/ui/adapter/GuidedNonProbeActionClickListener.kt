package com.syrerex.connect.feature.dashboard.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrerex.connect.R
import com.common.ui.extensions.hideView
import com.common.ui.extensions.showView

class GuidedNonProbeActionClickListener(
    private val holder: GuidedNonProbeSlotViewHolder,
    private val onActionClick: () -> Unit
) : (View) -> Unit {

    /**
     * Disables the action container and swaps the remove and rest-step actions for the progress
     * bar before onActionClick runs; nothing here enables them again.
     */
    override fun invoke(view: View) {
        (holder.findCachedViewById(R.id.action_container) as ConstraintLayout).isEnabled = false
        (holder.findCachedViewById(R.id.remove_program_action_container) as LinearLayout).hideView()
        (holder.findCachedViewById(R.id.rest_step_action_container) as ConstraintLayout).hideView()
        (holder.findCachedViewById(R.id.action_in_progress) as ProgressBar).showView()
        onActionClick()
    }
}
