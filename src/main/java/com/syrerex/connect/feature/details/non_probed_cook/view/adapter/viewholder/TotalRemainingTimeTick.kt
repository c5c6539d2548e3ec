/*
 * Countdown tick handler for the whole session: it shows the formatted remaining time and sets the
 * circular progress from the share of the total duration already elapsed.
 */
package com.syrerex.connect.feature.details.non_probed_cook.view.adapter.viewholder

import android.widget.TextView
import com.syrerex.connect.R
import com.syrerex.connect.feature.details.non_probed_cook.view.adapter.NonProbedSessionState.InProgress
import com.syrerex.connect.ui.CircularProgressView
import i.h.f.o.d

class TotalRemainingTimeTick(
    private val holder: NonProbedSessionInProgressViewHolder,
    private val data: InProgress,
) : Function1<Long, Unit>  {
    override fun invoke(remainingTime: Long) {
        val total = data.totalDuration
        // remainingMillis actually holds the elapsed time: with a total of 60000 and remainingTime
        // 15000 it is 45000, which gives a progress of 75.
        val remainingMillis = total - remainingTime
        val progress =  (100 * remainingMillis / total).toFloat()

        val timeLabel = holder.itemView.findViewById<TextView>(R.id.remaining_time_label)
        timeLabel.text = d.W3(remainingTime)

        val sessionProgressView: CircularProgressView = holder.itemView.findViewById(R.id.session_progress_view)
        sessionProgressView.progress = progress
    }
}
