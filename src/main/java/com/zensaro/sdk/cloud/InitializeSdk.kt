/*
 * Sets up the cloud SDK singleton `JuneCloud` on the main dispatcher and reports when that setup
 * has finished. `initialize` builds a `Config` from the resolved base config and the usage type,
 * then links `ApplianceRepositories` to the appliance manager's pairings. In appliance mode it
 * also starts the GATT server, and it clears the `initializing` flag last.
 * `awaitSdkInitialization` polls that flag, so a waiter keeps looping until `initialize` completes
 * or the waiter is cancelled.
 */
package com.zensaro.sdk.cloud

import android.app.Application
import com.zensaro.ApplianceRepositories
import com.zensaro.BuildProperties
import com.zensaro.NonFatalErrorReporter
import com.zensaro.appliance.communication.interfaces.ApplianceCommunication
import com.zensaro.config.Config
import com.zensaro.config.SdkConfigResolver
import com.zensaro.config.SdkUsageType
import com.zensaro.config.toConfig
import com.zensaro.logging.LogSequenceRepository
import com.zensaro.settings.CommonAppSettingsRepository
import com.zensaro.util.AppSession
import com.zensaro.util.ApplicationInitializer
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.SdkInitializationRepository
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

internal class InitializeSdk(
    private val application: Application,
    private val appSession: AppSession,
    private val commonAppSettingsRepository: CommonAppSettingsRepository,
    private val logSequenceRepository: LogSequenceRepository,
    private val configResolver: SdkConfigResolver,
    private val dispatcherProvider: DispatcherProvider,
    private val nonFatalErrorReporter: NonFatalErrorReporter,
    private val buildProperties: BuildProperties,
    private val usageType: SdkUsageType,
    private val applianceCommunication: ApplianceCommunication,
) : ApplicationInitializer, SdkInitializationRepository {

    /**
     * Starts as true, so a caller that waits before `initialize` is even called still blocks. It
     * is cleared only at the end of a successful `initialize`, so if `JuneCloud.init` throws,
     * waiters never resume.
     */
    private val initializing = AtomicBoolean(true)

    /**
     * Forwards every later pairing change from the appliance manager to `ApplianceRepositories`.
     */
    private val managerCallback = object : ApplianceManager.Callback {
        override fun onChanged(applianceManager: ApplianceManager) {
            ApplianceRepositories.updatePairings(applianceManager.pairings)
        }
    }

    private fun registerApplianceRepositories() {
        val juneCloud = JuneCloud
        // The callback handles changes from now on. The explicit `updatePairings` below pushes the
        // pairings that already exist, which the callback would not report.
        juneCloud.applianceManager.setCallback(managerCallback)

        ApplianceRepositories.setFactory(
            juneCloud.applianceRepositoryFactory
        )
        ApplianceRepositories.updatePairings(
            juneCloud.applianceManager.pairings
        )
    }

    /**
     * `immediate` runs the block without redispatching when the caller is already on the main
     * thread.
     */
    override suspend fun initialize() = withContext(dispatcherProvider.mainDispatcher().immediate) {
        JuneCloud.init(
            app = application,
            appSession = appSession,
            commonAppSettings = commonAppSettingsRepository,
            dp = dispatcherProvider,
            logSequenceRepository = logSequenceRepository,
            sdkConfig = object : Config {
                // Resolved once, when this object is created. Every getter except `isAppliance`
                // delegates to this snapshot.
                private val baseConfig = configResolver.resolveConfig().toConfig()
                // This exhaustive `when` needs a new branch for any added `SdkUsageType` value.
                private val applianceMode = when (usageType) {
                    SdkUsageType.APPLIANCE -> true
                    SdkUsageType.COMPANION -> false
                }
                override fun logLevel() = baseConfig.logLevel()
                override fun appName(): String = baseConfig.appName()
                override fun baseUrl(): String = baseConfig.baseUrl()
                override fun environment(): String = baseConfig.environment()
                override fun isAppliance(): Boolean = applianceMode
                override fun deviceId(): String = baseConfig.deviceId()
                override fun scopes(): Array<String> = baseConfig.scopes()
                override fun clientId(): String = baseConfig.clientId()
                override fun clientSecret(): String = baseConfig.clientSecret()
                override fun tokenUrl(): String = baseConfig.tokenUrl()
                override fun authUrl(): String = baseConfig.authUrl()
                override fun storageDir(): String = baseConfig.storageDir()
                override fun logTag(): String = baseConfig.logTag()
            },
            errorReporter = nonFatalErrorReporter,
            buildVersion = buildProperties.versionName,
            versionCode = buildProperties.fetchVersionCode(),
            applianceCommunication = applianceCommunication,
        )
        // Must follow `JuneCloud.init`, because it reads `JuneCloud`'s appliance manager and
        // repository factory.
        registerApplianceRepositories()
        if (usageType == SdkUsageType.APPLIANCE) {
            JuneCloud.startGattServer()
        }
        // Cleared last, so waiters resume only after registration and any GATT server start have
        // returned.
        initializing.set(false)
    }

    override suspend fun awaitSdkInitialization() = withContext(dispatcherProvider.defaultDispatcher()) {
        // Poll until initialize() has finished.
        while (initializing.get()) {
            // `yield` lets other coroutines run and makes the loop cancellable. The loop
            // busy-polls rather than suspending on a signal.
            yield()
        }
    }
}
