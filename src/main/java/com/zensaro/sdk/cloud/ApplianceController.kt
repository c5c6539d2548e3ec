/*
 * Defines the contract a client uses to drive one cooking appliance: starting, continuing and
 * cancelling cook sessions, setting timers, modes and device settings, joining Wi-Fi, applying
 * over-the-air updates and discovering appliances. Current state is read through the status
 * properties, while asynchronous events arrive on listeners registered with addCallback, and each
 * event hands back the controller that raised it. Most commands accept an optional
 * Request.Callback for completion or failure, and some also return a Request handle. The nested
 * types model status snapshots, sessions, prompts and alerts, and several enums carry a wire value
 * that companion lookups map back to entries.
 */
package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.controller.WifiScanResultsCallback
import com.zensaro.sdk.cloud.models.CookPrimitiveBuilder
import com.zensaro.sdk.cloud.models.CookProgram
import com.zensaro.sdk.cloud.models.CookTarget
import com.zensaro.sdk.cloud.models.CookingApplianceProgram
import com.zensaro.sdk.cloud.models.SessionDetails
import com.zensaro.sdk.cloud.models.Temperature
import com.zensaro.sdk.cloud.program.CookProgramInstallStatus
import com.zensaro.sdk.cloud.util.JoslEncryptionException
import java.util.Locale

interface ApplianceController {
    /**
     * Keyed by CookSessionId, a marker interface with no members, so lookups rely on whatever
     * equals and hashCode the implementing id type provides.
     */
    val cookSessionStatuses: Map<CookSessionId, CookSessionStatus>

    val availableTargets: Set<CookTarget>

    val applianceStatus: ApplianceStatus

    /**
     * Unlike the trigger overload, this overload returns no Request, so its outcome is visible
     * only through the optional callback or the Callback events.
     */
    fun startPrimitiveCook(
        built: CookPrimitiveBuilder.Built,
        target: CookTarget,
        callback: Request.Callback? = null
    )

    /**
     * The returned Request is the same type passed to Callback.onRequestFailed, so a caller can
     * compare the two to see which command failed.
     */
    fun startPrimitiveCook(
        trigger: CookProgram.Trigger,
        target: CookTarget,
        callback: Request.Callback? = null,
    ): Request

    fun continueCooking(
        sessionId: CookSessionId,
        activeStep: CookSessionStep,
        callback: Request.Callback? = null
    )

    fun cancelCooking(
        sessionId: CookSessionId,
        callback: Request.Callback? = null,
    ): Request

    /**
     * selectedDimensions has a default but sits before the required target, so a positional call
     * must still supply it; named arguments are needed to omit it.
     */
    fun startCooking(
        cookProgram: CookProgram,
        selectedDimensions: Map<String, Any>? = null,
        target: CookTarget,
        callback: Request.Callback? = null,
    ): Request

    /**
     * As a vararg, this can be called with no locations at all.
     */
    fun startDiscovery(vararg locations: String)

    fun stopDiscovery()

    fun disconnect()

    /**
     * Shuts down the appliance.
     */
    fun shutdown()

    /**
     * Unlike shutdown, this variant accepts a Request.Callback, so its completion or failure can
     * be observed.
     */
    fun initiateRemoteShutdown(callback: Request.Callback? = null)

    /**
     * Sets the timer for the desired target.
     *
     * @param milliseconds The time to set the timer to
     * @param target What target to set as a timer
     */
    fun setTimer(
        milliseconds: Int,
        target: CookTarget,
        callback: Request.Callback? = null,
    ): Request

    @Throws(UnsupportedOperationException::class)
    fun scanWifiNetworks(callback: WifiScanResultsCallback)

    /**
     * This method takes no callback, so the result shows up only as a WifiConnectionStatus in
     * later ApplianceStatusDetails.
     */
    fun connectToWifi(
        networkName: String,
        password: String?,
    )

    /**
     * JoslEncryptionException is declared for Java callers; Kotlin callers get no compile-time
     * prompt to handle it.
     */
    @Throws(JoslEncryptionException::class)
    fun setApplianceName(name: String, callback: Request.Callback? = null)

    fun setApplianceLocale(locale: SupportedLocale, callback: Request.Callback? = null)

    val cookPrograms: List<CookProgram>

    fun addCallback(callback: Callback)

    fun startOtaUpdate(statusCallback: OtaApplyStatusCallback? = null)

    @Throws(JoslEncryptionException::class)
    fun setTemperatureUnitSetting(
        unit: TemperatureUnit,
        callback: Request.Callback? = null
    )

    @Throws(JoslEncryptionException::class)
    fun setTemperaturePrecisionSetting(
        precision: TemperaturePrecision,
        callback: Request.Callback? = null
    )

    /**
     * The default target is the lowest value a signed 16-bit integer holds, so callers that mean a
     * real temperature must pass one explicitly.
     */
    fun setCookMode(
        cookMode: CookMode,
        targetTemp: Temperature = Temperature.ofDeciCelsius(-32768),
        callback: Request.Callback? = null,
    )

    fun setTargetCavityTemperature(
        targetTemp: Temperature,
        callback: Request.Callback? = null,
    )

    /**
     * Link, BLE and Wi-Fi connection states are tracked separately, so one transport can be
     * CONNECTED while another is DISCONNECTED.
     */
    data class ApplianceStatus(
        val connectionState: ConnectionState,
        val deviceState: DeviceState,
        val bleConnectionState: ConnectionState,
        val wifiConnectionState: ConnectionState,
    ) {
        companion object {
            /**
             * Initial snapshot before anything is known: every connection is DISCONNECTED and the
             * device state is UNKNOWN.
             */
            val defaultStatus = ApplianceStatus(
                ConnectionState.DISCONNECTED,
                DeviceState.UNKNOWN,
                ConnectionState.DISCONNECTED,
                ConnectionState.DISCONNECTED
            )
        }
    }

    /**
     * None of these methods has a default body, so every implementer must override all of them,
     * even events it ignores.
     */
    interface Callback {
        fun onUpdateAvailable(currentVersion: String, availableNewVersion: String)

        fun onProgramInstallStatus(currentStatus: CookProgramInstallStatus)

        fun onUpdateCheckComplete(currentVersion: String, availableNewVersion: String)

        fun onError(error: ApplianceErrorType)

        fun onDeviceReady(applianceController: ApplianceController)

        fun onStatusDetailsChanged(
            applianceController: ApplianceController,
            applianceStatusDetails: ApplianceStatusDetails
        )

        fun onSessionUpdated(
            applianceController: ApplianceController,
            sessionDetails: SessionDetails
        )

        fun onTargetsUpdated(
            applianceController: ApplianceController,
            targets: Set<CookTarget>
        )

        fun onCookStatusChanged(applianceController: ApplianceController, cookStatus: ApplianceCookStatus)

        fun onApplianceDiscovered(appliance: DiscoveredAppliance)

        fun onApplianceRemoved(applianceController: ApplianceController)

        fun onRequestFailed(applianceController: ApplianceController, request: Request, errorMsg: String)

        fun onPrompt(applianceController: ApplianceController, prompt: CookingPrompt)

        fun onOtaStatusChanged(otaStatus: OtaStatus)

        fun onCookingAlert(applianceController: ApplianceController, alert: CookingAlert)
    }

    /**
     * Request has no members of its own; it serves as an opaque handle and as a namespace for its
     * Callback.
     */
    interface Request {
        interface Callback {
            enum class Error {
                INVALID_COOK_SESSION,
                INVALID_COOK_PROGRAM,
                INVALID_TARGET,
                UNSUPPORTED_OPERATION,

                /** This operation not allowed on this device */
                NOT_ALLOWED,
                UNKNOWN,
            }

            /** Request completed successfully */
            fun onComplete()

            /** Request failed */
            fun onError(error: Error)
        }
    }

    interface CookStatus {
        /** Device target cook mode */
        val cookMode: CookMode?

        /** Current temperature */
        val currentTemperature: Temperature?

        /** Target temperature */
        val targetTemperature: Temperature?
    }

    interface ApplianceCookStatus {
        /** Returns global state about the controller */
        val cookStatus: CookStatus

        /** Returns status of the sessions currently on device or empty list */
        val sessionStatuses: List<CookSessionStatus>
    }

    /**
     * Every field except sessionId and target is nullable, so consumers must handle a partially
     * filled status.
     */
    interface CookSessionStatus {
        val cookingProgram: CookingApplianceProgram?

        val sessionId: CookSessionId

        /**
         * This is null when absent; SessionState.fromValue itself never yields null, because it
         * maps unknown bytes to UNKNOWN.
         */
        val state: SessionState?

        val activeStep: CookSessionStep?

        val percentage: Int?
        val timerMs: Long?
        val startTimeMs: Long?

        val prompt: PromptInfo?

        val target: CookTarget
    }

    /**
     * Marker type with no members; identity and comparison come entirely from the implementation.
     */
    interface CookSessionId

    interface CookSessionStep {
        val step: CookProgram.Plan.Step?
    }

    /**
     * As a data class, two PromptInfo values are equal only when all four fields match, including
     * the elapsed and remaining times.
     */
    data class PromptInfo(
        /** Prompt information */
        val prompt: CookProgram.Prompt?,

        /** Prompt id */
        val promptId: Int,

        /** Time elapsed since the prompt was displayed */
        val promptTimeElapsed: Long,

        /** Time remaining before the prompt times out */
        val promptTimeRemaining: Long,
    )


    interface CookingPrompt {
        val sessionId: CookSessionId

        /** The cook program prompt telling user what to do */
        val prompt: CookProgram.Prompt?

        /** Prompt id */
        val promptId: Int
    }

    /**
     * Defines a cooking alert to flag user for dangerous states
     * and other informative cook sessions
     */
    interface CookingAlert {
        /**
         * Nullable because some alerts are not tied to a cook session.
         */
        val sessionId: CookSessionId?

        val alertType: AlertType

        /**
         * Pairs with alertType; the sealed hierarchy lets a when over it be checked for
         * exhaustiveness.
         */
        val alertDetail: AlertDetail

        enum class AlertType(internal val value: Byte) {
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
                 * Scans entries linearly and returns null for an unmatched byte, for example 9.
                 * Byte 0 resolves to UNKNOWN rather than null.
                 */
                fun fromValue(value: Byte): AlertType? {
                    return values().firstOrNull { it.value == value }
                }
            }
        }

        sealed class AlertDetail {
            object None : AlertDetail()
            sealed class WhiskeyError: AlertDetail() {
                object AugerJam: WhiskeyError()
                object UnclearableAugerJam: WhiskeyError()
                object FanError: WhiskeyError()
                object GrillFlameOut: WhiskeyError()
                object CommunicationFailure: WhiskeyError()
                object GrillTooHot: WhiskeyError()
                object StartupFailure: WhiskeyError()
                object MotorFailure: WhiskeyError()
                object ThermocoupleError: WhiskeyError()
                object LowFuelSensorFailure: WhiskeyError()
                object ImproperShutdown: WhiskeyError()
                object FlameNotStarted: WhiskeyError()
                object GFCIError: WhiskeyError()
                object OverCurrentError: WhiskeyError()
                object MCUSelfCheckError: WhiskeyError()
                object TriacError: WhiskeyError()
                object GrillTemperatureDrop: WhiskeyError()
                object GrillIdentificationError: WhiskeyError()
                object SystemDataUnavailable: WhiskeyError()
                companion object {
                    /**
                     * The codes match HardwareError.bitPosition entry for entry; for example, 13
                     * maps to UnclearableAugerJam just as UNCLEARABLE_AUGER_JAM uses bit 13. Codes
                     * 10, 11, 14, 15, anything above 22 and any negative byte return null.
                     */
                    fun fromValue(value: Byte): WhiskeyError? {
                        return when (value.toInt()) {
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
            sealed class Warning: AlertDetail() {
                object LowFuel : Warning()
                object ReplaceIgnitionSource : Warning()
                /**
                 * The empty companion object exists so companion extension functions can be
                 * declared on Warning; the same pattern repeats on the enums below.
                 */
                companion object
            }
        }
    }

    /**
     * Only the error enum is declared here; the interface has no callback methods of its own.
     */
    interface OtaApplyStatusCallback {
        enum class OtaError {
            ALREADY_IN_PROGRESS,
            OTA_INTERRUPTED
        }
    }

    enum class ConnectionState {
        PENDING,
        CONNECTED,
        DISCONNECTED,
    }

    /**
     * UNKNOWN uses -1, which keeps it apart from IDLE at 0.
     */
    enum class DeviceState(internal val value: Byte) {
        UNKNOWN(-1),
        IDLE(0),
        ACTIVE(1),
        SHUTTING_DOWN(2),
        OFF(3);

        companion object
    }

    /**
     * hasCookProgram is true only for PRIMED, READY, ACTIVE, PAUSED, COMPLETE and ACTIVE_FIXED;
     * IDLE, PROBED, ERROR and UNKNOWN have none.
     */
    enum class SessionState(internal val value: Byte, internal val hasCookProgram: Boolean) {
        UNKNOWN(0, false),
        IDLE(1, false),
        PROBED(2, false),
        PRIMED(3, true),
        READY(4, true),
        ACTIVE(5, true),
        PAUSED(6, true),
        COMPLETE(7, true),
        ERROR(8, false),
        ACTIVE_FIXED(9, true);

        companion object {
            fun fromValue(value: Byte): SessionState {
                // Falls back to UNKNOWN instead of null, so 10 yields UNKNOWN; this differs from
                // AlertType.fromValue, which returns null.
                return values().firstOrNull { it.value == value } ?: UNKNOWN
            }
        }
    }

    /**
     * Every field defaults to null except hardwareErrors, which must always be passed, even if
     * only as null.
     */
    data class ApplianceStatusDetails(
        val batteryLevel: Int? = null,
        val isCharging: Boolean? = null,
        val bleConnectionStrength: Int? = null,
        val cloudConnectionStatus: CloudConnectionStatus? = null,
        val otaStatus: OtaUpdateStatus? = null,
        val tempUnit: TemperatureUnit? = null,
        val displayName: String? = null,
        val tempPrecision: TemperaturePrecision? = null,
        val serialNumber: String? = null,
        val hardwareErrors: List<HardwareError>?,
        val hardwareSerialNumber: String? = null,
        val hardwareVersion: String? = null,
        val wifiConnectionStatus: WifiConnectionStatus? = null,
        val wifiNetworkName: String? = null,
        val locale: Locale? = null,
        val softwareVersion: String? = null,
        val fuelLevel: FuelLevel? = null,
    )

    /**
     * Entries run from FULL to LOW with rising values, and 0 is reserved for UNKNOWN.
     */
    enum class FuelLevel(internal val value: Byte) {
        UNKNOWN(0),
        FULL(1),
        FULL_TO_HALF(2),
        HALF_TO_QUARTER(3),
        QUARTER_TO_LOW(4),
        LOW(5);

        companion object
    }

    enum class WifiConnectionStatus(internal val value: Int) {
        UNKNOWN(0),
        CONNECTING(1),
        CONNECTED(2),
        NETWORK_NOT_FOUND(3),
        INVALID_PASSWORD(4),
        UNSUPPORTED_NETWORK_TYPE(5),
        TIMED_OUT(6),
        DISABLED(7),
        ;

        companion object
    }

    /**
     * Entries are not declared in bit order: UNCLEARABLE_AUGER_JAM (13) follows AUGER_JAM, so
     * ordinal differs from bitPosition. Positions 10, 11, 14 and 15 are unused, and several
     * entries have a null displayCode, so displays must handle its absence.
     */
    enum class HardwareError(internal val bitPosition: Int, val displayCode: String? = null) {
        AUGER_JAM(0, "E1"),
        UNCLEARABLE_AUGER_JAM(13, "E1b"),
        FAN_ERROR(1, "E2"),
        GRILL_FLAME_OUT(2, "E3"),
        COMMUNICATION_FAILURE(3, "E4"),
        GRILL_TOO_HOT(4, "E5"),
        START_UP_FAILURE(5, "E6"),
        MOTOR_FAILURE(6, "E7"),
        THERMOCOUPLE_ERROR(7, "E8"),
        LOW_FUEL_SENSOR_FAILURE(8, "E9"),
        IMPROPER_SHUTDOWN(9),
        FLAME_NOT_STARTED(12, "E10"),
        GRILL_TEMPERATURE_DROP(16),
        GFCI_ERROR(17),
        OVER_CURRENT_ERROR(18),
        MCU_SELF_CHECK_ERROR(19),
        TRIAC_ERROR(20, "Er4"),
        GRILL_IDENTIFICATION_ERROR(21),
        SYSTEM_DATA_UNAVAILABLE(22),
        ;

        companion object
    }

    enum class TemperatureUnit(internal val value: Byte) {
        CELSIUS(0),
        FAHRENHEIT(1),
        ;

        companion object
    }

    enum class TemperaturePrecision(internal val value: Byte) {
        ZERO(0),
        ONE(1),
        ;

        companion object
    }

    /**
     * This is a plain class, not a data class, so two instances wrapping the same Locale are not
     * equal.
     */
    class SupportedLocale(val locale: Locale)

    enum class CloudConnectionStatus(internal val value: Int) {
        UNKNOWN(0),
        DISCONNECTED(1),
        CONNECTING(2),
        CONNECTED(3),
        ;

        companion object
    }

    enum class OtaUpdateStatus(internal val value: Int) {
        UNKNOWN(0),
        UP_TO_DATE(1),
        UPDATE_AVAILABLE(2),
        UPDATE_DOWNLOADED(3),
        ;

        companion object
    }

    /**
     * OBSERVER has value 3, after SMOKE; values 0 through 3 cover every mode.
     */
    enum class CookMode(internal val value: Byte) {
        NONE(0), GRILL(1), SMOKE(2), OBSERVER(3);

        companion object
    }

    /**
     * These are delivered through Callback.onError and are separate from Request.Callback.Error,
     * which covers failures of single requests.
     */
    enum class ApplianceErrorType {
        SDK_NEEDS_UPGRADE,
        APPLIANCE_SOFTWARE_NEEDS_UPGRADE,
        APPLIANCE_SHUTTING_DOWN,
    }
}
