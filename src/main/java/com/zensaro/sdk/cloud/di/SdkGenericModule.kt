/*
 * Supplies general SDK bindings: analytics sending, app-review storage, coroutine scopes, device
 * and companion data, locale streams, JSON mapping and the cipher. It is a concrete class with
 * instance @Provides methods, so Dagger creates an instance of it. None of its methods carries a
 * scope, so each request builds a new object.
 */
package com.zensaro.sdk.cloud.di

import android.content.Context
import android.os.Build
import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.analytics.SendAnalyticsUseCase
import com.zensaro.sdk.cloud.analytics.SendAnalyticsUseCaseImpl
import com.zensaro.sdk.cloud.db.SdkAppReviewRepository
import com.zensaro.sdk.cloud.db.SdkAppReviewRepositoryImpl
import com.zensaro.sdk.cloud.framework.AndroidDeviceModelProvider
import com.zensaro.sdk.cloud.framework.DeviceModelProvider
import com.zensaro.sdk.cloud.models.CompanionDeviceData
import com.zensaro.sdk.cloud.security.BleEncryptorFactory
import com.zensaro.sdk.cloud.security.BleEncryptorLocator
import com.zensaro.sdk.cloud.security.LibsodiumCipher
import com.zensaro.sdk.cloud.serialization.PairingSessionMapper
import com.zensaro.sdk.cloud.util.JsonUtils
import com.zensaro.security.Cipher
import com.zensaro.settings.CommonAppSettingsRepository
import com.zensaro.util.AppVersionRepository
import com.zensaro.util.DispatcherProvider
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Locale
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
internal class SdkGenericModule {

    @Provides
    fun provideSendAnalyticsUseCase(
        commonAppSettingsRepository: CommonAppSettingsRepository,
        dispatcherProvider: DispatcherProvider,
    ): SendAnalyticsUseCase {

        // Each provision gets its own scope on the default dispatcher, and the SupervisorJob stops
        // one failed analytics coroutine from cancelling the rest.
        val sendAnalyticsScope = CoroutineScope(
            SupervisorJob()
                    + dispatcherProvider.defaultDispatcher())
        return SendAnalyticsUseCaseImpl(sendAnalyticsScope, commonAppSettingsRepository)
    }

    @Provides
    fun provideSdkAppReviewRepository(sdkAppReviewRepository: SdkAppReviewRepositoryImpl): SdkAppReviewRepository {
        return sdkAppReviewRepository
    }

    @Provides
    fun provideSupervisorJob(): CompletableJob {
        return SupervisorJob()
    }

    /**
     * version holds the Android API level as text, for example "34" on API 34, while the app
     * version goes in app.
     */
    @Provides
    fun provideCompanionDeviceData(
        appVersionRepository: AppVersionRepository
    ) = CompanionDeviceData(
        name = "companion",
        platform = "android",
        version = Build.VERSION.SDK_INT.toString(),
        app = appVersionRepository.getAppVersion()
    )

    @Provides
    fun provideCoroutineScope(supervisorJob: CompletableJob): CoroutineScope =
        CoroutineScope(supervisorJob + Dispatchers.Default)

    @Provides
    fun provideBleEncryptorLocator(): BleEncryptorLocator = BleEncryptorFactory

    @Provides
    fun provideDeviceModelProvider(): DeviceModelProvider = AndroidDeviceModelProvider

    @Provides
    fun provideLocaleFlowable(localeSubject: BehaviorSubject<Locale>) =
        localeSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .distinctUntilChanged()

    @Provides
    fun provideLocaleSubject(context: Context): BehaviorSubject<Locale> =
        BehaviorSubject.create<Locale>().apply {
            // Seeding gives new subscribers the current primary locale at once;
            // configuration.locales needs API 24 or later.
            onNext(context.resources.configuration.locales[0])
        }

    @Provides
    fun provideObjectMapper(): ObjectMapper {
        return JsonUtils.createObjectMapper()
    }

    @Provides
    fun providePairingSessionMapper(objectMapper: ObjectMapper) =
        PairingSessionMapper(objectMapper)

    @Provides
    fun provideCipher(): Cipher {
        return LibsodiumCipher()
    }
}
