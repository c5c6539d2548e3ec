/*
 * Click listener that opens the session actions for the fragment's sessionId, offering one
 * labelled remove-timer entry bound to removeTimer.
 */
package com.syrerex.connect.feature.details.timer.view

import android.view.View
import com.syrerex.connect.R

class TimerDetailsFragmentBindListeners2(
  private val receiver: TimerDetailsFragment
) : Function1<View, Unit> {
  override fun invoke(view: View) {
    receiver.actionsObserver.showSessionActions(receiver.sessionId, Pair(receiver.getString(R.string.session_detail_action_sheet_cta_remove_timer), receiver::removeTimer))
  }
}
