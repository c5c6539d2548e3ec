/*
 * Maps cavity info and cook mode to a smoke-boost UI state; branches are tried in order, so
 * missing cavity info gives null before the mode is checked.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.companion.app.ui.appliances.ApplianceDetailsViewModel.SmokeBoostUi
import com.zensaro.model.CavityInfo
import com.zensaro.model.CookMode
import com.zensaro.model.TemperatureUnit

/**
 * The unit only picks which reading is fetched; the cutoff is strict and in Fahrenheit, so 200 °F
 * gives START_SMOKEBOOST_ALERT and 180.0 °F gives START_SMOKEBOOST.
 */
fun smokeBoostState(
  cavityInfo: CavityInfo?,
  cookMode: CookMode,
  temperatureUnit: TemperatureUnit
): SmokeBoostUi? =
  when {
    cavityInfo == null -> null
    cookMode == CookMode.NONE -> SmokeBoostUi.IGNITE_GRILL_ALERT
    cookMode == CookMode.SMOKE -> SmokeBoostUi.STOP_SMOKEBOOST_ALERT
    // No state when the cavity has no temperature for the unit.
    else -> cavityInfo.getTempForUnit(temperatureUnit)?.let { temperature ->
      if (temperature.getFahrenheit() > 180.0) SmokeBoostUi.START_SMOKEBOOST_ALERT
      else SmokeBoostUi.START_SMOKEBOOST
    }
  }
