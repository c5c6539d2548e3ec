package com.zensaro

import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.connectivity.WifiScanResultsCallback
import com.zensaro.cook.CavityTempStatus
import com.zensaro.model.BurnerRequest
import com.zensaro.model.BurnerSpec
import com.zensaro.model.BurnerStatus
import com.zensaro.model.CookMode
import com.zensaro.model.CookPrimitiveBuilder
import com.zensaro.model.CookProgram
import com.zensaro.model.CookProgramInstallStatus
import com.zensaro.model.CookTarget
import com.zensaro.model.CookingApplianceProgram
import com.zensaro.model.DeviceClass
import com.zensaro.model.DeviceState
import com.zensaro.model.IRIntensity
import com.zensaro.model.OtherApplianceCapabilities
import com.zensaro.model.PendingPairing
import com.zensaro.model.ProbeTemperatureSpec
import com.zensaro.model.SdkNotification
import com.zensaro.model.SessionState
import com.zensaro.model.SlottedCookTarget
import com.zensaro.model.Temperature
import com.zensaro.model.UnitMass
import nt.b0_2
import ww.f_2
import java.io.File
import java.time.Duration
import java.time.Instant
import java.util.Locale
import java.util.UUID

interface ApplianceController {
    interface Callback {

        fun onConnected(controller: ApplianceController) {}

        fun onDisconnected(controller: ApplianceController) {}

        fun onCookingAlert(controller: ApplianceController, alert: CookingAlert) {}

        fun onCookStatus(controller: ApplianceController, status: ApplianceCookStatus) {}

        fun onCookingPrompt(controller: ApplianceController, prompt: CookingPrompt) {}

        fun onError(error: ApplianceErrorType) {}

        fun onRequestFailed(controller: ApplianceController, request: Request, errorMessage: String) {}

        fun onOtaStatus(status: OtaStatus) {}

        fun onStatusDetails(controller: ApplianceController, details: ApplianceStatusDetails, sku: String) {}

        fun onApplianceDiscovered(appliance: DiscoveredAppliance) {}

        fun onCapabilities(controller: ApplianceController, capabilities: ApplianceCapabilities) {}

        fun onSdkNotification(controller: ApplianceController, notification: SdkNotification) {}

        fun onLocalesChanged(controller: ApplianceController, supportedLocales: Set<SupportedLocale>) {}

        fun onPairingPending(pairingInstructions: PendingPairing) {}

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
        companion object {
            @JvmStatic
            val DEFAULT = ApplianceStatus(ConnectionState.DISCONNECTED, DeviceState.UNKNOWN, ConnectionState.DISCONNECTED, ConnectionState.DISCONNECTED)
        }
    }

    enum class ConnectionState {
        PENDING,
        CONNECTED,
        DISCONNECTED
    }

    interface ApplianceCookStatus {
        val programName: String
        val status: CookStatus?
        val burnerStatuses: List<BurnerStatus>

        /** Text describing what the grill is currently doing. */
        val statusText: String
        val alerts: List<CookingAlert>
    }

    interface CookingPrompt

    interface CookingAlert {
        sealed class AlertDetail {
            object None : AlertDetail()

            sealed class Warning : AlertDetail() {
                object LowBattery : Warning()
                object LowFuel : Warning()
                object ReplaceIgnitionSource : Warning()

                companion object {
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
                fun fromCode(code: Byte): AlertType? = values().firstOrNull { it.code == code }
            }
        }
    }

    interface CookSessionStatus {
        val elapsedTime: Long?
        val stepNumber: Int?
        val timeRemaining: Long?
        val startTime: Instant
        val duration: Duration
        val program: CookingApplianceProgram
        val sessionId: CookSessionId
        val activeStep: CookSessionStep
        val state: SessionState
        val target: CookTarget
        val prompt: PromptInfo?
    }

    interface CookSessionId
    interface CookSessionStep {
        val id: Int
        val programStep: CookProgram.Plan.Step
    }

    data class PromptInfo(
        val prompt: CookProgram.Prompt?,
        val promptId: Int,
        val promptTimeElapsed: Long,
        val promptTimeRemaining: Long
    )

    interface CookStatus {
        val cookMode: CookMode
        val grillTemperature: Temperature
        val cookDetails: b0_2?
        val probeTemperature: Temperature?
        val targetTemperature: Temperature?
        val peakTemperature: Temperature?
        val minTemperature: Temperature
        val simpleIntensity: UByte?
        val cavityTempStatus: CavityTempStatus
    }

    data class ApplianceCapabilities(
        val probeCount: Int?,
        val burnerCount: Int?,
        val sku: String?,
        val grillSerialNumber: String?,
        val controlInterfaces: List<ControlInterface>?,
        val sensorInterfaces: List<SensorInterface>?,
        val ledButtonLayout: LedButtonLayout?,
        val deviceClass: DeviceClass,
        val probeTemperatureSpec: ProbeTemperatureSpec?,
        val cavityTemperatureSpec: ProbeTemperatureSpec?,
        val maxStepCount: Int?,
        val maxPromptCount: Int?,
        val burnerSpecs: List<BurnerSpec>?,
        val maximumProbedSessionSlotCount: Int?,
        val maximumTimedSessionSlotCount: Int?,
        val maximumTimerSessionSlotCount: Int?,
        val otherCapabilities: List<OtherApplianceCapabilities>?
    )

    enum class ApplianceErrorType {
        SDK_NEEDS_UPGRADE,
        APPLIANCE_SOFTWARE_NEEDS_UPGRADE,
        APPLIANCE_SHUTTING_DOWN,
    }

    class SupportedLocale(
        val locale: Locale
    )

    // get

    fun scanWifiNetworks(callback: WifiScanResultsCallback)

    val capabilities: ApplianceCapabilities?

    val status: ApplianceStatus

    val statusDetails: ApplianceStatusDetails?

    val cookStatus: ApplianceCookStatus?

    val cookPrograms: List<CookProgram>?

    val otaStatus: OtaStatus

    val dimensions: Map<*, *>?

    val supportedLocales: Set<SupportedLocale>?

    val eventStream: f_2<*>

    // set

    fun startTimer(milliseconds: Int, target: CookTarget, callback: Request.Callback?): Request?

    fun connectWifi(ssid: String, callback: Request.Callback?)

    fun setWifiCredentials(ssid: String, password: String)

    fun checkForUpdates()

    fun setTemperatureUnit(
        temperatureUnit: TemperatureUnit,
        callback: Request.Callback?
    )

    fun setMassUnits(
        measurementSystem: UnitMass,
        thermometerProbeMeasurement: UnitMass,
        callback: Request.Callback?
    )

    fun setDisplayOptions(options: DisplayOptions, callback: Request.Callback?)

    fun setIrIntensity(intensity: IRIntensity, callback: Request.Callback?)

    fun requestStatusDetails(callback: Request.Callback?)

    fun requestCapabilities(callback: Request.Callback?)

    fun requestCookStatus(callback: Request.Callback?)

    fun addCallback(callback: Callback)

    fun connect()

    fun disconnect()

    fun cancelCook()

    fun clearCookingAlerts() {}

    fun requestSupportedLocales() {}

    fun shutdown()

    fun startCookPrimitive(primitive: CookPrimitiveBuilder.Built, target: CookTarget, callback: Request.Callback?)

    fun startCookProgram(
        cookProgram: CookProgram,
        selectedDimensions: Map<*, *>,
        target: CookTarget,
        callback: Request.Callback?
    ): Request?

    fun startCookPlan(cookProgramId: UUID, cookPlanId: Int, target: SlottedCookTarget, callback: Request.Callback?)

    fun stopCookSession(sessionId: CookSessionId, callback: Request.Callback?): Request?

    fun sendTrigger(trigger: CookProgram.Trigger, target: CookTarget, callback: Request.Callback?): Request?

    fun setCookMode(
        cookMode: CookMode,
        targetTemp: Temperature? = null,
        simpleIntensity: UByte? = null,
        mainBurnerRequest: List<BurnerRequest>? = null,
        isIgnitionRequest: Boolean? = null,
        callback: Request.Callback? = null
    )

    fun setBurnerIntensity(
        intensity: IRIntensity,
        burnerStatuses: List<BurnerStatus>,
        currentCookMode: CookMode,
        callback: Request.Callback?
    ) {
        val mode = if (currentCookMode == CookMode.NONE) CookMode.CUSTOM else currentCookMode
        val burnerRequests = burnerStatuses.map { burner ->
            var level = burner.intensity ?: 0
            var enabled = burner.isOnFor(mode)
            // Infrared burners take the requested intensity and are always on
            if (burner.spec.isInfrared) {
                level = intensity.value
                enabled = true
            }
            BurnerRequest(burner.id.toUByte(), level.toUByte(), enabled)
        }
        setCookMode(
            mode,
            cookStatus?.status?.targetTemperature,
            null,
            burnerRequests,
            currentCookMode == CookMode.NONE,
            callback
        )
    }

    // enums

    enum class FuelLevel(val code: Byte) {
        UNKNOWN(0),
        FULL(1),
        FULL_TO_HALF(2),
        HALF_TO_QUARTER(3),
        QUARTER_TO_LOW(4),
        LOW(5);

        companion object {
            fun fromCode(code: Byte): FuelLevel = values().firstOrNull { it.code == code } ?: UNKNOWN
        }
    }

    enum class FuelType(val code: Byte) {
        UNKNOWN(0),
        CHARCOAL(1),
        ELECTRIC(2),
        LIQUID_PROPANE(3),
        NATURAL_GAS(4),
        PELLET(5);

        companion object
    }

    enum class ControlInterface(val bitPosition: Int) {
        CAN_BUS_TO_WHISKEY(0),
        STATELESS_LIGHT_TOGGLE(1),
        CAN_BUS_TO_SMART_VALVE(2),
        STATEFUL_LIGHT_TOGGLE_WITH_WHITE_LEDS(3),
        STATEFUL_LIGHT_TOGGLE_WITH_RGB_LEDS(4);

        companion object {
            fun fromBitPosition(bit: Int): ControlInterface? = values().firstOrNull { it.bitPosition == bit }
        }
    }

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
            fun fromBitPosition(bit: Int): SensorInterface? = values().firstOrNull { it.bitPosition == bit }
        }
    }

    data class HardwareError(
        val bitPosition: Int
    )

    enum class LedButtonLayout(val code: Byte) {
        UNKNOWN(0),
        SABER_SILK_SCREEN(1),
        FALCON_WHISKEY_SILK_SCREEN(2),
        FALCON_LITE_SILK_SCREEN(3);

        companion object {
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
        INVALID_PASSWORD_FORMAT(8);

        companion object {
            fun fromCode(code: Byte) = values().find { it.code == code }
        }
    }

    enum class CloudConnectionStatus(val code: Byte) {
        UNKNOWN(0),
        DISCONNECTED(1),
        CONNECTING(2),
        CONNECTED(3);

        companion object {
            fun fromCode(code: Byte): CloudConnectionStatus = values().firstOrNull { it.code == code } ?: UNKNOWN
        }
    }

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
        UPDATE_FAILED_OTA_MANAGER_STATE(9);

        companion object {
            fun fromCode(code: Byte): OtaUpdateStatus = values().firstOrNull { it.code == code } ?: UNKNOWN
        }
    }

    enum class TemperatureUnit(val code: Byte) {
        CELSIUS(0),
        FAHRENHEIT(1);

        fun toModelUnit(): com.zensaro.model.TemperatureUnit = com.zensaro.model.TemperatureUnit.fromValue(code)

        companion object {
            fun fromCode(code: Byte): TemperatureUnit = values().firstOrNull { it.code == code } ?: CELSIUS
        }
    }

    enum class TemperaturePrecision(val code: Byte) {
        ZERO(0),
        ONE(1);

        companion object {
            fun fromCode(code: Byte): TemperaturePrecision = values().firstOrNull { it.code == code } ?: ZERO
        }
    }

    enum class DisplayOptions(val code: Byte) {
        TOTAL_ETA(1),
        PROBE_TEMPERATURE(2),
        TOTAL_ETA_AND_PROBE_TEMPERATURE(3);

        companion object {
            fun fromCode(code: Byte) = values().find { it.code == code }
        }
    }

    interface Request {
        interface Callback {
            fun onSuccess()
            fun onError(error: Error)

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

    interface OtaApplyStatusCallback {
        /**
         * Called if unable to start or complete the OTA.
         */
        fun onError(error: OtaError)

        /**
         * Called when an OTA starts.
         */
        fun onStarted()

        /**
         * Notifies that all data has been downloaded, and the grill is ready to apply the update.
         *
         * @param installerFile the OTA installer to be flashed to the appliance
         */
        fun onFirmwareReady(installerFile: File)

        /**
         * Called with an update for the progress of downloading the OTA installer.
         *
         * @param percentComplete a number between 0 and 1, where 1 is 100%
         */
        fun onDownloadProgress(percentComplete: Float)

        /**
         * Called with an update for the progress of installing the OTA onto the grill
         *
         * @param percentComplete a number between 0 and 1, where 1 is 100%
         */
        fun onInstallProgress(percentComplete: Float)

        /**
         * Notifies that the callback is no longer accepted.
         */
        fun onCancelled()

        enum class OtaError {
            ALREADY_IN_PROGRESS,
            OTA_INTERRUPTED
        }
    }
}
