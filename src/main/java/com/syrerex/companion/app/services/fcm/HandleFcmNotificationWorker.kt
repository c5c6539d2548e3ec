/*
 * Runs under WorkManager: it rebuilds the RemoteMessage from its input bytes and passes it to the
 * push-notification use case, which it gets from the application's Hilt entry point. Any exception
 * leads to a retry until the run-attempt count reaches 3, including one thrown because the bytes
 * are missing. After that the error is logged and the work fails.
 */
package com.syrerex.companion.app.services.fcm

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.lighthousegames.logging.logging
import com.google.firebase.messaging.RemoteMessage
import com.syrerex.companion.app.di.HandleFcmNotificationWorkerEntryPoint
import com.syrerex.companion.notifications.HandlePushNotificationUseCase
import dagger.hilt.android.EntryPointAccessors

/**
 * Processes the [RemoteMessage] in the worker and delegates it to [HandlePushNotificationUseCase].
 */
class HandleFcmNotificationWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * This class has no injected fields, so the use case is looked up from the application entry
     * point the first time doWork needs it.
     */
    private val handlePushNotificationUseCase: HandlePushNotificationUseCase by lazy {
        val context = applicationContext
        val entryPoint = EntryPointAccessors.fromApplication(
            context,
            HandleFcmNotificationWorkerEntryPoint::class.java,
        )
        entryPoint.handlePushNotificationUseCase()
    }

    override suspend fun doWork(): Result {
        try {
            val message = inputData.toRemoteMessage()
            logger.info {
                """
                Handling FCM notification: messageId=${message.messageId}, from=${message.from}, data=${message.data}, attempt $runAttemptCount/3
                """.trimIndent()
            }
            handlePushNotificationUseCase(message)
            return Result.success()
        } catch (e: Exception) {
            // runAttemptCount starts at 0, so runs 0, 1 and 2 retry and run 3 fails: at most four
            // runs in all.
            return if (runAttemptCount < 3) {
                Result.retry()
            } else {
                logger.error(e) {
                    "Error handling FCM notification: ${e.message}"
                }
                Result.failure()
            }
        }
    }

    companion object {
        private val logger = logging()
    }
}
