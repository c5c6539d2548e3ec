package com.syrerex.companion.appliance

import com.syrerex.ApplianceController
import com.syrerex.model.CookMode
import com.syrerex.model.isActive

internal fun isCookInProgress(
  cookStatus: ApplianceController.CookStatus?,
  predicate: () -> Boolean,
): Boolean {
  // A target above 60 °C or any ambient reading means cooking regardless of mode; a null target
  // becomes Double.MIN_VALUE, which never exceeds 60.
  if ((cookStatus?.targetTemperature?.celsius ?: Double.MIN_VALUE) > 60) {
    return true
  } else if (cookStatus?.ambientTemperature != null) {
    return true
  }

  // Now check mode
  val isActive =
    when (cookStatus?.mode) {
      CookMode.OBSERVER -> {
        // In observer mode the appliance only counts as active while a cook session is active
        predicate()
      }

      else -> {
        cookStatus?.mode?.isActive == true || predicate()
      }
    }

  if (isActive.not()) {
    return false
  }

  return true
}
