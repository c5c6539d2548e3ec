/*
 * Countdown tick handler that writes the remaining step time, formatted with the item's context,
 * into the holder's upcoming time label, looking the label up again on every tick.
 */
package com.syrerex.connect.feature.details.non_probed_cook.view.adapter.viewholder

import android.widget.TextView
import com.syrerex.connect.R
import i.h.f.o.d

class StepRemainingTimeTick(private val holder: NonProbedSessionInProgressViewHolder) : Function1<Long, Unit>  {
    override fun invoke(millisUntilFinished: Long) {
        val timeLabel = holder.itemView.findViewById<TextView>(R.id.upcoming_time_label)
        timeLabel.text = d.X3(millisUntilFinished, holder.itemView.context)
    }
}
