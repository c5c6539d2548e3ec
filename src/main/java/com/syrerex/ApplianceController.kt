/*
 * Defines the contract for driving a connected cooking appliance. Read-only properties expose the
 * latest capabilities, connection status, cook status, sessions and OTA state. Commands start,
 * continue, cancel or stop cooks and change settings, and most of them report back through an
 * optional Request.Callback. Asynchronous events reach the single Callback registered with
 * setCallback. Nested enums turn raw byte, integer or bit codes from the appliance into named
 * values: some lookups return null on an unknown code and others fall back to a default member.
 * Many commands have default bodies (empty, null, NotSupported or false), so a controller without
 * a feature need not implement it.
 */
package com.syrerex

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.appliance.AssemblyCfgRecord
import com.syrerex.connectivity.WifiScanResultsCallback
import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.cook.CavityTempStatus
import com.syrerex.appliance.TankScaleInsertType
import com.syrerex.linking.LinkingResult
import com.syrerex.model.ApplianceSourcedValue
import com.syrerex.model.BurnerRequest
import com.syrerex.model.BurnerSpec
import com.syrerex.model.BurnerStatus
import com.syrerex.model.CookMode
import com.syrerex.model.CookPrimitiveBuilder
import com.syrerex.model.CookProgram
import com.syrerex.model.CookProgramInstallStatus
import com.syrerex.model.CookTarget
import com.syrerex.model.CookingApplianceProgram
import com.syrerex.model.DeviceClass
import com.syrerex.model.DeviceState
import com.syrerex.model.OtherApplianceCapabilities
import com.syrerex.model.PendingPairing
import com.syrerex.model.SdkNotification
import com.syrerex.model.SessionState
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureSpec
import com.syrerex.model.UnitMass
import kotlinx.coroutines.flow.Flow
import java.io.File
import java.time.Duration
import java.time.Instant
import java.util.Locale
import java.util.UUID

interface ApplianceController {
    /**
     * Every method has an empty default body, so an implementation overrides only the events it
     * handles. Most methods pass the controller so the listener can tell which controller raised
     * the event. onError, onOtaStatus, onSoftwareUpdateStatus, onApplianceDiscovered,
     * onPairingRequested and onCookProgramInstallStatus carry no controller argument.
     */
    interface Callback {

        fun onConnected(controller: ApplianceController) {}

        fun onDisconnected(controller: ApplianceController) {}

        fun onCookingAlert(controller: ApplianceController, alert: CookingAlert) {}

        fun onCookStatus(controller: ApplianceController, status: ApplianceCookStatus) {}

        fun onCookingPrompt(controller: ApplianceController, prompt: CookingPrompt) {}

        fun onError(error: ApplianceErrorType) {}

        fun onRequestFailed(controller: ApplianceController, request: Request, errorMessage: String) {}

        fun onOtaStatus(status: OtaStatus) {}

        /**
         * The appliance id comes as a separate argument rather than being read from the
         * controller.
         */
        fun onApplianceStatusDetails(controller: ApplianceController, details: ApplianceStatusDetails, applianceId: String) {}

        fun onStateChanged(controller: ApplianceController) {}

        /**
         * Receives the whole set of supported targets, not a difference against the previous set.
         */
        fun onTargetsChanged(controller: ApplianceController, supportedTargets: Set<CookTarget>) {}

        fun onSoftwareUpdateStatus(softwareUpdateStatus: SoftwareUpdateStatus, progress: Float) {}

        fun onApplianceDiscovered(appliance: DiscoveredAppliance) {}

        fun onCapabilities(controller: ApplianceController, capabilities: ApplianceCapabilities) {}

        fun onSdkNotification(controller: ApplianceController, notification: SdkNotification) {}

        fun onLocalesChanged(controller: ApplianceController, supportedLocales: Set<SupportedLocale>) {}

        fun onPairingRequested(pairingInstructions: PendingPairing) {}

        fun onCookProgramInstallStatus(applianceResponse: CookProgramInstallStatus) {}
    }

    /**
     * @param connectionState the connectivity state of the appliance
     * @param deviceState the opstate of the appliance
     */
    data class ApplianceStatus(
        val connectionState: ConnectionState,
        val deviceState: DeviceState,
        val bleConnectionState: ConnectionState,
        val wifiConnectionState: ConnectionState
    ) {
        /**
         * DEFAULT marks every connection as DISCONNECTED and the device state as UNKNOWN. Because
         * ApplianceStatus is a data class, callers can derive other states from it with copy().
         */
        companion object {
            @JvmStatic
            val DEFAULT = ApplianceStatus(ConnectionState.DISCONNECTED, DeviceState.UNKNOWN, ConnectionState.DISCONNECTED, ConnectionState.DISCONNECTED)
        }
    }

    /**
     * One enum serves the overall, BLE and Wi-Fi connection fields of ApplianceStatus.
     */
    enum class ConnectionState {
        PENDING,
        CONNECTED,
        DISCONNECTED
    }

    /**
     * Pairs the appliance-wide CookStatus with one status per cook session and one per burner.
     * Only the cook-history session id may be null.
     */
    interface ApplianceCookStatus {
        val cookStatus: CookStatus
        val cookSessionStatuses: List<CookSessionStatus>
        val burnerStatuses: List<BurnerStatus>
        val applianceId: String
        val cookHistorySessionId: String?
    }

    interface CookingPrompt {
        val cookSessionId: CookSessionId
    }

    /**
     * sessionId is nullable, so an alert need not belong to any cook session.
     */
    interface CookingAlert {
        val type: AlertType
        val sessionId: CookSessionId?

        sealed class AlertDetail {
            // AlertDetail is sealed, so an exhaustive when must handle None, Warning and
            // WhiskeyError. Each of the latter two can be resolved further to its concrete
            // objects.
            object None : AlertDetail()

            sealed class Warning : AlertDetail() {
                object LowBattery : Warning()
                object LowFuel : Warning()
                object ReplaceIgnitionSource : Warning()

                companion object {
                    /**
                     * The signed byte is widened to Int before matching. Only 0, 1 and 4 map to a
                     * warning. Codes 2 and 3, and any negative byte (such as 0xFF, read as -1),
                     * return null.
                     */
                    fun fromCode(code: Byte): Warning? = when (code.toInt()) {
                        0 -> LowFuel
                        1 -> ReplaceIgnitionSource
                        4 -> LowBattery
                        else -> null
                    }
                }
            }

            sealed class WhiskeyError : AlertDetail() {
                object AugerJam : WhiskeyError()
                object CommunicationFailure : WhiskeyError()
                object FanError : WhiskeyError()
                object FlameNotStarted : WhiskeyError()
                object GFCIError : WhiskeyError()
                object GrillFlameOut : WhiskeyError()
                object GrillIdentificationError : WhiskeyError()
                object GrillTemperatureDrop : WhiskeyError()
                object GrillTooHot : WhiskeyError()
                object ImproperShutdown : WhiskeyError()
                object LowFuelSensorFailure : WhiskeyError()
                object MCUSelfCheckError : WhiskeyError()
                object MotorFailure : WhiskeyError()
                object OverCurrentError : WhiskeyError()
                object StartupFailure : WhiskeyError()
                object SystemDataUnavailable : WhiskeyError()
                object ThermocoupleError : WhiskeyError()
                object TriacError : WhiskeyError()
                object UnclearableAugerJam : WhiskeyError()

                companion object {
                    /**
                     * Maps 19 codes to the 19 objects above, one code each. The gaps 10, 11, 14
                     * and 15, any code above 22, and any negative byte all return null. For
                     * example, 13 gives UnclearableAugerJam and 14 gives null.
                     */
                    fun fromCode(code: Byte): WhiskeyError? = when (code.toInt()) {
                        0 -> AugerJam
                        1 -> FanError
                        2 -> GrillFlameOut
                        3 -> CommunicationFailure
                        4 -> GrillTooHot
                        5 -> StartupFailure
                        6 -> MotorFailure
                        7 -> ThermocoupleError
                        8 -> LowFuelSensorFailure
                        9 -> ImproperShutdown
                        12 -> FlameNotStarted
                        13 -> UnclearableAugerJam
                        16 -> GrillTemperatureDrop
                        17 -> GFCIError
                        18 -> OverCurrentError
                        19 -> MCUSelfCheckError
                        20 -> TriacError
                        21 -> GrillIdentificationError
                        22 -> SystemDataUnavailable
                        else -> null
                    }
                }
            }
        }

        /**
         * The codes run from 0 to 8 without gaps. UNKNOWN is a real member bound to code 0.
         */
        enum class AlertType(val code: Byte) {
            UNKNOWN(0),
            OVER_TEMPERATURE(1),
            FLARE_UP(2),
            PROBE_DISCONNECTED(3),
            PROGRAM_COMPLETE(4),
            TEMPERATURE_REACHED(5),
            SHUTDOWN_COMPLETE(6),
            WHISKEY_ERROR(7),
            WARNING(8);

            companion object {
                /**
                 * Scans values(), which builds a fresh array on every call. Code 0 returns
                 * UNKNOWN, and any code outside 0–8 returns null rather than falling back.
                 */
                fun fromCode(code: Byte): AlertType? = values().firstOrNull { it.code == code }
            }
        }
    }

    /**
     * Only sessionId, state and target are non-null. Every timing, plan, program, step and prompt
     * field may be absent, and readers must handle that.
     */
    interface CookSessionStatus {
        val elapsedTime: Long?
        val planId: Int?
        val remainingTime: Long?
        val startTime: Instant?
        val duration: Duration?
        val program: CookingApplianceProgram?
        val sessionId: CookSessionId
        /**
         * activeStep is null when no step is reported for the session.
         */
        val activeStep: CookSessionStep?
        val state: SessionState
        val target: SlottedCookTarget
        val promptInfo: PromptInfo?
        val activeSessionId: Int?
    }

    /**
     * This is a marker interface with no members. Because session ids key the programDimensions
     * map, implementations must define equals and hashCode for lookups to match.
     */
    interface CookSessionId
    interface CookSessionStep {
        val id: Int
        /**
         * planStep is nullable, so a step can exist without a matching CookProgram plan step.
         */
        val planStep: CookProgram.Plan.Step?
    }

    /**
     * The prompt object may be null while promptId and both timers are always present.
     */
    data class PromptInfo(
        val prompt: CookProgram.Prompt?,
        val promptId: Int,
        val promptTimeElapsed: Long,
        val promptTimeRemaining: Long
    )

    interface CookStatus {
        /**
         * Every reading here is nullable, so consumers must treat each value as possibly missing.
         * flameStatus and intensity use unsigned types (ULong and UByte).
         */
        val mode: CookMode?
        val cavityTemperature: Temperature?
        val flameStatus: ULong?
        val probeTemperature: Temperature?
        val targetTemperature: Temperature?
        val peakTemperature: Temperature?
        val ambientTemperature: Temperature?
        val intensity: UByte?
        val cavityTempStatus: CavityTempStatus?
    }

    /**
     * deviceClass is the only field that is neither nullable nor wrapped. grillSerialNumber and
     * otherCapabilities are wrapped in ApplianceSourcedValue, and the rest are plain nullable
     * values.
     */
    data class ApplianceCapabilities(
        val wiredProbeCount: Int?,
        val burnerCount: Int?,
        val sku: String?,
        val grillSerialNumber: ApplianceSourcedValue<String?>,
        val controlInterfaces: List<ControlInterface>?,
        val sensorInterfaces: List<SensorInterface>?,
        val deviceClass: DeviceClass,
        val probeTemperatureSpecs: List<TemperatureSpec>?,
        val cavityTemperatureSpecs: List<TemperatureSpec>?,
        val burnerSpecs: List<BurnerSpec>?,
        val region: Region?,
        val otherCapabilities: ApplianceSourcedValue<List<OtherApplianceCapabilities>?>,
        val stopCookingDuration: Duration?,
        val fuelType: com.syrerex.model.FuelType?,
        val maxWirelessProbes: Int?
    )

    /**
     * These values reach listeners through Callback.onError, which receives no controller
     * argument.
     */
    enum class ApplianceErrorType {
        SDK_NEEDS_UPGRADE,
        APPLIANCE_SOFTWARE_NEEDS_UPGRADE,
        APPLIANCE_SHUTTING_DOWN,
    }

    /**
     * This is a plain class, not a data class, so equality is identity. Two instances wrapping the
     * same Locale count as distinct members of the set passed to onLocalesChanged.
     */
    class SupportedLocale(
        val locale: Locale
    )

    // get

    fun scanWifiNetworks(callback: WifiScanResultsCallback)

    /**
     * Nullable, so callers must handle the case where no capabilities are held. fetchCapabilities
     * is the suspending request for them.
     */
    val capabilities: ApplianceCapabilities?

    val status: ApplianceStatus

    val statusDetails: ApplianceStatusDetails?

    val cookStatus: ApplianceCookStatus?

    val cookSessions: List<CookSessionStatus>

    /**
     * Non-null, unlike capabilities and statusDetails.
     */
    val otaStatus: OtaStatus

    /**
     * Keyed by CookSessionId, so lookups depend on that type's equals and hashCode.
     */
    val programDimensions: Map<CookSessionId, CookSessionStatus>

    /**
     * Returns the same Set<CookTarget> type that Callback.onTargetsChanged delivers.
     */
    val supportedTargets: Set<CookTarget>

    /**
     * A Flow, so snapshots are collected from a coroutine. requestActiveSessionSnapshot is the
     * non-suspending way to ask for one.
     */
    val activeSessionSnapshots: Flow<SessionSnapshots>

    /**
     * A separate flag next to status.connectionState.
     */
    val isConnected: Boolean

    // set

    fun setTimer(milliseconds: Int, target: CookTarget, callback: Request.Callback?): Request

    /**
     * This takes no Request.Callback, so its outcome isn't reported through one. The password may
     * be null.
     */
    fun connectToWifi(networkName: String, password: String?)

    fun setApplianceName(name: String, callback: Request.Callback?)

    fun checkForUpdates(callback: Request.Callback?)

    fun setTemperatureUnit(
        unit: TemperatureUnit,
        callback: Request.Callback?
    )

    /**
     * The tare and fill weights are required, but insertType may be null.
     */
    fun calibrateTankScale(
        tareWeight: UnitMass,
        fillWeight: UnitMass,
        insertType: TankScaleInsertType?,
        callback: Request.Callback?
    )

    fun setDisplayOption(option: DisplayOptions, callback: Request.Callback?)

    fun setApplianceTimeZoneId(timeZoneId: String, callback: Request.Callback?)

    /**
     * Returns nothing, unlike the activeSessionSnapshots Flow that carries snapshots.
     */
    fun requestActiveSessionSnapshot()

    /**
     * This is a suspend function, so it must be called from a coroutine.
     */
    suspend fun fetchCapabilities()

    fun requestSessionStatusRefresh()

    /**
     * This sets a single Callback rather than adding a listener.
     */
    fun setCallback(callback: Callback)

    fun startup()

    fun powerOff()

    fun reboot()

    fun dismissAlert()

    /**
     * Has an empty default body, unlike dismissAlert, which every implementation must provide.
     */
    fun clearCookingAlerts() {}

    /**
     * Has an empty default, so a controller that doesn't override it sends nothing.
     */
    fun requestSupportedLocales() {}

    fun shutdown()

    /**
     * This overload takes a built primitive and returns nothing. The overload that takes a
     * CookProgram.Trigger returns a Request.
     */
    fun startPrimitiveCook(built: CookPrimitiveBuilder.Built, target: CookTarget, callback: Request.Callback?)

    /**
     * selectedDimensions maps dimension keys to chosen values as plain strings. The returned
     * Request represents the submitted command.
     */
    fun startCooking(
        cookProgram: CookProgram,
        selectedDimensions: Map<String, String>,
        target: CookTarget,
        callback: Request.Callback?
    ): Request

    /**
     * The session is identified by program UUID and plan id. The target is a SlottedCookTarget
     * rather than the CookTarget that the start methods take.
     */
    fun continueCooking(cookProgramId: UUID, cookPlanId: Int, target: SlottedCookTarget, callback: Request.Callback?)

    /**
     * Takes a CookSessionId, so the id must come from a session status or from awaitSessionReady.
     */
    fun cancelCooking(sessionId: CookSessionId, callback: Request.Callback?): Request

    fun startPrimitiveCook(trigger: CookProgram.Trigger, target: CookTarget, callback: Request.Callback?): Request

    /**
     * Every parameter except cookMode defaults to null. Kotlin interface defaults are not visible
     * to Java, so Java callers must pass every argument.
     */
    fun startCook(
        cookMode: CookMode,
        targetTemp: Temperature? = null,
        simpleIntensity: UByte? = null,
        mainBurnerRequest: List<BurnerRequest>? = null,
        isIgnitionRequest: Boolean? = null,
        callback: Request.Callback? = null
    )

    /**
     * isIgnitionRequest is required here, whereas startCook allows it to be null.
     */
    fun requestBurner(burnerRequest: BurnerRequest, isIgnitionRequest: Boolean, callback: Request.Callback?)

    fun stopCook(callback: Request.Callback?)

    /**
     * Suspends and may return null instead of a session id.
     */
    suspend fun awaitSessionReady(): CookSessionId?

    suspend fun requestAuthToken(): String? = null

    /**
     * Like requestAuthToken, this returns null unless a controller overrides it.
     */
    suspend fun requestDeviceId(): String? = null

    /**
     * Both the serial number and the SKU are nullable. The outcome comes back as a LinkingResult
     * rather than through a callback.
     */
    suspend fun linkProbe(probeSerialNumber: String?, probeSku: String?): LinkingResult

    suspend fun unlinkProbe(probeSerialNumber: String?, probeSku: String?): LinkingResult

    /**
     * Checks for an update and installs it; a controller without OTA has nothing to start.
     */
    fun startOtaUpdate() {}

    /**
     * Checks for an update without installing it.
     */
    fun queryOtaUpdateAvailability() {}

    /**
     * Has an empty default, so a controller that doesn't override it does nothing.
     */
    fun cancelAllRequests() {}

    /**
     * Delegates to checkForUpdates with no callback, so the caller gets no success or error
     * report. Overriding checkForUpdates also changes what this does.
     */
    fun startOtaCheck() = checkForUpdates(null)

    /**
     * Stops the appliance's Wi-Fi traffic while an update runs; startOtaCheck resumes it.
     */
    suspend fun pauseWifiIoForOtaUpdate() {}

    fun sleepSystem() {}

    /**
     * Clears the Wi-Fi credentials the appliance holds.
     */
    fun reset() {}

    /**
     * The default ignores the callback, so on controllers that don't override this, neither
     * onSuccess nor onComplete is ever called. The same holds for submitRequest.
     */
    fun toggleApplianceKnobLights(callback: Request.Callback?) {}

    fun submitRequest(callback: Request.Callback?) {}

    /**
     * The default answers LinkingResult.NotSupported without suspending or contacting the
     * appliance.
     */
    suspend fun pairSecondaryProbe(probeSerialNumber: String, probeSku: String): LinkingResult = LinkingResult.NotSupported

    /**
     * Writes the assembly configuration record; false when the controller can't take one.
     */
    suspend fun configureAssembly(acr: AssemblyCfgRecord): Boolean = false

    // enums

    enum class FuelLevel(val code: Byte) {
        /**
         * The codes run contiguously from 0 to 5.
         */
        UNKNOWN(0),
        FULL(1),
        FULL_TO_HALF(2),
        HALF_TO_QUARTER(3),
        QUARTER_TO_LOW(4),
        LOW(5);

        companion object {
            /**
             * Never returns null: any code outside 0–5 becomes UNKNOWN, for example 9 gives
             * UNKNOWN.
             */
            fun fromCode(code: Byte): FuelLevel = values().firstOrNull { it.code == code } ?: UNKNOWN
        }
    }

    /**
     * This nested enum is separate from com.syrerex.model.FuelType, which ApplianceCapabilities
     * uses through its qualified name.
     */
    enum class FuelType(val code: Byte) {
        UNKNOWN(0),
        CHARCOAL(1),
        ELECTRIC(2),
        LIQUID_PROPANE(3),
        NATURAL_GAS(4),
        PELLET(5);

        /**
         * The empty companion has no fromCode. It provides a FuelType.Companion receiver for
         * extension functions.
         */
        companion object
    }

    /**
     * Each member names a bit index, not a mask value.
     */
    enum class ControlInterface(val bitPosition: Int) {
        CAN_BUS_TO_WHISKEY(0),
        STATELESS_LIGHT_TOGGLE(1),
        CAN_BUS_TO_SMART_VALVE(2),
        STATEFUL_LIGHT_TOGGLE_WITH_WHITE_LEDS(3),
        STATEFUL_LIGHT_TOGGLE_WITH_RGB_LEDS(4);

        companion object {
            /**
             * Takes a bit index, for example 3 gives STATEFUL_LIGHT_TOGGLE_WITH_WHITE_LEDS and 5
             * gives null. A caller holding a mask must pass the index of each set bit separately.
             */
            fun fromBitPosition(bit: Int): ControlInterface? = values().firstOrNull { it.bitPosition == bit }
        }
    }

    /**
     * Bit indexes 0 to 9, one per sensor.
     */
    enum class SensorInterface(val bitPosition: Int) {
        CAVITY_PROBE(0),
        US_TANK_SCALE(1),
        GLOBAL_TANK_SCALE(2),
        HOPPER_LEVEL(3),
        BATTERY_LEVEL(4),
        WALL_POWER(5),
        DOOR_SWITCH(6),
        SECONDARY_CAVITY_PROBE(7),
        FLAME_SENSE(8),
        LOW_FUEL_SENSOR(9);

        companion object {
            /**
             * Any index outside 0–9 returns null, for example 10 gives null and 8 gives
             * FLAME_SENSE.
             */
            fun fromBitPosition(bit: Int): SensorInterface? = values().firstOrNull { it.bitPosition == bit }
        }
    }

    /**
     * Holds only the bit index of the reported error.
     */
    data class HardwareError(
        val bitPosition: Int
    )

    enum class LedButtonLayout(val code: Byte) {
        UNKNOWN(0),
        SABER_SILK_SCREEN(1),
        FALCON_WHISKEY_SILK_SCREEN(2),
        FALCON_LITE_SILK_SCREEN(3);

        companion object {
            /**
             * Falls back to UNKNOWN for any code outside 0–3.
             */
            fun fromCode(code: Byte): LedButtonLayout = values().firstOrNull { it.code == code } ?: UNKNOWN
        }
    }

    enum class WifiConnectionStatus(val code: Byte) {
        UNKNOWN(0),
        CONNECTING(1),
        CONNECTED(2),
        NETWORK_NOT_FOUND(3),
        INVALID_PASSWORD(4),
        UNSUPPORTED_NETWORK_TYPE(5),
        TIMED_OUT(6),
        DISABLED(7),
        INVALID_PASSWORD_FORMAT(8),
        IDLE_NOT_CONNECTED(9);

        companion object {
            /**
             * Converts the UByte to a signed Byte before comparing, and returns null for unmatched
             * codes instead of UNKNOWN. For example, 9u gives IDLE_NOT_CONNECTED, while 200u
             * becomes -56 and gives null.
             */
            fun fromCode(code: UByte) = values().find { it.code == code.toByte() }
        }
    }

    enum class CloudConnectionStatus(val code: Byte) {
        UNKNOWN(0),
        DISCONNECTED(1),
        CONNECTING(2),
        CONNECTED(3);

        companion object {
            /**
             * Unlike WifiConnectionStatus, an unmatched code falls back to UNKNOWN, for example 4u
             * gives UNKNOWN.
             */
            fun fromCode(code: UByte): CloudConnectionStatus = values().firstOrNull { it.code == code.toByte() } ?: UNKNOWN
        }
    }

    /**
     * Codes run contiguously from 0 to 24.
     */
    enum class OtaUpdateStatus(val code: Byte) {
        UNKNOWN(0),
        UP_TO_DATE(1),
        UPDATE_AVAILABLE(2),
        UPDATE_DOWNLOADED(3),
        DOWNLOAD_IN_PROGRESS(4),
        UPDATE_FAILED_NETWORK_CONNECTION_ERROR(5),
        UPDATE_FAILED_MESSAGE_PARSING(6),
        UPDATE_FAILED_OTA_ENGINE_STATE(7),
        UPDATE_FAILED_OTA_INTEGRITY_ERROR(8),
        UPDATE_FAILED_OTA_MANAGER_STATE(9),
        CHECKING_FOR_UPDATES(10),
        OTA_ENGINE_BUSY(11),
        APPLYING_UPDATE(12),
        AWAITING_RESTART(13),
        RESTARTING(14),
        UPDATE_FAILED_LOGIN(15),
        UPDATE_FAILED_LIST(16),
        NONE_AVAILABLE(17),
        WIFI_UPDATE_AVAILABLE(18),
        OTA_UPDATE_FILE_SERVER_CONNECT(19),
        OTA_DOWNLOADING_SETUP_DATA(20),
        OTA_DOWNLOADING_FILE_SYSTEM(21),
        OTA_DOWNLOADING_APPLIANCE_IMAGE(22),
        OTA_DOWNLOAD_COMPLETE(23),
        OTA_STARTING_AUTOMATIC_UPDATE(24);

        companion object {
            /**
             * Any code of 25 or above falls back to UNKNOWN.
             */
            fun fromCode(code: UByte): OtaUpdateStatus = values().firstOrNull { it.code == code.toByte() } ?: UNKNOWN
        }
    }

    enum class SoftwareUpdateStatus(val code: Byte) {
        NONE_AVAILABLE(0);

        companion object {
            /**
             * With a single member, every code returns NONE_AVAILABLE: 0u matches it, and anything
             * else falls back to it.
             */
            fun fromCode(code: UByte): SoftwareUpdateStatus = values().firstOrNull { it.code == code.toByte() } ?: NONE_AVAILABLE
        }
    }

    enum class ControllerType(val type: Int) {
        JOSL(0),
        SILABS(1),
        PORTABLE(2);

        companion object {
            /**
             * Matches on an Int, and returns null for any type other than 0, 1 or 2.
             */
            fun fromType(type: Int): ControllerType? = values().firstOrNull { it.type == type }
        }
    }

    /**
     * The codes are neither sorted nor contiguous, so lookups scan for a matching code. UNKNOWN
     * keeps code 0.
     */
    enum class Region(val code: Byte) {
        UNKNOWN(0),
        US_CANADA(99),
        MEXICO(43),
        COLUMBIA(61),
        CHILE(86),
        ASIA(8),
        JAPAN(13),
        SOUTH_KOREA(23),
        AUSTRALIA(24),
        NEW_ZEALAND(34),
        GREAT_BRITAIN(74),
        EUROPE(97),
        CENTRAL_EU(75),
        GERMANY_AUSTRIA(79),
        SWITZERLAND(94),
        SWEDEN_ICELAND(84),
        DENMARK(96),
        SLOVAKIA_POLAND_CZECH(95),
        RUSSIA(21),
        ISRAEL(93),
        QATAR_AE(85),
        FRANCE(53),
        ITALY(29),
        SPAIN_PORTUGAL(49),
        NORDIC(68),
        DNFLE(69),
        POLAND(33),
        CZECH_SLOVAKIA(47),
        BELGIUM_LUXEMBOURG(39),
        NETHERLANDS(64),
        SOUTH_AFRICA(44);

        companion object {
            /**
             * Compares each code as a UByte with the nullable argument. A null value matches
             * nothing and yields UNKNOWN. Every code is below 128, so the signed-to-unsigned
             * conversion keeps the same number; for example, 99u gives US_CANADA.
             */
            fun fromValue(value: UByte?): Region = values().firstOrNull { it.code.toUByte() == value } ?: UNKNOWN
        }
    }

    enum class TemperatureUnit(val code: Byte) {
        CELSIUS(0),
        FAHRENHEIT(1);

        /**
         * Passes the same byte code to the model enum's fromCode. The !! turns a null result into
         * a NullPointerException, so both enums must keep codes 0 and 1 in step.
         */
        fun toModelUnit(): com.syrerex.model.TemperatureUnit = com.syrerex.model.TemperatureUnit.fromCode(code)!!

        companion object {
            /**
             * Any code other than 0 or 1 falls back to CELSIUS, for example 5 gives CELSIUS.
             */
            fun fromCode(code: Byte): TemperatureUnit = values().firstOrNull { it.code == code } ?: CELSIUS
        }
    }

    enum class TemperaturePrecision(val code: Byte) {
        ZERO(0),
        ONE(1);

        companion object {
            /**
             * Any code other than 0 or 1 falls back to ZERO.
             */
            fun fromCode(code: Byte): TemperaturePrecision = values().firstOrNull { it.code == code } ?: ZERO
        }
    }

    enum class DisplayOptions(val code: Byte) {
        TOTAL_ETA(1),
        PROBE_TEMPERATURE(2),
        TOTAL_ETA_AND_PROBE_TEMPERATURE(3);

        companion object {
            /**
             * There is no member for code 0, so 0 and any value above 3 return null.
             */
            fun fromCode(code: Byte) = values().find { it.code == code }
        }
    }

    /**
     * Has no members of its own. Commands such as startCooking, cancelCooking and setTimer return
     * it.
     */
    interface Request {
        /**
         * onSuccess takes no arguments, while onComplete receives an Error value.
         */
        interface Callback {
            fun onSuccess()
            fun onComplete(error: Error)

            enum class Error {
                INVALID_COOK_SESSION,
                INVALID_COOK_PROGRAM,
                INVALID_TARGET,
                UNSUPPORTED_OPERATION,
                NOT_ALLOWED,
                UNKNOWN
            }
        }

    }

    /**
     * Covers both the download phase and the apply phase. onFailed receives an
     * OtaStatus.Error.Reason, not the OtaError enum nested below.
     */
    interface OtaApplyStatusCallback {
        /**
         * Called if unable to start or complete the OTA.
         */
        fun onFailed(reason: OtaStatus.Error.Reason)

        /**
         * Called when the appliance starts applying the OTA.
         */
        fun onApplyStarted()

        /**
         * Notifies that all data has been downloaded, and the grill is ready to apply the update.
         *
         * @param otaFile the OTA installer to be flashed to the appliance
         */
        fun onDownloaded(otaFile: File)

        /**
         * Called with an update for the progress of downloading the OTA installer.
         *
         * @param progress a number between 0 and 1, where 1 is 100%
         */
        fun onDownloadProgress(progress: Float)

        /**
         * Called with an update for the progress of installing the OTA onto the grill
         *
         * @param progress a number between 0 and 1, where 1 is 100%
         */
        fun onApplyProgress(progress: Float)

        /**
         * Notifies that the callback is no longer accepted.
         */
        fun onApplyComplete()

        enum class OtaError {
            ALREADY_IN_PROGRESS,
            OTA_INTERRUPTED
        }
    }
}
