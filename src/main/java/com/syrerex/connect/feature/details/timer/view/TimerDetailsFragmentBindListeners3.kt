/*
 * Click listener that ignores the clicked view and calls the fragment's removeTimer.
 */
package com.syrerex.connect.feature.details.timer.view

import android.view.View

class TimerDetailsFragmentBindListeners3(
  private val receiver: TimerDetailsFragment
) : Function1<View, Unit> {
  override fun invoke(view: View) {
    receiver.removeTimer()
  }
}
