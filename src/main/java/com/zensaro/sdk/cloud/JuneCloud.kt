/*
 * JuneCloud is a process-wide singleton that builds the SDK's dependency graph once from the
 * values passed to init and then hands out its services through lazy properties. init must run
 * before any lazy property or private helper is used; most accessors call checkInitialized and
 * throw IllegalStateException otherwise, and Kotlin's lazy retries a failed initializer on the
 * next read. init sets up logging, the Dagger component, log-upload scheduling, the appliance
 * manager, a process lifecycle observer, a locale receiver, the global Rx error handler, companion
 * registration and a BLE GATT server over Unix-socket messaging. Environment clearing is passed on
 * to each clearable the component holds.
 */
package com.zensaro.sdk.cloud

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.ProcessLifecycleOwner
import com.zensaro.ApplianceRepositories
import com.zensaro.NonFatalErrorReporter
import com.zensaro.analytics.SendAnalyticsUseCase
import com.zensaro.appliance.communication.interfaces.ApplianceCommunication
import com.zensaro.ble.BleScanner
import com.zensaro.companion.CompanionInfoProvider
import com.zensaro.config.ClearOnEnvironmentChange
import com.zensaro.config.Config
import com.zensaro.connectivity.CommonConnectivityShim
import com.zensaro.logging.LogSequenceRepository
import com.zensaro.rest.AuthTokenRepository
import com.zensaro.sdk.cloud.ble.BleGattServer
import com.zensaro.sdk.cloud.db.SdkAppReviewRepository
import com.zensaro.sdk.cloud.di.AppComponent
import com.zensaro.sdk.cloud.di.CoreComponent
import com.zensaro.sdk.cloud.di.DaggerSdkComponent
import com.zensaro.sdk.cloud.di.LogDirComponent
import com.zensaro.sdk.cloud.di.SdkComponent
import com.zensaro.sdk.cloud.framework.ProcessObserver
import com.zensaro.sdk.cloud.logging.LogUploadWorker
import com.zensaro.sdk.cloud.logging.Logging
import com.zensaro.sdk.cloud.rest.JuneApi
import com.zensaro.sdk.cloud.subscription.EnabledSubscriptionRepository
import com.zensaro.sdk.cloud.unix.UnixSocketConfig
import com.zensaro.sdk.cloud.unix.UnixSocketMessageInterpreter
import com.zensaro.sdk.cloud.unix.UnixSocketMessaging
import com.zensaro.sdk.cloud.unix.UnixSocketStateProvider
import com.zensaro.sdk.cloud.unix.UnixSocketTransport
import com.zensaro.security.Cipher
import com.zensaro.settings.CommonAppSettingsRepository
import com.zensaro.util.AppClient
import com.zensaro.util.AppSession
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.childScope
import io.reactivex.plugins.RxJavaPlugins
import java.time.Clock
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.lighthousegames.logging.logging

object JuneCloud : ClearOnEnvironmentChange {

    private val log = logging()

    private lateinit var localConfig: Config

    /**
     * Flipped to true at the very start of init, so checkInitialized passes from then on and any
     * later init call is ignored.
     */
    private val initialized = AtomicBoolean(false)

    private lateinit var sdkComponent: SdkComponent

    private lateinit var gattServer: BleGattServer

    /**
     * A child of the component's scope, shared by log-upload scheduling, companion registration,
     * socket messaging and the GATT server, so all of them run under one parent.
     */
    private val localCoroutineScope by lazy {
        checkInitialized()
        sdkComponent.scope.childScope()
    }

    val applianceManager: ApplianceManager by lazy {
        checkInitialized()
        sdkComponent.applianceManager
    }

    val applianceRepositoryFactory: ApplianceRepositories.Factory by lazy {
        checkInitialized()
        sdkComponent.sdkApplianceRepositoryFactory
    }

    val authTokenRepository: AuthTokenRepository by lazy {
        checkInitialized()
        sdkComponent.authTokenRepository
    }

    val cipher: Cipher by lazy {
        checkInitialized()
        sdkComponent.cipher
    }

    val bleConnectionRepository: BleConnectionRepository by lazy {
        checkInitialized()
        sdkComponent.bleConnectionRepository
    }

    val bleScanner: BleScanner by lazy {
        checkInitialized()
        sdkComponent.bleScanner
    }

    val companionInfoProvider: CompanionInfoProvider by lazy {
        checkInitialized()
        sdkComponent.companionInfoProvider
    }

    val fcmManager: FcmManager by lazy {
        checkInitialized()
        sdkComponent.fcmManager
    }

    private val config: Config by lazy {
        checkInitialized()
        localConfig
    }

    private val enabledSubscriptionRepository: EnabledSubscriptionRepository by lazy {
        checkInitialized()
        sdkComponent.enabledSubscriptionRepository
    }

    /**
     * Unlike the other accessors, this one skips checkInitialized and reads straight from
     * CoreComponent.instance rather than from sdkComponent.
     */
    val clock: Clock by lazy {
        CoreComponent.instance.clock
    }

    val sdkAppReviewRepository: SdkAppReviewRepository by lazy {
        checkInitialized()
        sdkComponent.sdkAppReviewRepository
    }

    val sendAnalyticsUseCase: SendAnalyticsUseCase by lazy {
        checkInitialized()
        sdkComponent.sendAnalyticsUseCase
    }

    private val networkStateProvider by lazy {
        checkInitialized()
        sdkComponent.networkStateProvider
    }

    private val registrationManager by lazy {
        checkInitialized()
        sdkComponent.registrationManager
    }

    val juneApi: JuneApi by lazy {
        checkInitialized()
        sdkComponent.juneApi
    }

    val logUploader by lazy {
        checkInitialized()
        sdkComponent.logUploader
    }

    val localeSubject by lazy {
        checkInitialized()
        sdkComponent.localeSubject
    }

    /**
     * There is no checkInitialized here; before init, reading the lateinit sdkComponent throws
     * UninitializedPropertyAccessException.
     */
    override suspend fun clearEnvironmentData() {
        sdkComponent.clearables.forEach {
            it.clearEnvironmentData()
        }
    }

    private fun registerLocaleReceiver(application: Application) {
        checkInitialized()
        val broadcastReceiver = LocaleBroadcastReceiver(localeSubject)
        application.registerReceiver(broadcastReceiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED))
    }

    /**
     * Collection stops through cancelling its own scope once the network is available. For
     * example, availability emitting false, false, true gives exactly one updateRegistration call,
     * after which the scope is cancelled and no further emissions are seen.
     */
    private fun launchCompanionAppRegistration() {
        checkInitialized()
        val companionRegistrationScope = localCoroutineScope.childScope()
        companionRegistrationScope.launch {
            networkStateProvider.availability.collect { available ->
                if (available) {
                    registrationManager.updateRegistration(BtlePairingController.PairingRequest.CompanionType.ANDROID_APP)
                    companionRegistrationScope.cancel()
                }
            }
        }
    }

    /**
     * Guard used by the lazy accessors and helpers so that reads before init fail with a clear
     * message instead of a lateinit error.
     */
    @Throws(IllegalStateException::class)
    private fun checkInitialized() {
        if (!initialized.get()) {
            throw IllegalStateException("Was init(Application, Config) called?")
        }
    }

    fun init(
        application: Application,
        appSession: AppSession,
        commonAppSettingsRepository: CommonAppSettingsRepository,
        dispatcherProvider: DispatcherProvider,
        logSequenceRepository: LogSequenceRepository,
        config: Config,
        nonFatalErrorReporter: NonFatalErrorReporter,
        localApplianceSerialNumber: String,
        localApplianceSoftwareVersion: String,
        applianceCommunication: ApplianceCommunication
    ) {
        // getAndSet returns the previous value, so only the first call continues; a second call
        // returns here even when given a different config.
        if (initialized.getAndSet(true)) return
        localConfig = config
        // The first severity flow is computed from config.hasReleaseOptions and the second starts
        // at INFO; the returned object later supplies the upload mutex, minimum upload severity
        // and log event handler to the component.
        val logging = Logging.init(
            application,
            appSession,
            dispatcherProvider,
            logSequenceRepository,
            MutableStateFlow(Logging.MinimumSeverity.calculate(config.hasReleaseOptions)),
            MutableStateFlow(Logging.MinimumSeverity.INFO)
        )

        log.d { "Junecloud.init $config" }

        val cloudContainer = CommonConnectivityShim.get(application)
        val appContainer = AppComponent.get(application)

        val logDirRepository = LogDirComponent.get(application).logDirRepository

        // This must be assigned before localCoroutineScope or any lazy accessor is first read,
        // since they all resolve through sdkComponent.
        sdkComponent = DaggerSdkComponent.factory().create(
            application = application,
            appSession = appSession,
            appVersionRepository = cloudContainer.appVersionRepository,
            commonAppSettingsRepository = commonAppSettingsRepository,
            config = config,
            dispatcherProvider = dispatcherProvider,
            kotlinJson = CoreComponent.instance.kotlinJson,
            networkStateProvider = cloudContainer.networkStateProvider,
            bleStateProvider = cloudContainer.bleStateProvider,
            schedulerFactory = CoreComponent.instance.schedulerFactory,
            logDirRepository = logDirRepository,
            logSequenceRepository = logSequenceRepository,
            logUploadGlobalStatusMutex = logging.uploadMutex,
            minSeverity = logging.minUploadSeverity,
            logEventHandler = logging.writeLogEventDataToUploadAction,
            applianceSerialNumber = localApplianceSerialNumber,
            applianceSoftwareVersion = localApplianceSoftwareVersion,
            applianceCommunication = applianceCommunication,
            minimumSoftwareVersionAction = cloudContainer.minimumSoftwareVersionAction
        )

        // Schedules an upload check once straight away, then again on every change reported for
        // the upload directory.
        localCoroutineScope.launch {
            val workManager = appContainer.workManager
            LogUploadWorker.scheduleIfNeeded(workManager)
            logDirRepository.uploadDirChanges.collect {
                LogUploadWorker.scheduleIfNeeded(workManager)
            }
        }

        // The manager is initialized before the ProcessObserver that receives the same instance is
        // registered with the process lifecycle.
        applianceManager.init()

        ProcessLifecycleOwner.get().lifecycle.addObserver(ProcessObserver(applianceManager))

        // Registered against the application context for ACTION_LOCALE_CHANGED, forwarding changes
        // into localeSubject.
        registerLocaleReceiver(application)

        // Replaces RxJava's process-wide error handler, so errors Rx cannot deliver are logged and
        // reported as non-fatal rather than going to RxJava's default handling.
        RxJavaPlugins.setErrorHandler {
            log.w(it) { "Uncaught Rx error" }
            nonFatalErrorReporter.report(it)
        }

        launchCompanionAppRegistration()

        // transportProvider is a factory, so each invocation builds a fresh transport and
        // interpreter named "BLE" on the shared scope.
        val messaging = UnixSocketMessaging(
            stateProvider = UnixSocketStateProvider(),
            transportProvider = {
                UnixSocketTransport(
                    name = "BLE",
                    config = UnixSocketConfig.bluetoothConfig,
                    messageInterpreterProvider = { socket ->
                        UnixSocketMessageInterpreter(socket, localCoroutineScope, "BLE")
                    },
                    dispatcherProvider = dispatcherProvider
                )
            },
            coroutineScope = localCoroutineScope
        )

        // Only constructed here; the server does not start until startGattServer is called.
        gattServer = BleGattServer(
            application = application,
            coroutineScope = localCoroutineScope,
            applianceSerialNumber = localApplianceSerialNumber,
            messaging = messaging,
            skuRepository = cloudContainer.applianceSkuUseCase,
            applianceModel = localApplianceSoftwareVersion
        )
    }

    /**
     * Must come after init, because gattServer is lateinit and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    fun startGattServer() {
        // GattServer is only available on Oreo and higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            gattServer.start()
        } else {
            // On older API levels the call only logs a warning and returns, leaving the server
            // stopped.
            log.w {
                "Cannot start GATT server. Running Android API level ${Build.VERSION.SDK_INT} < ${Build.VERSION_CODES.O}"
            }
        }
    }

    suspend fun getAppClient(): AppClient {
        checkInitialized()

        // The companion lookup runs on the component's IO dispatcher, and its id becomes the
        // AppClient.
        return withContext(sdkComponent.dispatcherProvider.ioDispatcher) {
            val companionInfo = registrationManager.getCompanionInfo(BtlePairingController.PairingRequest.CompanionType.ANDROID_APP)
            AppClient(companionInfo.id)
        }
    }

    /**
     * Reports activity only as whether any device is connected; like startGattServer, it throws if
     * called before init.
     */
    fun isGattServerActive(): Boolean {
        return gattServer.hasConnectedDevices()
    }
}
