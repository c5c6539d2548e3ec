/*
 * Builds shared SDK objects through plain factory methods that take their dependencies as
 * parameters, so the caller decides how long each result lives. Some outputs are meant to feed
 * other methods here: the locale subject is the input to the distinct locale stream, and the
 * supervisor job is the input to the coroutine scope. The last two methods only narrow an
 * implementation to its interface.
 */
package com.syrerex.sdk.cloud.di

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.sdk.cloud.security.BleEncryptorFactory
import com.zensaro.sdk.cloud.security.BleEncryptorLocator
import com.syrerex.WebSocketConnectionRepository
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.sdk.cloud.WebSocketConnectionRepositoryImpl
import com.syrerex.sdk.cloud.analytics.SendAnalyticsUseCaseImpl
import com.syrerex.sdk.cloud.db.SdkAppReviewRepository
import com.syrerex.sdk.cloud.db.SdkAppReviewRepositoryImpl
import com.syrerex.sdk.cloud.framework.AndroidDeviceModelProvider
import com.syrerex.sdk.cloud.framework.DeviceModelProvider
import com.syrerex.sdk.cloud.security.DefaultCipher
import com.syrerex.sdk.cloud.util.JsonUtils
import com.syrerex.security.Cipher
import com.syrerex.settings.CommonAppSettingsRepository
import com.syrerex.util.DispatcherProvider
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Locale
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class SdkGenericModule {
    fun provideObjectMapper(): ObjectMapper = JsonUtils.createObjectMapper()

    fun provideCipher(): Cipher = DefaultCipher()

    /**
     * Returns the BleEncryptorFactory object itself, not a new instance, so every caller shares
     * the same locator.
     */
    fun provideBleEncryptorLocator(): BleEncryptorLocator = BleEncryptorFactory

    fun provideDeviceModelProvider(): DeviceModelProvider = AndroidDeviceModelProvider

    // Seeded with the device's primary locale.
    fun provideLocaleSubject(context: Context): BehaviorSubject<Locale> = BehaviorSubject.create<Locale>().apply { onNext(context.resources.configuration.locales.get(0)) }

    /**
     * LATEST keeps only the newest locale for a slow subscriber, and distinctUntilChanged drops
     * repeats, so en-US, en-US, de-DE reaches subscribers as en-US, de-DE. Because the source is a
     * BehaviorSubject, each new subscriber first gets the current locale.
     */
    fun provideDistinctLocale(localeSubject: BehaviorSubject<Locale>): Flowable<Locale> = localeSubject.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged()

    /**
     * With a SupervisorJob, a failing child coroutine does not cancel its siblings or the job
     * itself.
     */
    fun provideSupervisorJob(): CompletableJob = SupervisorJob()

    /**
     * Coroutines started in this scope run on Dispatchers.Default. Cancelling the supervisor job
     * passed in cancels all of them.
     */
    fun provideCoroutineScope(supervisorJob: CompletableJob): CoroutineScope = CoroutineScope(supervisorJob + Dispatchers.Default)

    /**
     * The analytics scope gets its own SupervisorJob rather than the one from
     * provideSupervisorJob. Cancelling that shared job therefore leaves analytics running. It also
     * takes its dispatcher from DispatcherProvider rather than from Dispatchers directly.
     */
    fun provideSendAnalyticsUseCase(
        commonAppSettingsRepository: CommonAppSettingsRepository,
        dispatcherProvider: DispatcherProvider
    ): SendAnalyticsUseCase =
        SendAnalyticsUseCaseImpl(
            scope = CoroutineScope(SupervisorJob() + dispatcherProvider.default),
            commonAppSettingsRepository = commonAppSettingsRepository
        )

    /**
     * Hands back the given instance unchanged, typed as its interface.
     */
    fun provideAppReviewRepository(sdkAppReviewRepository: SdkAppReviewRepositoryImpl): SdkAppReviewRepository = sdkAppReviewRepository

    fun provideWebSocketConnectionRepository(webSocketConnectionRepository: WebSocketConnectionRepositoryImpl): WebSocketConnectionRepository = webSocketConnectionRepository
}
