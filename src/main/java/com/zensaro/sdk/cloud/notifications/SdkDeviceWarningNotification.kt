/*
 * Models grill warnings as singleton objects. fromValue decodes a raw byte code into one of them,
 * and notification maps that object to its DeviceWarningNotification once an appliance id is
 * available.
 */
package com.zensaro.sdk.cloud.notifications

import com.zensaro.notifications.DeviceWarningNotification
import com.zensaro.notifications.JuneNotification

sealed class SdkDeviceWarningNotification : SdkJuneNotification() {
  object LowFuel : SdkDeviceWarningNotification()
  object ReplaceIgnitionSource : SdkDeviceWarningNotification()
  object GrillTempDrop : SdkDeviceWarningNotification()
  object LowBattery : SdkDeviceWarningNotification()
  object FlameLoss : SdkDeviceWarningNotification()
  object DirtyFuelSensor : SdkDeviceWarningNotification()

  companion object {
    // Maps a raw warning code to its notification; unknown codes give null.
    fun fromValue(value: Byte): SdkDeviceWarningNotification? = when (value.toInt()) {
      0 -> LowFuel
      1 -> ReplaceIgnitionSource
      // Code 2 has no entry, so it falls to null like any other unmapped value.
      3 -> GrillTempDrop
      4 -> LowBattery
      5 -> FlameLoss
      6 -> DirtyFuelSensor
      else -> null
    }
  }

  /**
   * Returns null while applianceId is null. The when covers all six objects, so any new subclass
   * needs its own branch here.
   */
  override val notification: JuneNotification?
    get() = applianceId?.let { id ->
      when (this) {
        LowFuel -> DeviceWarningNotification.LowFuel(id)
        ReplaceIgnitionSource -> DeviceWarningNotification.ReplaceIgnitionSource(id)
        GrillTempDrop -> DeviceWarningNotification.GrillTempDrop(id)
        LowBattery -> DeviceWarningNotification.LowBattery(id)
        FlameLoss -> DeviceWarningNotification.FlameLoss(id)
        DirtyFuelSensor -> DeviceWarningNotification.DirtyFuelSensor(id)
      }
    }
}
