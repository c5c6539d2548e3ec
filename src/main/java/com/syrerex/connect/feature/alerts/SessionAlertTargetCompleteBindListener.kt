package com.syrerex.connect.feature.alerts

import android.view.View

/**
 * Click listener bound in the session alert target complete fragment; closes the alert sheet.
 */
class SessionAlertTargetCompleteBindListener(private val fragment: SessionAlertTargetCompleteFragment) : Function1<View, Unit> {
  /**
   * Relies on the parent fragment having set sessionAlertEvents when it created this fragment.
   */
  override fun invoke(it: View) {
    fragment.sessionAlertEvents.closeSheet()
  }
}
