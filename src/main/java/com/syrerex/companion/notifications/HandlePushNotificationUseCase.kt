/*
 * Passes an incoming Firebase message to the SDK's FCM manager. It logs the message's data payload
 * first, then suspends until the SDK reports that it is initialized.
 */
package com.syrerex.companion.notifications

import org.lighthousegames.logging.logging
import com.google.firebase.messaging.RemoteMessage
import com.syrerex.sdk.cloud.JuneCloud
import com.syrerex.util.SdkInitializationRepository

class HandlePushNotificationUseCase(
    private val sdkInitializationRepository: SdkInitializationRepository,
) {
    companion object {
        private val logger = logging()
    }

    suspend operator fun invoke(message: RemoteMessage) {
        logger.debug { "Received firebase message ${message.data}" }
        // A message that arrives before startup finishes suspends here instead of reaching
        // fcmManager early.
        sdkInitializationRepository.awaitInitialized()
        JuneCloud.fcmManager.handleMessage(message)
    }
}
