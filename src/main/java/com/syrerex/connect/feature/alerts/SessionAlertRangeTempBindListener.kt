package com.syrerex.connect.feature.alerts

import android.view.View

/**
 * Click listener bound in the session alert range temperature fragment; closes the alert sheet.
 */
class SessionAlertRangeTempBindListener(private val fragment: SessionAlertRangeTempFragment) : Function1<View, Unit> {
  /**
   * Relies on the parent fragment having set sessionAlertEvents when it created this fragment.
   */
  override fun invoke(it: View) {
    // Closing the sheet dismisses the parent SessionAlertsFragment, not just this child.
    fragment.sessionAlertEvents.closeSheet()
  }
}
