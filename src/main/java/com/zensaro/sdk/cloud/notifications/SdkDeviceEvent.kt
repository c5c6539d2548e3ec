/*
 * Models device events, such as shutdown completing or the cavity reaching temperature, and maps
 * each one to the matching DeviceEventNotification.
 */
package com.zensaro.sdk.cloud.notifications

import com.zensaro.model.Temperature
import com.zensaro.notifications.DeviceEventNotification
import com.zensaro.notifications.JuneNotification

sealed class SdkDeviceEvent : SdkJuneNotification() {
  object ShutdownComplete : SdkDeviceEvent()
  data class CavityTemperatureReached(val cavityTemp: Temperature?) : SdkDeviceEvent()

  /**
   * Defined once on the base class, so the when must cover every subclass; while applianceId is
   * null the result is null.
   */
  override val notification: JuneNotification?
    get() = applianceId?.let { id ->
      when (this) {
        ShutdownComplete -> DeviceEventNotification.ShutdownComplete(id)
        is CavityTemperatureReached -> DeviceEventNotification.CavityTemperatureReached(id, cavityTemp)
      }
    }
}
