package com.zensaro.notifications

/**
 * Push notifications sent by devices.
 */
sealed interface PushNotification : JuneNotification {

    /**
     * A push notification carrying a prompt message.
     *
     * @property applianceId The id of the appliance which provided the notification.
     * @property promptMessage The message that the user should be prompted for.
     */
    data class PromptPushNotification(
        override val applianceId: String,
        val promptMessage: String?
    ) : PushNotification
}
