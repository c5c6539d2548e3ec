/*
 * Click listener that ignores the clicked view and calls actionsObserver.onActionClicked.
 */
package com.syrerex.connect.feature.details.timer.view

import android.view.View

class TimerDetailsFragmentBindListeners1(
  private val receiver: TimerDetailsFragment
) : Function1<View, Unit> {
  override fun invoke(view: View) {
    receiver.actionsObserver.onActionClicked()
  }
}
