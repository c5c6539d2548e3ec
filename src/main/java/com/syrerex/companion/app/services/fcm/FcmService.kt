/*
 * Receives Firebase Cloud Messaging callbacks and hands each incoming message to a unique
 * HandleFcmNotificationWorker job, so the handling runs outside this short callback. Each message
 * is first serialized into WorkManager input data. A message that cannot be serialized is logged
 * and dropped. A new token goes straight to the injected registration use case.
 */
package com.syrerex.companion.app.services.fcm

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import org.lighthousegames.logging.logging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.syrerex.companion.notifications.RegisterPushTokenUseCase
import com.syrerex.companion.notifications.fcm.FcmToken
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class FcmService : Hilt_FcmService() {

    @Inject
    lateinit var registerPushTokenUseCase: RegisterPushTokenUseCase

    override fun onDestroy() {
        super.onDestroy()
        logger.debug { "FcmService: Destroyed" }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        logger.info { "Received: messageId=${message.messageId}, from=${message.from}, dataKeys=${message.data}" }

        val workData = message.toWorkData()
        if (workData == null) {
            logger.error {
                """
                FCM message serialization failed (likely >10KB).
                Dropping message: messageId=${message.messageId}, from=${message.from}, dataKeys=${message.data}
                """.trimIndent()
            }
            // Nothing retries here, so a message that cannot be serialized is lost.
            return
        }

        // With linear backoff, the wait before each retry grows by 10 seconds per failed run.
        val request = OneTimeWorkRequest.Builder(HandleFcmNotificationWorker::class.java)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000L, TimeUnit.MILLISECONDS)
            .setInputData(workData)
            .build()
        val workName = "fcm_notification_${message.messageId}"
        val workManager = WorkManager.getInstance(applicationContext)
        // KEEP ignores a second enqueue under the same name while the first job is still pending
        // or running, so a redelivered message id is handled once. Messages whose id is null all
        // share the name ending in "null".
        workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.KEEP, request)
        logger.debug { "Scheduled FCM handling: $workName" }
    }

    override fun onNewToken(token: String) {
        // The token itself is not logged.
        logger.debug { "New token received" }
        registerPushTokenUseCase(FcmToken(token))
    }

    companion object {
        private val logger = logging()
    }
}
