/*
 * Handles ticks of the step countdown. Each call formats the remaining time with the holder's view
 * context and writes it into the time-to-step text.
 */
package com.syrerex.connect.feature.dashboard.ui.adapter

import android.widget.TextView
import com.syrerex.connect.R
import com.common.ui.extensions.formatDuration

class StepRemainingTimeTickListener(private val holder: GuidedNonProbeSlotViewHolder) :
    (Long) -> Unit {

    override fun invoke(timeRemaining: Long) {
        (holder.findCachedViewById(R.id.time_to_step) as TextView).text =
            formatDuration(timeRemaining, holder.itemView.context)
    }
}
