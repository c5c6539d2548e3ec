/*
 * Handles ticks of a guided non-probe slot's total countdown. Each call shows the formatted time
 * left. It also sets the circular progress view to the percent of the slot's totalMillis already
 * elapsed.
 */
package com.syrerex.connect.feature.dashboard.ui.adapter

import android.widget.TextView
import com.syrerex.connect.R
import com.syrerex.connect.ui.CircularProgressView
import com.syrerex.connect.feature.dashboard.model.CookSlotData
import com.common.ui.extensions.formatTimeLeft

class TotalRemainingTimeTickListener(
    private val holder: GuidedNonProbeSlotViewHolder,
    private val cookSlot: CookSlotData.CookSlot
) : (Long) -> Unit {

    override fun invoke(timeRemaining: Long) {
        val totalDuration = cookSlot.totalMillis
        // Share of the total time already elapsed, in percent
        val percentElapsed = ((totalDuration - timeRemaining) * 100) / totalDuration
        // The percent is passed to setProgress as a float, unchanged.
        val sweepAngle = percentElapsed.toFloat()

        (holder.findCachedViewById(R.id.time_left) as TextView).text = formatTimeLeft(timeRemaining)
        (holder.findCachedViewById(R.id.non_probed_step_progress) as CircularProgressView).setProgress(sweepAngle)
    }
}
