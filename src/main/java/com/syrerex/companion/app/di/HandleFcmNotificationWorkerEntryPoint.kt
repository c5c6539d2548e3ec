/*
 * Declares the accessor through which the notification worker obtains its push-notification
 * handling use case.
 */
package com.syrerex.companion.app.di

import com.syrerex.companion.notifications.HandlePushNotificationUseCase

/**
 * Provides dependencies for HandleFcmNotificationWorker.
 */
internal interface HandleFcmNotificationWorkerEntryPoint {
    fun handlePushNotificationUseCase(): HandlePushNotificationUseCase
}
