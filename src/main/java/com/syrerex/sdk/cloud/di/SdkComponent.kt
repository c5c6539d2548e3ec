/*
 * Declares the SDK's dependency graph. Callers build it once through the nested factory, which
 * takes platform objects, repositories, logging parts and local appliance details as ready-made
 * instances. After that, SDK services come out through the getter methods. Instances passed to the
 * factory and objects supplied by modules sit in the same graph, so any getter can be built from
 * either. The factory's create call must run before any getter can be used.
 */
package com.syrerex.sdk.cloud.di

import com.syrerex.config.ClearOnEnvironmentChange
import android.app.Application
import com.syrerex.ApplianceDetailsRepository
import com.syrerex.WebSocketConnectionRepository
import com.syrerex.analytics.AnalyticsApplianceRepository
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.appliance.LocalApplianceConfig
import com.syrerex.appliance.communication.interfaces.ApplianceCommunication
import com.syrerex.ble.BleScanner
import com.syrerex.companion.CompanionInfoProvider
import com.syrerex.config.Config
import com.syrerex.config.SdkUsageType
import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.cookengine.CookEngineSnapshotUseCase
import com.syrerex.cookhistory.CookHistoryRepository
import com.syrerex.di.OkHttpLogInterceptors
import com.syrerex.linking.ConnectProxyLinkedWirelessProbeUseCase
import com.syrerex.logging.LogSequenceRepository
import com.syrerex.pairing.FeatureSwitchRepository
import com.syrerex.rest.AuthTokenRepository
import com.syrerex.rest.DebugOAuthTokenRepository
import com.syrerex.sdk.cloud.ApplianceManager
import com.syrerex.sdk.cloud.BleConnectionRepository
import com.syrerex.sdk.cloud.FcmManager
import com.syrerex.sdk.cloud.SdkApplianceRepositoryFactory
import com.syrerex.sdk.cloud.db.SdkAppReviewRepository
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.logging.LogDirRepository
import com.syrerex.sdk.cloud.logging.LogUploader
import com.syrerex.sdk.cloud.logging.WriteLogEventDataToUploadAction
import com.syrerex.sdk.cloud.models.ServerRegistration
import com.syrerex.sdk.cloud.rest.JuneApi
import com.syrerex.sdk.cloud.rest.RegistrationManager
import com.syrerex.sdk.cloud.subscription.EnabledSubscriptionRepository
import com.syrerex.security.Cipher
import com.syrerex.settings.CommonAppSettingsRepository
import com.syrerex.util.AppSession
import com.syrerex.util.AppVersionRepository
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.LastOtaCheckRepository
import com.syrerex.version.GetMinimumApplianceSoftwareVersionAction
import io.reactivex.rxjava3.subjects.BehaviorSubject
import dagger.BindsInstance
import dagger.Component
import okhttp3.OkHttpClient
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.Json

@SdkSingleton
internal interface SdkComponent {
    fun getDispatcherProvider(): DispatcherProvider
    fun getClock(): Clock
    fun getAuthTokenRepository() : AuthTokenRepository

    fun getApplianceManager(): ApplianceManager
    /**
     * LogUploader is built from the graph, so it can draw on the log directory repository,
     * sequence repository, upload mutex and severity Flow passed to the factory.
     */
    fun getLogUploader(): LogUploader
    /**
     * A BehaviorSubject replays the latest Locale to each new subscriber, so late subscribers
     * still receive the current value.
     */
    fun getLocaleSubject(): BehaviorSubject<Locale>
    fun getFcmManager(): FcmManager

    fun getWebSocketConnectionRepository(): WebSocketConnectionRepository
    fun getSdkAppReviewRepository(): SdkAppReviewRepository
    fun getSdkApplianceRepositoryFactory(): SdkApplianceRepositoryFactory

    fun getDebugOAuthTokenRepository(): DebugOAuthTokenRepository

    fun getResourceStateProvider(): ResourceStateProvider

    fun getCipher(): Cipher
    /**
     * The return type is nullable, so callers must handle a null client.
     */
    fun getAuthOkHttpClient(): OkHttpClient?


    fun getApplianceDetailsRepository(): ApplianceDetailsRepository

    fun getJuneApi(): JuneApi

    fun getEnabledSubscriptionRepository(): EnabledSubscriptionRepository
    fun getBleConnectionRepository(): BleConnectionRepository

    /**
     * This requests the unqualified CoroutineScope; the scope in LogDirModule carries the
     * LogDirSpecific qualifier, so it does not satisfy this getter.
     */
    fun getCoroutineScope(): CoroutineScope

    fun getCookHistoryRepository(): CookHistoryRepository

    fun getCompanionInfoProvider(): CompanionInfoProvider

    fun getSendAnalyticsUseCase(): SendAnalyticsUseCase

    fun getRegistrationManager(): RegistrationManager
    fun getBleScanner(): BleScanner
    /**
     * Returns every ClearOnEnvironmentChange item added to the set under this qualifier, so
     * callers can reset all of them together.
     */
    @SdkSingleSetItemMultibindingExample
    fun getItemSet(): Set<ClearOnEnvironmentChange>

    @Component.Factory
    interface Factory {
        // Each argument becomes an injectable binding. LogSpecific and LogUpload keep the Mutex
        // and the Flow apart from any unqualified bindings of those types. minUploadSeverity is a
        // Flow with an unknown element type, so consumers receive its values as Any? and must cast
        // them.
        fun create(
            @BindsInstance
            application: Application,
            @BindsInstance
            appSession: AppSession,
            @BindsInstance
            appVersionRepository: AppVersionRepository,
            @BindsInstance
            applianceInfoRepository: ApplianceInfoRepository,
            @BindsInstance
            commonAppSettingsRepository: CommonAppSettingsRepository,
            @BindsInstance
            config: Config,
            @BindsInstance
            dispatcherProvider: DispatcherProvider,
            @BindsInstance
            kotlinJson: Json,
            @BindsInstance
            bleStateProvider: ResourceStateProvider,
            @BindsInstance
            networkStateProvider: ResourceStateProvider,
            @BindsInstance
            schedulerFactory: SchedulerFactory,
            @BindsInstance
            logDirRepository: LogDirRepository,
            @BindsInstance
            logSequenceRepository: LogSequenceRepository,
            @BindsInstance
            @LogSpecific
            logUploadMutex: Mutex,
            @BindsInstance
            @LogUpload
            minUploadSeverity: Flow<*>,
            @BindsInstance
            writeLogEventDataToUploadAction: WriteLogEventDataToUploadAction,
            @BindsInstance
            okHttpLogInterceptors: OkHttpLogInterceptors,
            @BindsInstance
            localApplianceConfig: LocalApplianceConfig,
            @BindsInstance
            localApplianceSerialNumber: String,
            @BindsInstance
            localApplianceSoftwareVersion: String,
            @BindsInstance
            applianceCommunication: ApplianceCommunication,
            @BindsInstance
            getMinimumApplianceSoftwareVersionAction: GetMinimumApplianceSoftwareVersionAction,

            @BindsInstance
            lastOtaCheckRepository: LastOtaCheckRepository,
            @BindsInstance
            serverRegistration: ServerRegistration,
            @BindsInstance
            usageType: SdkUsageType,
            @BindsInstance
            analyticsApplianceRepository: AnalyticsApplianceRepository,
            @BindsInstance
            featureSwitchRepository: FeatureSwitchRepository,
            @BindsInstance
            connectProxyLinkedWirelessProbeUseCase: ConnectProxyLinkedWirelessProbeUseCase,
            @BindsInstance
            cookEngineSnapshotUseCase: CookEngineSnapshotUseCase
        ): SdkComponent
    }
}
