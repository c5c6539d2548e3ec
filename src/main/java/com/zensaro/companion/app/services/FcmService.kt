/*
 * Hands Firebase Cloud Messaging callbacks to the two injected use cases. Incoming messages go to
 * the push-notification handler. Each refreshed token is wrapped in FcmToken and passed to the
 * registration use case. Hilt fills both lateinit fields during service creation, before these
 * callbacks can run.
 */
package com.zensaro.companion.app.services

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.syrerex.companion.notifications.HandlePushNotificationUseCase
import com.syrerex.companion.notifications.RegisterPushTokenUseCase
import com.syrerex.companion.notifications.fcm.FcmToken
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import org.lighthousegames.logging.logging

@AndroidEntryPoint
class FcmService : FirebaseMessagingService() {

    companion object {
        private val logger = logging("FcmService")
    }

    @Inject
    lateinit var registerPushTokenUseCase: RegisterPushTokenUseCase

    @Inject
    lateinit var handlePushNotificationUseCase: HandlePushNotificationUseCase

    override fun onDestroy() {
        super.onDestroy()
        logger.debug { "FcmService: Destroyed" }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        logger.info { "Received: ${message.from} ${message.data}" }

        // runBlocking holds the callback until the suspending handler returns, so the message is
        // fully handled before onMessageReceived ends.
        runBlocking {
            handlePushNotificationUseCase.invoke(message)
        }
    }

    override fun onNewToken(token: String) {
        logger.debug { "New token received" }
        // The use case is called through its invoke operator with the raw token string wrapped in
        // FcmToken.
        registerPushTokenUseCase(FcmToken(token))
    }

}
