/*
 * Describes a push notification as either a cooking alert or a prompt, each tagged with an
 * appliance id, and turns it into an SdkJuneNotification through toNotification.
 */
package com.zensaro.sdk.cloud.util

import com.zensaro.ApplianceController
import com.zensaro.sdk.cloud.SaberController
import com.zensaro.sdk.cloud.notifications.SdkJuneNotification
import com.zensaro.sdk.cloud.notifications.SdkPushNotification

internal sealed class PushNotificationInformation {
  /** Converts this information into an [SdkJuneNotification]. */
  abstract fun toNotification(): SdkJuneNotification

  data class Alert(
    val applianceId: String,
    val alertType: ApplianceController.CookingAlert.AlertType,
    val alertDetail: ApplianceController.CookingAlert.AlertDetail,
    val alertDetailByte: Byte
  ) : PushNotificationInformation() {
    /**
     * Only alertType and the raw alertDetailByte reach the created alert, with null as the third
     * argument; applianceId and alertDetail only take part in data class equality and copying.
     */
    override fun toNotification(): SdkJuneNotification =
      SaberController.SaberCookingAlert.create(alertType, alertDetailByte, null)
  }

  data class Prompt(
    val applianceId: String,
    val promptMessage: String?
  ) : PushNotificationInformation() {
    /**
     * promptMessage is passed through as it is, including null.
     */
    override fun toNotification(): SdkJuneNotification = SdkPushNotification.PromptPushNotification(promptMessage)
  }
}
