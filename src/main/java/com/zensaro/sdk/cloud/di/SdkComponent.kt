/*
 * Declares the SDK-wide Dagger graph. The caller supplies app, configuration, connectivity,
 * logging and local appliance inputs through Factory.create, and the four modules turn them into
 * the repositories, managers, API client and helpers the getters expose. @SdkSingleton bindings
 * are built once per component instance, so the caller must keep the component to keep them
 * shared.
 */
package com.zensaro.sdk.cloud.di

import android.app.Application
import com.zensaro.analytics.SendAnalyticsUseCase
import com.zensaro.appliance.communication.interfaces.ApplianceCommunication
import com.zensaro.ble.BleScanner
import com.zensaro.companion.CompanionInfoProvider
import com.zensaro.config.Config
import com.zensaro.connectivity.ResourceStateProvider
import com.zensaro.logging.LogSequenceRepository
import com.zensaro.rest.AuthTokenRepository
import com.zensaro.sdk.cloud.ApplianceManager
import com.zensaro.sdk.cloud.BleConnectionRepository
import com.zensaro.sdk.cloud.FcmManager
import com.zensaro.sdk.cloud.SdkApplianceRepositoryFactory
import com.zensaro.sdk.cloud.db.SdkAppReviewRepository
import com.zensaro.sdk.cloud.framework.SchedulerFactory
import com.zensaro.sdk.cloud.logging.LogDirRepository
import com.zensaro.sdk.cloud.logging.LogUploader
import com.zensaro.sdk.cloud.logging.WriteLogEventDataToUploadAction
import com.zensaro.sdk.cloud.rest.JuneApi
import com.zensaro.sdk.cloud.rest.RegistrationManager
import com.zensaro.sdk.cloud.subscription.EnabledSubscriptionRepository
import com.zensaro.security.Cipher
import com.zensaro.settings.CommonAppSettingsRepository
import com.zensaro.util.AppSession
import com.zensaro.util.AppVersionRepository
import com.zensaro.util.DispatcherProvider
import com.zensaro.version.GetMinimumApplianceSoftwareVersionAction
import dagger.BindsInstance
import dagger.Component
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.Json

@SdkSingleton
@Component(
    modules = [
        SdkComponentKeyModule::class,
        SdkGenericModule::class,
        SdkModule::class,
        SdkBindingModule::class
    ])
interface SdkComponent {

    fun getSdkAppReviewRepository(): SdkAppReviewRepository

    fun getFcmManager(): FcmManager

    /**
     * Comes from SdkGenericModule as a SupervisorJob combined with Dispatchers.Default.
     */
    fun getScope(): CoroutineScope

    fun getJuneApi(): JuneApi

    fun getEnabledSubscriptionRepository(): EnabledSubscriptionRepository

    fun getLogUploader(): LogUploader
    fun getCompanionInfoProvider(): CompanionInfoProvider
    /**
     * This is an unqualified binding, separate from the Bluetooth and network providers passed to
     * the factory.
     */
    fun getResourceStateProvider(): ResourceStateProvider
    fun getSet(): Set<@JvmSuppressWildcards ApplianceCommands>
    fun getApplianceManager(): ApplianceManager
    fun getSdkApplianceRepositoryFactory(): SdkApplianceRepositoryFactory
    fun getBleScanner(): BleScanner
    /**
     * Returns the DispatcherProvider passed to Factory.create.
     */
    fun getDispatcherProvider(): DispatcherProvider
    fun getBleConnectionRepository(): BleConnectionRepository
    fun getRegistrationManager(): RegistrationManager
    /**
     * SdkGenericModule seeds it with the first locale in the device configuration.
     */
    fun getLocaleSubject(): BehaviorSubject<Locale>
    fun getSendAnalyticsUseCase(): SendAnalyticsUseCase
    fun getAuthTokenRepository(): AuthTokenRepository

    /**
     * Resolved from SdkGenericModule, which returns a new LibsodiumCipher on each request.
     */
    fun getCipher(): Cipher

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance application: Application,
            @BindsInstance appSession: AppSession,
            @BindsInstance appVersionRepository: AppVersionRepository,
            @BindsInstance commonAppSettingsRepository: CommonAppSettingsRepository,
            @BindsInstance config: Config,
            @BindsInstance dispatcherProvider: DispatcherProvider,
            @BindsInstance kotlinJson: Json,
            @BindsInstance @BluetoothResource bleStateProvider: ResourceStateProvider,
            @BindsInstance @NetworkResource networkStateProvider: ResourceStateProvider,
            @BindsInstance schedulerFactory: SchedulerFactory,
            @BindsInstance logDirRepository: LogDirRepository,
            @BindsInstance logSequenceRepository: LogSequenceRepository,
            @BindsInstance @LogUpload logUploadMutex: Mutex,
            @BindsInstance @MinUploadSeverity minUploadSeverity: Flow<@JvmWildcard LogSeverity>,
            @BindsInstance writeLogEventDataToUploadAction: WriteLogEventDataToUploadAction,
            @BindsInstance @LocalApplianceSerialNumber localApplianceSerialNumber: String,
            @BindsInstance @LocalApplianceSoftwareVersion localApplianceSoftwareVersion: String,
            @BindsInstance applianceCommunication: ApplianceCommunication,
            @BindsInstance getMinimumApplianceSoftwareVersionAction: GetMinimumApplianceSoftwareVersionAction
        ): SdkComponent
    }

}
