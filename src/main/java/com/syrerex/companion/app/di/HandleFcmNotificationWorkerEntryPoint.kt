/*
 * Exposes the singleton-scoped Hilt graph to code outside constructor injection, which fetches
 * this interface from the application component to obtain the push-notification handler.
 */
package com.syrerex.companion.app.di

import com.syrerex.companion.notifications.HandlePushNotificationUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Provides dependencies for HandleFcmNotificationWorker.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface HandleFcmNotificationWorkerEntryPoint {
    /**
     * Hilt generates the implementation of this accessor from the singleton component's bindings.
     */
    fun handlePushNotificationUseCase(): HandlePushNotificationUseCase
}
