/*
 * Read-write handle on the holder's step countdown timer; getting and setting go straight to the
 * holder's field.
 */
package com.syrerex.connect.feature.details.non_probed_cook.view.adapter.viewholder

import android.os.CountDownTimer

class StepRemainingTimeCountDownRef(private val holder: NonProbedSessionInProgressViewHolder) {
    var value: CountDownTimer
        get() { return holder.stepRemainingTimeCountDown }
        set(value) { holder.stepRemainingTimeCountDown = value }
}
