/*
 * Bound property reference to the fragment's countDownTimer: get returns the current timer, and
 * set stores the value cast to a nullable CountDownTimer.
 */
package com.syrerex.connect.feature.details.timer.view

import android.os.CountDownTimer
import kotlin.jvm.internal.MutablePropertyReference0Impl

class TimerDetailsFragmentOnPause1(
  private val receiver: TimerDetailsFragment
) : MutablePropertyReference0Impl(receiver, TimerDetailsFragment::class.java, "countDownTimer", "getCountDownTimer()Landroid/os/CountDownTimer;", 0) {
  override fun get() = receiver.countDownTimer
  override fun set(value: Any?) {
    receiver.countDownTimer = value as CountDownTimer?
  }
}
