/*
 * Turns an incoming Firebase push message into a system notification, but only while the app is
 * not visible. The cloud SDK's FCM manager first converts the message, and a message it cannot
 * convert ends handling at once. The current temperature unit and language code are then read.
 * They are passed, together with the recipe repository, to the notification helper, which builds
 * and shows the notification.
 */
package com.zensaro.companion.notifications

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.zensaro.common.helpers.LocaleHelper
import com.zensaro.model.TemperatureUnitHelper
import com.zensaro.recipe.repository.RecipeRepository
import com.zensaro.sdk.cloud.JuneCloud
import com.zensaro.util.AppNotificationHelper
import com.zensaro.util.AppVisibilityRepository
import kotlinx.coroutines.flow.first
import org.lighthousegames.logging.logging

class HandlePushNotificationUseCase(
    private val applicationContext: Context,
    private val notificationHelper: AppNotificationHelper,
    private val recipeRepository: RecipeRepository,
    private val localeHelper: LocaleHelper,
    private val temperatureUnitHelper: TemperatureUnitHelper,
    private val appVisibilityRepository: AppVisibilityRepository,
) {
    suspend operator fun invoke(message: RemoteMessage) {
        logger.v { "Received firebase message ${message.f()}" }
        val sdkNotification = JuneCloud.instance.fcmManager.toSdkNotification(message) ?: return
        // When the app is visible, no notification is posted from this path; the message is only
        // logged above.
        if (!appVisibilityRepository.isAppVisible()) {
            val notification = sdkNotification.notification
            logger.v { "June Notification : $notification" }
            // first() suspends for just one emission, the unit in effect now, with the helper's
            // default unit passed in.
            val temperatureUnit = JuneCloud.instance.applianceManager
                .observeTemperatureUnit(temperatureUnitHelper.resolveDefaultUnit())
                .first()
            if (notification != null) {
                notificationHelper.showNotification(
                    applicationContext,
                    notification,
                    recipeRepository,
                    localeHelper.getLanguageCode(),
                    temperatureUnit,
                )
            }
        }
    }

    companion object {
        private val logger = logging()
    }
}
