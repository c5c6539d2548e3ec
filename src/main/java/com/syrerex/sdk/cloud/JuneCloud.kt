/*
 * Holds the SDK's process-wide state in a singleton. `init` wires logging, connectivity and a
 * Dagger SDK component from host values, and each public value is then a lazy getter backed by
 * that component. Most getters call `checkInitialized` first, so reading them before `init`
 * throws; `clock` is the exception and comes straight from `CoreComponent`. `init` runs at most
 * once per process. It schedules log uploads, starts the appliance manager, the locale receiver
 * and the Rx error handler, and, only for appliance usage, builds a BLE GATT server over a
 * Unix-socket transport. Code that may run before `init` uses `awaitAppClient`, which polls until
 * the component exists.
 */
package com.syrerex.sdk.cloud

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.net.LocalSocket
import androidx.lifecycle.ProcessLifecycleOwner
import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import com.syrerex.BuildProperties
import com.syrerex.NonFatalErrorReporter
import com.syrerex.analytics.AnalyticsApplianceRepository
import com.syrerex.appliance.LocalApplianceConfig
import com.syrerex.appliance.communication.interfaces.ApplianceCommunication
import com.syrerex.config.ClearOnEnvironmentChange
import com.syrerex.config.Config
import com.syrerex.config.SdkUsageType
import com.syrerex.connectivity.CommonConnectivityShim
import com.syrerex.cookengine.CookEngineSnapshotUseCase
import com.syrerex.di.OkHttpLogInterceptors
import com.syrerex.linking.ConnectProxyLinkedWirelessProbeUseCase
import com.syrerex.locale.CountryIsoRepository
import com.syrerex.logging.AppLaunchCountRepository
import com.syrerex.logging.LogSequenceRepository
import com.syrerex.pairing.FeatureSwitchRepository
import com.syrerex.sdk.cloud.BtlePairingController.PairingRequest.CompanionType.ANDROID_APP
import com.syrerex.sdk.cloud.ble.BleGattServer
import com.syrerex.sdk.cloud.di.AppComponent
import com.syrerex.sdk.cloud.di.CoreComponent
import com.syrerex.sdk.cloud.di.DaggerSdkComponent
import com.syrerex.sdk.cloud.di.DaggerSdkLocalApplianceComponent
import com.syrerex.sdk.cloud.di.LogDirComponent
import com.syrerex.sdk.cloud.di.SdkComponent
import com.syrerex.sdk.cloud.framework.ProcessObserver
import com.syrerex.sdk.cloud.logging.LogUploadWorker
import com.syrerex.sdk.cloud.logging.Logging
import com.syrerex.sdk.cloud.messaging.Transport
import com.syrerex.sdk.cloud.models.ServerRegistration
import com.syrerex.sdk.cloud.unix.IncomingUnixSocketMessage
import com.syrerex.sdk.cloud.unix.OutgoingUnixSocketMessage
import com.syrerex.sdk.cloud.unix.UnixSocketConfig
import com.syrerex.sdk.cloud.unix.UnixSocketMessageInterpreter
import com.syrerex.sdk.cloud.unix.UnixSocketMessaging
import com.syrerex.sdk.cloud.unix.UnixSocketStateProvider
import com.syrerex.sdk.cloud.unix.UnixSocketTransport
import com.syrerex.settings.CommonAppSettingsRepository
import com.syrerex.util.AndroidAppVersionRepository
import com.syrerex.util.AppClient
import com.syrerex.util.AppSession
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.createScope
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Being a Kotlin object, one instance holds this state for the whole process. `clear` from
 * `ClearOnEnvironmentChange` empties the component's item set, but `init` cannot be repeated
 * afterwards.
 */
object JuneCloud : ClearOnEnvironmentChange {

    internal val log = logging()
    /**
     * Becomes true at the very start of `init`, before `sdkComponent` is assigned, and nothing
     * here resets it. So true means `init` has begun, not that it has finished.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Assigned once inside `init`. Reading it earlier throws
     * `UninitializedPropertyAccessException` rather than the clearer message from
     * `checkInitialized`.
     */
    private lateinit var sdkComponent: SdkComponent
    private lateinit var localConfig: Config
    /**
     * Stays null unless `init` received a config with `isApplianceUsage` true. Both GATT methods
     * below handle that null.
     */
    private var gattServer: BleGattServer? = null

    /**
     * Built on first use from the component's coroutine scope. `init` launches the log-upload job
     * on it, and the GATT server and messaging share it.
     */
    private val appScope by lazy { createAppScope() }
    /**
     * Each `by lazy` value is built once, on first read, under the default synchronized lazy. If
     * its factory throws, for example because `init` has not run, nothing is cached, so a read
     * after `init` succeeds.
     */
    internal val applianceManager by lazy { createApplianceManager() }
    val applianceRepositoriesFactory: ApplianceRepositories.Factory by lazy { createApplianceRepositoriesFactory() }

    val authOkHttpClient by lazy { createAuthOkHttpClient() }
    val authTokenRepository by lazy { createAuthTokenRepository() }
    val debugOAuthTokenRepository by lazy { createDebugOAuthTokenRepository() }
    val cipher by lazy { createCipher() }
    internal val bleConnectionRepository by lazy { createBleConnectionRepository() }
    val bleScanner by lazy { createBleScanner() }
    val companionInfoProvider by lazy { createCompanionInfoProvider() }
    val fcmManager by lazy { createFcmManager() }
    /**
     * Returns the `localConfig` captured by `init`. Inside `init` the parameter named `config`
     * shadows this property.
     */
    private val config by lazy { readLocalConfig() }
    private val enabledSubscriptionRepository by lazy { createEnabledSubscriptionRepository() }

    /**
     * Unlike its neighbours, this value needs no `init`: `createClock` reads `CoreComponent`
     * without calling `checkInitialized`.
     */
    val clock by lazy { createClock() }

    val appReviewRepository by lazy { createAppReviewRepository() }
    val sendAnalyticsUseCase by lazy { createSendAnalyticsUseCase() }

    val webSocketConnectionRepository by lazy { createWebSocketConnectionRepository() }

    val cookHistoryRepository by lazy { createCookHistoryRepository() }

    internal val resourceStateProvider by lazy { createResourceStateProvider() }

    internal val registrationManager by lazy { createRegistrationManager() }

    internal val juneApi by lazy { createJuneApi() }

    internal val logUploader by lazy { createLogUploader() }

    val localeSubject by lazy { createLocaleSubject() }

    val applianceDetailsRepository by lazy { createApplianceDetailsRepository() }

    /**
     * Guards every component getter. Because `initialized` flips before `sdkComponent` is set, a
     * getter read during that window passes this check and then fails on the lateinit instead.
     */
    private fun checkInitialized() {
        if (!initialized.get()) {
            throw IllegalStateException("Was init(Application, Config) called?")
        }
    }

    /**
     * `createScope` wraps the component's scope. The lazy `appScope` evaluates this only once,
     * after the assignment in `init`.
     */
    private fun createAppScope() = checkInitialized().run { createScope(sdkComponent.getCoroutineScope()) }

    private fun createJuneApi() = checkInitialized().run { sdkComponent.getJuneApi() }
    private fun createLocaleSubject() = checkInitialized().run { sdkComponent.getLocaleSubject() }
    private fun createLogUploader() = checkInitialized().run { sdkComponent.getLogUploader() }
    private fun createResourceStateProvider() = checkInitialized().run { sdkComponent.getResourceStateProvider() }

    /**
     * The receiver is registered on the application context and never unregistered, so it forwards
     * locale changes into `localeSubject` for the life of the process.
     */
    private fun registerLocaleReceiver(application: Application) = checkInitialized().run {
        val receiver = LocaleBroadcastReceiver(localeSubject)
        val filter = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        application.registerReceiver(receiver, filter)
    }

    private fun createRegistrationManager() = checkInitialized().run { sdkComponent.getRegistrationManager() }
    private fun createApplianceDetailsRepository() = checkInitialized().run { sdkComponent.getApplianceDetailsRepository() }
    private fun createAppReviewRepository() = checkInitialized().run { sdkComponent.getSdkAppReviewRepository() }
    private fun createApplianceManager() = checkInitialized().run { sdkComponent.getApplianceManager() }
    private fun createSendAnalyticsUseCase() = checkInitialized().run { sdkComponent.getSendAnalyticsUseCase() }
    private fun createApplianceRepositoriesFactory() = checkInitialized().run { sdkComponent.getSdkApplianceRepositoryFactory() }
    private fun createAuthOkHttpClient() = checkInitialized().run { sdkComponent.getAuthOkHttpClient() }

    // Updates the companion app registration once resources become available, then cancels its own scope.
    private fun updateCompanionAppRegistration() = checkInitialized().run {
        // A child of `appScope`, so cancelling it stops only this collection. Example: if
        // availability emits false, false, true, `updateRegistration` runs once on the true, and
        // later emissions are ignored. If true never arrives, the collector lives as long as
        // `appScope`.
        val scope = createScope(appScope)
        scope.launch {
            resourceStateProvider
                .observeAvailable()
                .collect {
                    if (it) {
                        registrationManager.updateRegistration(ANDROID_APP)
                        scope.cancel()
                    }
                }
        }
    }

    private fun createAuthTokenRepository() = checkInitialized().run { sdkComponent.getAuthTokenRepository() }
    private fun createWebSocketConnectionRepository() = checkInitialized().run { sdkComponent.getWebSocketConnectionRepository() }
    private fun createBleConnectionRepository() = checkInitialized().run { sdkComponent.getBleConnectionRepository() }
    private fun createBleScanner() = checkInitialized().run { sdkComponent.getBleScanner() }
    private fun createCipher() = checkInitialized().run { sdkComponent.getCipher() }
    /**
     * Does not call `checkInitialized`; it depends only on `CoreComponent`.
     */
    private fun createClock() = CoreComponent.getComponent().getClock()
    private fun createCompanionInfoProvider() = checkInitialized().run { sdkComponent.getCompanionInfoProvider() }
    private fun readLocalConfig() = checkInitialized().run { localConfig }
    private fun createCookHistoryRepository() = checkInitialized().run { sdkComponent.getCookHistoryRepository() }
    private fun createDebugOAuthTokenRepository() = checkInitialized().run { sdkComponent.getDebugOAuthTokenRepository() }
    private fun createEnabledSubscriptionRepository() = checkInitialized().run { sdkComponent.getEnabledSubscriptionRepository() }
    private fun createFcmManager() = checkInitialized().run { sdkComponent.getFcmManager() }

    /**
     * The host app's graph values that init takes, as InitializeSdk receives them.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface HostGraph {
        fun appSession(): AppSession
        fun androidAppVersionRepository(): AndroidAppVersionRepository
        fun applianceInfoRepository(): ApplianceInfoRepository
        fun commonAppSettingsRepository(): CommonAppSettingsRepository
        fun appLaunchCountRepository(): AppLaunchCountRepository
        fun logSequenceRepository(): LogSequenceRepository
        fun okHttpLogInterceptors(): OkHttpLogInterceptors
        fun dispatcherProvider(): DispatcherProvider
        fun json(): Json
        fun nonFatalErrorReporter(): NonFatalErrorReporter
        fun localApplianceConfig(): LocalApplianceConfig
        fun buildProperties(): BuildProperties
        fun applianceCommunication(): ApplianceCommunication
        fun countryIsoRepository(): CountryIsoRepository
        fun analyticsApplianceRepository(): AnalyticsApplianceRepository
        fun featureSwitchRepository(): FeatureSwitchRepository
        fun connectProxyLinkedWirelessProbeUseCase(): ConnectProxyLinkedWirelessProbeUseCase
        fun cookEngineSnapshotUseCase(): CookEngineSnapshotUseCase
    }

    /**
     * Starts the SDK as a companion app with the given config; the other values come from the
     * host app's Hilt graph, the way InitializeSdk passes them in companion usage.
     */
    fun init(application: Application, config: Config) {
        // Needs the Application to be a Hilt application whose singleton component includes
        // `HostGraph`; otherwise this lookup fails before `init` does anything.
        val graph = EntryPointAccessors.fromApplication(application, HostGraph::class.java)
        val buildProperties = graph.buildProperties()
        // Takes a snapshot of the version name and the current country ISO value. Later changes to
        // either are not reflected in this registration.
        val registration = ServerRegistration.create(graph.androidAppVersionRepository().getVersionName(), graph.countryIsoRepository().countryIso.value)
        // `runBlocking` blocks the calling thread until `buildProperties.load()` returns. By
        // position, `buildProperties.version` fills `localApplianceSerialNumber` and the loaded
        // value fills `localApplianceSoftwareVersion`.
        init(application, graph.appSession(), graph.commonAppSettingsRepository(), graph.dispatcherProvider(), graph.json(),
            graph.appLaunchCountRepository(), graph.applianceInfoRepository(), graph.logSequenceRepository(),
            graph.okHttpLogInterceptors(), config, graph.nonFatalErrorReporter(), graph.localApplianceConfig(),
            buildProperties.version, runBlocking { buildProperties.load() }, graph.applianceCommunication(), registration,
            SdkUsageType.COMPANION, graph.analyticsApplianceRepository(), graph.featureSwitchRepository(),
            graph.connectProxyLinkedWirelessProbeUseCase(), graph.cookEngineSnapshotUseCase())
    }

    internal fun init(
        application: Application,
        appSession: AppSession,
        commonAppSettingsRepository: CommonAppSettingsRepository,
        dispatcherProvider: DispatcherProvider,
        json: Json,
        appLaunchCountRepository: AppLaunchCountRepository,
        applianceInfoRepository: ApplianceInfoRepository,
        logSequenceRepository: LogSequenceRepository,
        okHttpLogInterceptors: OkHttpLogInterceptors,
        config: Config,
        nonFatalErrorReporter: NonFatalErrorReporter,
        localApplianceConfig: LocalApplianceConfig,
        localApplianceSerialNumber: String,
        localApplianceSoftwareVersion: String,
        applianceCommunication: ApplianceCommunication,
        serverRegistration: ServerRegistration,
        usageType: SdkUsageType,
        analyticsApplianceRepository: AnalyticsApplianceRepository,
        featureSwitchRepository: FeatureSwitchRepository,
        connectProxyLinkedWirelessProbeUseCase: ConnectProxyLinkedWirelessProbeUseCase,
        cookEngineSnapshotUseCase: CookEngineSnapshotUseCase
    ) {
        // `getAndSet` lets only the first caller through. Later calls return immediately, even
        // with a different config, so the first config stays in force. A concurrent second caller
        // can return before the first has built `sdkComponent`.
        if (initialized.getAndSet(true)) return
        localConfig = config
        // Logging comes first because its `uploadMutex`, `minUploadSeverity` and
        // `writeLogEventDataToUploadAction` are passed into the SDK component below. The first
        // severity flow starts at `config.logLevel`; the second is fixed at `INFO`.
        val logging = Logging.initialize(
            application,
            appSession,
            dispatcherProvider,
            json,
            appLaunchCountRepository,
            logSequenceRepository,
            MutableStateFlow(Logging.MinimumSeverity.fromLevel(config.logLevel)),
            MutableStateFlow(Logging.MinimumSeverity.INFO),
            nonFatalErrorReporter
        )
        // Logs the whole `config` through its `toString`, at debug level.
        log.debug { "Junecloud.init $config" }
        // The shim supplies the network, BLE, app-version and OTA providers for the component. It
        // also supplies the SKU use case that the GATT server takes later.
        val connectivity = CommonConnectivityShim.create(application)
        val appComponent = AppComponent.getInstance(application)
        val logDirRepository = LogDirComponent.getInstance(application).getLogDirRepository()

        // sdkComponent must be assigned before appScope is first touched below, because the lazy
        // appScope reads sdkComponent.getCoroutineScope() and would otherwise fail on the lateinit.
        sdkComponent = DaggerSdkComponent.factory().create(
            application = application,
            appSession = appSession,
            appVersionRepository = connectivity.appVersionRepository(),
            applianceInfoRepository = applianceInfoRepository,
            commonAppSettingsRepository = commonAppSettingsRepository,
            config = config,
            dispatcherProvider = dispatcherProvider,
            kotlinJson = json,
            networkStateProvider = connectivity.resourceStateProvider(),
            bleStateProvider = connectivity.bleStateProvider(),
            schedulerFactory = CoreComponent.getComponent().getSchedulerFactory(),
            logDirRepository = logDirRepository,
            logSequenceRepository = logSequenceRepository,
            logUploadMutex = logging.uploadMutex,
            minUploadSeverity = logging.minUploadSeverity,
            writeLogEventDataToUploadAction = logging.writeLogEventDataToUploadAction,
            okHttpLogInterceptors = okHttpLogInterceptors,
            localApplianceConfig = localApplianceConfig,
            localApplianceSerialNumber = localApplianceSerialNumber,
            localApplianceSoftwareVersion = localApplianceSoftwareVersion,
            applianceCommunication = applianceCommunication,
            getMinimumApplianceSoftwareVersionAction = connectivity.getMinimumApplianceSoftwareVersionAction(),
            lastOtaCheckRepository = connectivity.lastOtaCheckRepository(),
            serverRegistration = serverRegistration,
            usageType = usageType,
            analyticsApplianceRepository = analyticsApplianceRepository,
            featureSwitchRepository = featureSwitchRepository,
            connectProxyLinkedWirelessProbeUseCase = connectProxyLinkedWirelessProbeUseCase,
            cookEngineSnapshotUseCase = cookEngineSnapshotUseCase
        )
        // Schedules one upload right away, then schedules again each time `logFiles` emits. A
        // failure anywhere in this block is logged and ends the coroutine, so no further uploads
        // are scheduled in this process.
        appScope.launch {
            try {
                val workManager = appComponent.getWorkManager()
                LogUploadWorker.scheduleWork(workManager)
                logDirRepository.logFiles.collect {
                    LogUploadWorker.scheduleWork(workManager)
                }
            } catch (e: Throwable) {
                log.e(e) { "[WorkManager] Unable to schedule log upload" }
            }
        }
        // The local appliance component exists only when config.isApplianceUsage is true. When it
        // is null, no GATT server is created below.
        val localApplianceComponent = when {
            // Shares the component's clock, `appScope` and dispatchers with the appliance-side
            // graph, so both sides run on the same scope.
            config.isApplianceUsage -> DaggerSdkLocalApplianceComponent
                .factory()
                .create(
                    sdkComponent.getClock(),
                    connectProxyLinkedWirelessProbeUseCase,
                    appScope,
                    dispatcherProvider,
                    CoreComponent.getComponent().getSchedulerFactory()
                )

            else -> null
        }
        // This is the first read of the lazy `applianceManager`. It receives the local appliance
        // component, or null for non-appliance usage.
        applianceManager.init(localApplianceComponent)
        // `LifecycleRegistry.addObserver` requires the main thread, so `init` must be called
        // there. `ProcessObserver` then passes process foreground and background changes to
        // `applianceManager`.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ProcessObserver(applianceManager))
        // Registered after `sdkComponent` exists, because `localeSubject` resolves through it.
        registerLocaleReceiver(application)
        // Replaces any global RxJava error handler set earlier in the process. Undeliverable Rx
        // errors are then logged and reported instead of reaching the default handling.
        RxJavaPlugins.setErrorHandler { error: Throwable -> handleRxError(nonFatalErrorReporter, error) }
        // Starts the wait for resource availability. It needs `appScope` and the component, so it
        // must come after the assignment above.
        updateCompanionAppRegistration()
        // Non-null only in appliance usage. Creating the server does not start it; callers must
        // invoke `startGattServer`.
        gattServer = localApplianceComponent
            ?.let {
                // The transport is passed as a factory lambda, so a BLE transport is built
                // whenever `UnixSocketMessaging` calls it, not here.
                val messaging = UnixSocketMessaging(
                    UnixSocketStateProvider(),
                    { createBleTransport(dispatcherProvider) },
                    appScope
                )
                BleGattServer(
                    application,
                    appScope,
                    localApplianceConfig,
                    localApplianceSerialNumber,
                    messaging,
                    connectivity.getApplianceSkuUseCase(),
                    localApplianceSoftwareVersion,
                    localApplianceComponent.wirelessProbeProxy
                )
            }
    }

    /**
     * "BLE" matches the type of the transport below, so the socket and interpreter logs share
     * one tag.
     */
    private fun createMessageInterpreter(socket: LocalSocket): UnixSocketMessageInterpreter =
        UnixSocketMessageInterpreter(socket, appScope, "BLE")

    /**
     * Uses the Bluetooth socket config. Each accepted `LocalSocket` gets its own interpreter
     * through `createMessageInterpreter`.
     */
    private fun createBleTransport(dispatcherProvider: DispatcherProvider): Transport<IncomingUnixSocketMessage, OutgoingUnixSocketMessage> = UnixSocketTransport(
        type = "BLE",
        config = UnixSocketConfig.bluetoothConfig(),
        socketInterpreterFactory = ::createMessageInterpreter,
        dispatcherProvider = dispatcherProvider
    )

    /**
     * Reports connected devices, not whether the server was started. The result is false both when
     * there is no server and when a started server has no connected device.
     */
    fun isGattServerRunning() = gattServer
        ?.hasConnectedDevices()
        ?: false

    /**
     * When `gattServer` is null, meaning `init` ran without appliance usage or has not run,
     * nothing starts and only a warning is logged.
     */
    fun startGattServer() {
        gattServer?.start() ?: log.w { "Cannot start GATT server. Was `JuneCloud.init` called w/ `Config.isLocalAppliance == true`?" }
    }

    /**
     * Called from RxJava's global handler. It logs each error and forwards it to the reporter
     * captured during `init`.
     */
    private fun handleRxError(errorReporter: NonFatalErrorReporter, error: Throwable) {
        log.e(error) { "Uncaught Rx error" }
        errorReporter.report(error)
    }

    /**
     * Throws `IllegalStateException` if `init` has not begun. Otherwise it moves to the
     * component's IO dispatcher, reads the Android companion info and wraps its id in an
     * `AppClient`.
     */
    suspend fun getAppClient(): AppClient =
        checkInitialized().run {
            withContext(sdkComponent.getDispatcherProvider().io()) {
                val companionInfo = registrationManager.getCompanionInfo(ANDROID_APP)
                AppClient(companionInfo.id)
            }
        }

    /**
     * Performs no `checkInitialized`, so calling this before `init` assigns `sdkComponent` throws
     * on the lateinit. Items are cleared in set order, and an exception from one leaves the rest
     * uncleared.
     */
    override suspend fun clear() {
        sdkComponent.getItemSet().forEach { it.clear() }
    }

    /**
     * [getAppClient] for callers that can run before init: the app's repositories exist before
     * its InitializeSdk calls init, so this waits until init has built the SDK component.
     */
    suspend fun awaitAppClient(): AppClient {
        // Checks both conditions because `initialized` becomes true before `sdkComponent` is
        // assigned. The loop polls every 10 ms and stays cancellable through `delay`, but it never
        // ends if `init` is never called.
        while (!initialized.get() || !::sdkComponent.isInitialized) delay(10)
        return getAppClient()
    }
}
