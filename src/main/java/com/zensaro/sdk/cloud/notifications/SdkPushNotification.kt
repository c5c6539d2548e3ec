/*
 * Holds SDK push notifications and maps them to the JuneNotification model. A
 * PromptPushNotification converts only when applianceId is set; otherwise toJuneNotification
 * returns null.
 */
package com.zensaro.sdk.cloud.notifications

import com.zensaro.notifications.JuneNotification
import com.zensaro.notifications.PushNotification

public sealed class SdkPushNotification : SdkJuneNotification() {

    public data class PromptPushNotification(
        public val promptMessage: String?,
    ) : SdkPushNotification() {

        override fun toJuneNotification(): JuneNotification? {
            return applianceId?.let {
                PushNotification.PromptPushNotification(applianceId = it, promptMessage = promptMessage)
            }
        }
    }
}
