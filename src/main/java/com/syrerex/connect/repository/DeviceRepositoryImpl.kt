/*
 * Acts as the app's device repository, passing pairing, cooking, Wi-Fi and software commands to
 * the June SDK gateway and building the flows that screens observe. Its init block registers a
 * gateway listener and starts five collectors in the application scope, covering SDK prompts, the
 * current device, support-report properties, finished OTA updates and device state. Most
 * device-derived flows begin from the current device supplied by CurrentDeviceManager and drop
 * null values. The deviceType field is written from observeCookSlots and read later in that same
 * chain, and forcedOtaVersions caches a backend lookup for later calls.
 */
package com.syrerex.connect.repository

import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.distinctUntilChanged
import timber.log.Timber
import com.zensaro.sdk.cloud.util.JoslEncryptionException
import com.syrerex.connect.api.WeberGateway
import com.syrerex.connect.data.Preferences
import com.syrerex.connect.data.app.AppVersionProvider
import com.syrerex.connect.data.cookprogram.CookProgramGateway
import com.syrerex.connect.data.junesdk.DeviceDiscoverer
import com.syrerex.connect.data.junesdk.DeviceError
import com.syrerex.connect.data.junesdk.DiscoveredDevice
import com.syrerex.connect.data.junesdk.JuneSdkGateway
import com.syrerex.connect.data.weber.ApplianceIndexManager
import com.syrerex.connect.firebase.analytics.CookProgramAnalytics
import com.syrerex.connect.firebase.analytics.CustomerSupportAnalytics
import com.syrerex.connect.firebase.analytics.OtaAnalytics
import com.rentefen.webercommon.locale.LocaleHelper
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.UrlMedia
import com.syrerex.connect.models.WifiNetwork
import com.syrerex.connect.models.device.ControllerVersions
import com.syrerex.connect.models.device.CookSlotInDevice
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceAlert
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.models.device.ProbeState
import com.syrerex.connect.models.device.SoftwareVersions
import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.models.program.CookSession
import com.syrerex.connect.notifications.prompts.NotificationOverlord
import com.syrerex.connect.util.WistiaMediaFetcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * The main repository that has the knowledge about the users JUNE device
 */
class DeviceRepositoryImpl(
    ioDispatcher: CoroutineDispatcher,
    // Scoped to the lifecycle of the Application
    private val applicationScope: CoroutineScope,
    private val userLocale: LocaleHelper,
    private val deviceDiscoverer: DeviceDiscoverer,
    private val currentDeviceManager: CurrentDeviceManager,
    private val juneSdkGateway: JuneSdkGateway,
    private val preferences: Preferences,
    private val weberGateway: WeberGateway,
    private val cookProgramGateway: CookProgramGateway,
    private val wistiaMediaFetcher: WistiaMediaFetcher,
    private val customerSupportAnalytics: CustomerSupportAnalytics,
    private val applianceIndexManager: ApplianceIndexManager,
    private val appVersionProvider: AppVersionProvider,
    private val cookProgramAnalytics: CookProgramAnalytics,
    private val notificationOverlord: NotificationOverlord,
    private val otaAnalytics: OtaAnalytics
) : DeviceRepository {
    /**
     * Null until getForcedOtaVersions first completes, after which every later call returns this
     * list without asking the backend again.
     */
    private var forcedOtaVersions: List<String>? = null
    /**
     * Written from each device emission in observeCookSlots before that chain reads it, so it is
     * set only after a non-null current device has passed through that flow.
     */
    private lateinit var deviceType: DeviceType

    /**
     * Starts hidden; as a StateFlow it gives new collectors the latest value and does not re-emit
     * a value equal to the current one.
     */
    private val overlayVisible = MutableStateFlow(false)

    init {
        // The listener is set before any collector is launched, and it receives this repository
        // instance.
        juneSdkGateway.setListener(GatewayListener(this))
        // Each launch below runs on the IO dispatcher in the application scope, so these
        // collectors stay active for the whole life of that scope, not of any screen.
        applicationScope.launch(ioDispatcher) {
            juneSdkGateway.observePrompts().collect { prompt ->
                // Queue the prompt and hand the oldest queued one to the overlord
                notificationOverlord.pendingPrompts.add(prompt)
                if (notificationOverlord.pendingPrompts.isNotEmpty()) {
                    i.h.f.o.d.c4(notificationOverlord.prompts, notificationOverlord.pendingPrompts.first())
                    notificationOverlord.pendingPrompts.removeFirst()
                }
            }
        }
        applicationScope.launch(ioDispatcher) {
            getCurrentDevice().collect(CurrentDeviceCollector())
        }
        applicationScope.launch(ioDispatcher) {
            monitorDevicePropertiesForInstabugReport()
        }
        applicationScope.launch(ioDispatcher) {
            monitorDeviceOtaCompletion()
        }
        applicationScope.launch(ioDispatcher) {
            monitorDeviceState()
        }
    }

    /**
     * Passes every current-device value to InstabugReportCollector, including null when no device
     * is current.
     */
    private suspend fun monitorDevicePropertiesForInstabugReport() {
        getCurrentDevice()
            .flatMapLatest { device -> flowOf(device) }
            .collect(InstabugReportCollector(this))
    }

    /**
     * Emits only when no update is available and the current version string differs from the last
     * one passed on. For example, current 1.0 with 1.1 available is filtered out, and a later
     * emission with current 1.1 and nothing available reaches OtaCompletionCollector. The first
     * matching emission always passes.
     */
    private suspend fun monitorDeviceOtaCompletion() {
        (getCurrentDevice()
                .filterNotNull()
                .flatMapLatest { device -> flowOf(device.softwareVersions()) }
                .filter { softwareVersions -> softwareVersions.available == null }).distinctUntilChangedBy({ softwareVersions: SoftwareVersions -> softwareVersions.current.version }).collect(OtaCompletionCollector(this))
    }

    /**
     * Only devices whose controller is ready reach DeviceStateCollector. The three selectors name
     * the device id, overlay flag and controller-ready flag.
     */
    private suspend fun monitorDeviceState() {
        i.h.f.o.d.j1(
            getCurrentDevice().filterNotNull(),
            { device: Device -> device.pairing.deviceId },
            { device: Device -> device.isOverlay },
            { device: Device -> device.isControllerReady }
        )
            .filter { device: Device -> device.isControllerReady }
            .collect(DeviceStateCollector(this))
    }

    /**
     * Emits the current device's cook slots after two side effects. Guided sessions get their
     * sessionUi filled in place, and simultaneous guided cooks may be reported to analytics.
     */
    override fun observeCookSlots(): Flow<List<CookSlotInDevice>> =
        getCurrentDevice()
            .filterNotNull()
            .onEach { device -> deviceType = device.deviceType }
            .flatMapLatest { device -> flowOf(device.cookSlots) }
            .onEach { }
            .onEach { cookSlots ->
                val currentDeviceType = deviceType
                // Mutates the session objects themselves, so collectors downstream receive the
                // same slots with sessionUi already attached for the device type captured just
                // above.
                cookSlots.map { it.cookSession }
                    .filterIsInstance<CookSession.Guided>()
                    .forEach { session ->
                        session.sessionUi = cookProgramGateway.getSessionUi(currentDeviceType, session.programId)
                    }
            }
            .onEach { cookSlots ->
                val guidedSlots = cookSlots
                    .filterIsInstance<CookSlotInDevice.WithProbe>()
                    .filter { it.cookSession is CookSession.Guided }
                // Only slots that have a probe are counted, and nothing is tracked or stored while
                // any guided probe is disconnected.
                if (guidedSlots.none { it.probe.state == ProbeState.Disconnected }) {
                    // Track only when more guided sessions run at once than last recorded
                    if (guidedSlots.size > preferences.sharedPreferences.getInt("nr_guided_sessions_in_progress", 0) &&
                        guidedSlots.size >= 2
                    ) {
                        // Worked example: stored count 1 and two guided slots gives 2 > 1 and 2 >=
                        // 2, so tracking happens. A later emission that still has 2 fails the
                        // greater-than test and is not tracked again. Sessions without a short
                        // name are left out of the list.
                        val programShortNames = guidedSlots
                            .map { it.cookSession as CookSession.Guided }
                            .mapNotNull { it.programShortName }
                        cookProgramAnalytics.trackSimultaneousCookPrograms(deviceType, programShortNames)
                    }
                    // Stores the current count even when it dropped, so a later rise from that
                    // lower number is tracked again.
                    preferences.sharedPreferences.edit()
                        .putInt("nr_guided_sessions_in_progress", guidedSlots.size)
                        .apply()
                }
            }

    /**
     * Looks up a media id for the user's main locale and the discovered device's type. When the
     * backend has no id, this returns null without calling the media fetcher.
     */
    suspend fun getPairingMediaImpl(device: DiscoveredDevice): UrlMedia? {
        val appLocale = userLocale.getUserMainLocale()
        val mediaId = weberGateway.getPairingMediaId(appLocale, deviceType = device.deviceType)
        return if (mediaId != null) {
            wistiaMediaFetcher.fetchPairingDetailMedia(mediaId)
        } else {
            null
        }
    }

    /**
     * @return A set of all paired devices
     */
    override fun getPairedDevices(): Flow<Set<Device>> = juneSdkGateway.getPairedDevices().map { it.toSet() }

    override fun pairDevice(device: DiscoveredDevice) = juneSdkGateway.pairDevice(device)

    override fun observeDiscoveredDevice(device: DiscoveredDevice): Flow<DiscoveredDevice?> =
        juneSdkGateway.observeDiscoveredDevice(device)

    /**
     * Used as the single source for every current-device flow in this class.
     */
    override fun getCurrentDevice(): Flow<Device?> = currentDeviceManager.getCurrentDevice()

    @Throws(JoslEncryptionException::class)
    override suspend fun setTemperatureUnit(device: Device, temperatureUnit: TemperatureUnit) =
        juneSdkGateway.setTemperatureUnit(device, temperatureUnit)

    override fun unpairDevice(device: Device) = juneSdkGateway.unpairDevice(device)

    override suspend fun cancelCook(device: Device) = juneSdkGateway.cancelCook(device)

    override suspend fun standBy(device: Device) = juneSdkGateway.standBy(device)

    override suspend fun setTargetTemperature(device: Device, target: Temperature.Valid) =
        juneSdkGateway.setTargetTemperature(device, target)

    @Throws(JoslEncryptionException::class)
    override suspend fun setChannel(device: Device, channel: String) =
        juneSdkGateway.setChannel(device, channel)

    /**
     * If two calls overlap before the first one finishes, both fetch from the backend, and the
     * last one to complete sets the cache.
     */
    override suspend fun getForcedOtaVersions(): List<String> =
        forcedOtaVersions ?: weberGateway.getForcedOtaVersions().also { forcedOtaVersionCodes ->
            forcedOtaVersions = forcedOtaVersionCodes
        }

    /**
     * Emits null while no paired device has this id and re-evaluates on every paired-device
     * emission. If several devices match, the first one is used.
     */
    override fun getDeviceById(id: String): Flow<Device?> =
        juneSdkGateway.getPairedDevices().map { it.firstOrNull { device -> device.pairing.deviceId == id } }

    override fun connectDevice(device: Device) = juneSdkGateway.connectDevice(device)

    override suspend fun quitChef(device: Device) = juneSdkGateway.quitChef(device)

    override suspend fun updateSoftware(device: Device) = juneSdkGateway.updateSoftware(device)

    /**
     * Only controller-ready devices are used, and the three selectors name the device id, device
     * type and controller versions before each device is mapped to its controller versions.
     */
    override fun getControllerVersions(): Flow<ControllerVersions> =
        i.h.f.o.d.j1(
            getCurrentDevice()
                .filterNotNull()
                .filter { it.isControllerReady },
            { device: Device -> device.pairing.deviceId },
            { device: Device -> device.deviceType },
            { device: Device -> device.controllerVersions() }
        )
            .map { device: Device -> device.controllerVersions() }
            .onEach { }

    /**
     * Callers must pass a slot with a guided session, because any other session type throws.
     */
    override fun reloadCookSession(cookSlotInDevice: CookSlotInDevice) {
        val cookSession = cookSlotInDevice.cookSession
        if (cookSession is CookSession.Guided) {
            cookProgramGateway.reloadCookProgram(cookSession.programId)
        } else {
            throw IllegalStateException("Cannot reload a Session that's not a CookSession.Guided")
        }
    }

    override fun setOverlayVisible(visible: Boolean) {
        overlayVisible.value = visible
    }

    override suspend fun setProbeTargetTemperature(device: Device, target: Temperature.Valid) =
        juneSdkGateway.setProbeTargetTemperature(device, target)

    /**
     * The minimum app version is checked once, when this is called. An outdated app gets a single
     * APP_MUST_BE_UPDATED error instead of the SDK stream, and a null minimum skips the check.
     */
    override suspend fun getDeviceErrors(): Flow<DeviceError?> {
        val minimumApp = weberGateway.getMinimumAppVersion()
        val currentApp = appVersionProvider.getAppVersion()
        return if (minimumApp != null && !currentApp.isAtLeast(minimumApp)) {
            flowOf(DeviceError.APP_MUST_BE_UPDATED)
        } else {
            juneSdkGateway.getDeviceErrors()
        }
    }

    /**
     * Maps each device that passes the three selectors (device id, device type and software
     * versions) to its software versions, logging each one and reporting an OTA start when needed.
     */
    override fun getSoftwareVersions(): Flow<SoftwareVersions> =
        i.h.f.o.d.j1(
            getCurrentDevice().filterNotNull(),
            { device: Device -> device.pairing.deviceId },
            { device: Device -> device.deviceType },
            { device: Device -> device.softwareVersions() }
        )
            .map { device: Device -> device.softwareVersions() }
            .onEach { newSoftwareVersion ->
                Timber.i("new software version data available: current ${newSoftwareVersion.current}, available ${newSoftwareVersion.available}")

                // OTA start is tracked on every emission where an update is available and its
                // version string differs from the current one. If nothing is available, nothing is
                // tracked.
                newSoftwareVersion.available?.apply {
                    if (newSoftwareVersion.current.version != version) {
                        otaAnalytics.trackOtaStarted(
                            deviceType = newSoftwareVersion.device.deviceType,
                            startingJoslVersion = newSoftwareVersion.current,
                            endingJoslVersion = this,
                        )
                    }
                }
            }

    /**
     * The first emission of the matching paired device passes the alert on once. This suspends
     * until a paired device with this id is emitted.
     */
    override suspend fun onDevicePushNotificationAlert(serialId: String, alert: DeviceAlert) {
        // Because first() cancels collection after the first non-null match, each call hands
        // exactly one device to the appliance index manager.
        val foundDevice = getDeviceById(serialId)
            .onEach { }
            .filterNotNull()
            .first()
        applianceIndexManager.handlePushNotificationAlert(foundDevice, alert)
    }

    override fun observeOverlayVisible(): Flow<Boolean> = overlayVisible

    /**
     * Wrapping in flow defers the gateway call until collection, and each new collector triggers
     * its own call.
     */
    override suspend fun getNearbyNetworkNames(device: Device): Flow<List<WifiNetwork>> =
        flow { emitAll(juneSdkGateway.getNearbyNetworks(device)) }

    override fun connectToWifi(device: Device, ssid: String, wifiKey: String?) =
        juneSdkGateway.connectToWifi(device, ssid, wifiKey)

    /**
     * Consecutive equal lists are dropped, and then duplicates inside a list are removed by
     * equality, keeping each first occurrence in order.
     */
    override fun getDiscoveredDevices(): Flow<List<DiscoveredDevice>> =
        (deviceDiscoverer.getDiscoveredDevices().onStart { }).distinctUntilChanged({ old: List<DiscoveredDevice>, new: List<DiscoveredDevice> -> old == new }).map { discoveredDevices: List<DiscoveredDevice> -> discoveredDevices.distinct() }
}
