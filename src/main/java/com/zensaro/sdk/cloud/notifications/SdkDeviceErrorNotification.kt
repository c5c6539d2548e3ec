/*
 * Reports a hardware error by its bit position, producing a DeviceErrorNotification.HardwareError
 * only when an appliance id is set, and null otherwise.
 */
package com.zensaro.sdk.cloud.notifications

import com.zensaro.notifications.DeviceErrorNotification
import com.zensaro.notifications.JuneNotification

sealed class SdkDeviceErrorNotification : SdkJuneNotification() {
  data class HardwareError(private val bitPosition: Byte) : SdkDeviceErrorNotification() {
    override val notification: JuneNotification?
      get() = applianceId?.let { DeviceErrorNotification.HardwareError(it, bitPosition) }
  }
}
