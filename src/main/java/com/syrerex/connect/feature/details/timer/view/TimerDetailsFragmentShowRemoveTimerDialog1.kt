/*
 * Records analytics for a removed timer and then removes it. It looks up the timer cook slot on
 * the view model's current device by cookSlotIndex and logs the timer as completed or canceled. It
 * then launches removeTimer in the view model's coroutine scope. Without a device or a matching
 * slot, it does nothing.
 */
package com.syrerex.connect.feature.details.timer.view

import com.syrerex.connect.models.program.CookSession
import com.syrerex.connect.models.program.CookSessionState
import kotlinx.coroutines.launch

class TimerDetailsFragmentShowRemoveTimerDialog1(
  private val receiver: TimerDetailsFragment
) : Function0<Unit> {
  override fun invoke() {
    val detailsViewModel = receiver.viewModel
    val currentDevice = detailsViewModel.device
    if (currentDevice != null) {
      // cookSlotIndex must be non-null here, or the !! throws.
      val cookSlot = currentDevice.getTimerCookSlotByIndex(detailsViewModel.cookSlotIndex!!)

      if (cookSlot != null) {
        // The slot's session must be a Timer, or this cast throws.
        val session = cookSlot.cookSession as CookSession.Timer
        // Both branches report initialTimeMs in whole seconds (90,500 ms gives 90), or null when
        // it is unset.
        if (session.state == CookSessionState.COMPLETED) {
          // if the session is already complete, we'll track it as "completed"
          detailsViewModel.analytics.trackTimerCompleted(
            detailsViewModel.device!!.deviceType,
            session.initialTimeMs?.let { it / 1_000 })
        } else {
          // otherwise, we log as canceled
          detailsViewModel.analytics.trackTimerCanceled(
            detailsViewModel.device!!.deviceType,
            session.initialTimeMs?.let { it / 1_000 })
        }

        detailsViewModel.launch {
          detailsViewModel.removeTimer(cookSlot)
        }
      }
    }
  }
}
