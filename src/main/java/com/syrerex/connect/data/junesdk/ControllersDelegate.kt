/*
 * Translates appliance events from the SDK listener interface into updates on the app's paired
 * Device models, plus notifications, analytics and event streams on the gateway. Most callbacks
 * follow the same path: look the device up by id in gateway.pairedDevicesManager, log and return
 * if it is not paired, convert SDK values (MC-unit temperatures, connection and cook-mode enums,
 * cook session statuses, alerts, OTA statuses) into app types, and write them into the device's
 * holders. The delegate keeps no state of its own; shared state is the device's holders, above all
 * cookSlots. The cook-slot list written by the session-status callback is what the prompt and
 * alert callbacks later search by session id. Cook-mode and some alert handling read the cavity
 * temperatures stored by the temperature callback and throw if none have arrived yet.
 */
package com.syrerex.connect.data.junesdk

import timber.log.Timber
import app.core.common.data.appliance.listener.DeviceEventListener
import app.core.common.events.controller.ControllerUpdate
import com.syrerex.connect.firmware.FirmwareVersion
import app.core.common.models.appliance.ApplianceAlert
import app.core.common.models.appliance.ApplianceWarning
import com.syrerex.connect.models.device.BatteryDevice
import com.syrerex.connect.models.device.CavityTemperature
import com.syrerex.connect.models.device.CavityTemperatureDevice
import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.ControllerVersionDevice
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.DeviceProperties
import com.syrerex.connect.models.device.FuelLevel
import com.syrerex.connect.models.device.FuelLevelDevice
import com.syrerex.connect.models.device.GrillingState
import com.syrerex.connect.models.device.HardwareError
import com.syrerex.connect.models.device.OtaEvent
import com.syrerex.connect.models.device.ProbeState
import com.syrerex.connect.models.device.WifiState
import com.syrerex.connect.models.program.CookSession
import app.core.common.util.FeatureFlags
import app.core.common.util.TemperatureConverter
import app.helpers.mapping.extensions.alertNotification
import app.helpers.mapping.extensions.emit
import app.helpers.mapping.extensions.toAnalyticsDetail
import app.helpers.mapping.extensions.toCookSessionState
import app.helpers.mapping.extensions.toCookSlot
import com.zensaro.sdk.cloud.ApplianceController
import com.zensaro.sdk.cloud.DiscoveredAppliance
import com.zensaro.sdk.cloud.OtaStatus
import com.zensaro.sdk.cloud.models.CookProgram
import com.zensaro.sdk.cloud.models.CookTarget
import com.zensaro.sdk.cloud.models.SaberCookTarget
import com.zensaro.sdk.cloud.models.SaberProbeTarget
import com.zensaro.sdk.cloud.models.SaberTimedTarget
import com.zensaro.sdk.cloud.models.SaberTimerTarget
import com.zensaro.sdk.cloud.models.UnknownGalaxyProgram
import com.syrerex.connect.firebase.analytics.model.CookSessionType
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceState
import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.models.program.CookSessionState

/**
 * Stateless adapter: every read and write goes through the gateway it was built with, so one
 * instance can serve all paired devices.
 */
internal class ControllersDelegate(private val gateway: JuneSdkGatewayImpl) : DeviceEventListener {
    override fun onDeviceStateUpdated(deviceId: String, deviceState: DeviceState) {
        Timber.d("delegate onDeviceStateUpdated: $deviceState for device $deviceId")

        // An id that is not in the paired set is logged and dropped; nothing is created for it and
        // the state is lost, not queued.
        val device = gateway.pairedDevicesManager.findDevice(deviceId)
        if (device == null) {
            Timber.e("updateDevice called for device $deviceId, but is not in pairedDevices")
            return
        } else {
            Timber.i("updateDevice called for device $deviceId")
        }

        // The state is stored first; shutting down and off then also force the connection to
        // Disconnected, so the connection view follows the power state even if no connection
        // callback arrives.
        device.state.update(deviceState)

        if (deviceState == DeviceState.SHUTTING_DOWN || deviceState == DeviceState.OFF) {
            // a device that is shutting down or off is marked as disconnected
            device.connectionState.update(ConnectionState.Disconnected)
        }
    }

    override fun onDeviceCavityTemperaturesUpdated(
        deviceId: String,
        cavityTemperature: Int?,
        targetTemperature: Int?,
    ) {
        Timber.d(
            """
               delegate onDeviceCavityTemperaturesUpdated: $cavityTemperature, $targetTemperature
               for device $deviceId
               """.trimIndent()
        )

        val device = gateway.pairedDevicesManager.findDevice(deviceId)
        if (device == null) {
            Timber.e("updateDevice called for device $deviceId, but is not in pairedDevices")
            return
        } else {
            Timber.i("updateDevice called for device $deviceId")
        }

        // Only devices implementing CavityTemperatureDevice keep cavity temperatures. Both
        // readings are SDK integers in MC units and are passed to the converter with the device
        // type; a missing reading is passed on as null rather than skipped.
        if (device is CavityTemperatureDevice) {
            device.cavityTemperatures.update(
                CavityTemperature(
                    currentCavityTemperature = TemperatureConverter.toTemperatureForDevice(
                        cavityTemperature?.toFloat(),
                        unit = TemperatureUnit.MC,
                        deviceType = device.deviceType,
                    ),
                    targetCavityTemperature = TemperatureConverter.toTemperatureForDevice(
                        targetTemperature?.toFloat(),
                        unit = TemperatureUnit.MC,
                        deviceType = device.deviceType,
                    ),
                )
            )
        } else {
            Timber.i("delegate onDeviceCavityTemperaturesUpdated: can't assign to '${device.deviceType}'")
        }
    }

    override fun onDeviceConnectionStateUpdated(
        deviceId: String,
        applianceStatus: ApplianceController.ApplianceStatus,
    ) {
        Timber.d("delegate onDeviceConnectionStateUpdated: $applianceStatus for device $deviceId")

        // The mapping is computed before the device lookup. CONNECTED carries per-transport flags,
        // e.g. overall CONNECTED with BLE CONNECTED and Wi-Fi DISCONNECTED gives
        // Connected(bluetooth = true, wifi = false); any state other than UNKNOWN, DISCONNECTED or
        // CONNECTED falls to Connecting.
        val deviceConnectionState: ConnectionState = when (applianceStatus.connectionState) {
            ApplianceController.ConnectionState.UNKNOWN -> ConnectionState.Unknown
            ApplianceController.ConnectionState.DISCONNECTED -> ConnectionState.Disconnected
            ApplianceController.ConnectionState.CONNECTED -> ConnectionState.Connected(
                bluetooth = applianceStatus.bleConnectionState == ApplianceController.ConnectionState.CONNECTED,
                wifi = applianceStatus.wifiConnectionState == ApplianceController.ConnectionState.CONNECTED,
            )
            else -> ConnectionState.Connecting
        }
        val device = gateway.pairedDevicesManager.findDevice(deviceId)
        if (device == null) {
            Timber.e("updateDevice called for device $deviceId, but is not in pairedDevices")
            return
        } else {
            Timber.i("updateDevice called for device $deviceId")
        }

        device.connectionState.update(deviceConnectionState)
    }

    override fun onDeviceRePairingRequired(deviceId: String, appliance: DiscoveredAppliance) {
        Timber.d("delegate onDeviceRePairingRequired: for device $deviceId")

        val device = gateway.pairedDevicesManager.findDevice(deviceId)
        if (device == null) {
            Timber.e("device '$deviceId' needed, but is not in pairedDevices")
            return
        }

        // A new handler is built for each request and handed this delegate; its success and
        // failure callback objects are passed to repairDevice, which decides which one runs.
        val rePairingHandler = RePairingHandler(this)
        gateway.pairedDevicesManager.repairDevice(
            device = device,
            onSuccess = rePairingHandler.RePairingSuccess(),
            onError = rePairingHandler.RePairingFailure()
        )
    }

    override fun onDeviceStatusDetailsUpdated(
        deviceId: String,
        deviceProperties: DeviceProperties,
        deviceWifiState: WifiState,
        hardwareErrors: List<HardwareError>,
    ) {
        Timber.d(
            """
                delegate onDeviceStatusDetailsUpdated: $deviceWifiState - $deviceProperties - $hardwareErrors 
                for device $deviceId
            """.trimIndent()
        )

        Timber.i("hardware errors: $hardwareErrors")

        val device = gateway.pairedDevicesManager.findDevice(deviceId)
        if (device == null) {
            Timber.e("updateDevice called for device $deviceId, but is not in pairedDevices")
            return
        } else {
            Timber.i("updateDevice called for device $deviceId")
        }

        // Fuel level is written only for FuelLevelDevice. The else branch binds the Elvis, so a
        // FalconDevice always gets null, while other fuel devices get the reported level or
        // FuelLevel.Unknown when the SDK sends none.
        if (device is FuelLevelDevice) {
            device.fuelLevel.update(
                // falcon devices never get a fuel level
                if (device is Device.FalconDevice) null else deviceProperties.fuelLevel
                    ?: FuelLevel.Unknown
            )
        }

        if (device is BatteryDevice) {
            device.batteryLevel.update(deviceProperties.batteryLevel)
        }

        // Properties and Wi-Fi state go through update, while the hardware error list is assigned
        // straight to value and replaces the previous list whole, so an empty list clears all
        // earlier errors.
        device.properties.update(deviceProperties)
        device.wifiState.update(deviceWifiState)
        device.hardwareErrors.value = hardwareErrors
    }

    override fun onDeviceCookModeUpdated(deviceId: String, mode: ApplianceController.CookMode?) {
        Timber.d("delegate onDeviceCookModeUpdated: $mode for device $deviceId")

        // Fahrenheit threshold used only in the SEAR branch to decide whether searing heat has
        // been reached.
        val realTempSensorBetaCookingTemperatureF = 105

        val device = gateway.pairedDevicesManager.findDevice(deviceId)
        if (device == null) {
            Timber.e("updateDevice called for device $deviceId, but is not in pairedDevices")
            return
        } else {
            Timber.i("updateDevice called for device $deviceId")
        }

        // FalconDevice maps all four modes: IDLE and COOK give None, SMOKE gives Smoking and SEAR
        // gives Searing with a reached flag; a null mode is logged and treated as None.
        if (device is Device.FalconDevice) {
            val grillingState = if (mode == null) {
                Timber.e(
                    """
                        device '$deviceId' got `null` for cookMode, but is a smokefire, 
                        defaulting to none
                        """.trimIndent()
                )
                GrillingState.None
            } else {
                when (mode) {
                    ApplianceController.CookMode.IDLE -> GrillingState.None

                    ApplianceController.CookMode.SMOKE -> {
                        GrillingState.Smoking
                    }

                    ApplianceController.CookMode.SEAR -> {
                        // Requires cavity temperatures to have been stored before; the !! throws
                        // when none exist. The check is strict: a valid 110˚F gives Searing(true),
                        // exactly 105˚F gives Searing(false), and an invalid reading also gives
                        // false.
                        val currentCavityTemperatureF: Temperature =
                            device.cavityTemperatures.get()!!.currentCavityTemperature
                        val hasReachedSearingHeat =
                            currentCavityTemperatureF is Temperature.Valid && currentCavityTemperatureF.asFahrenheit() > realTempSensorBetaCookingTemperatureF
                        GrillingState.Searing(hasReachedSearingHeat)
                    }

                    ApplianceController.CookMode.COOK -> GrillingState.None
                }
            }

            device.grillingState.update(grillingState)
        } else if (device is Device.GenesisDevice || device is Device.SpiritDevice) {
            val grillingState = if (mode == null) {
                Timber.e(
                    """
                        device '$deviceId' got `null` for cookMode, but is a falcon lite, 
                        defaulting to none
                        """.trimIndent()
                )
                GrillingState.None
            } else {
                when (mode) {
                    // falcon-lite only supports cook and none
                    ApplianceController.CookMode.IDLE,
                    ApplianceController.CookMode.SMOKE,
                    ApplianceController.CookMode.SEAR,
                    -> GrillingState.None

                    ApplianceController.CookMode.COOK -> {
                        // Same precondition as the sear path: the !! throws if no cavity
                        // temperatures have been stored for this device.
                        val cavityTemperatures = device.cavityTemperatures.get()!!
                        if (cavityTemperatures.targetCavityTemperature is Temperature.Valid) {
                            GrillingState.Active
                        } else {
                            GrillingState.None
                        }
                    }
                }
            }
            device.grillingState.update(grillingState)
        } else {
            // Devices of any other type keep their grilling state, but their capabilities are
            // still rebuilt below.
            Timber.i("delegate onDeviceCookModeUpdated: won't assign to '${device.deviceType}'")
        }

        // The bound reference is invoked at once, the same as calling
        // gateway.buildCapabilities(device); capabilities are recomputed after every cook-mode
        // callback for a paired device.
        device.supportedCapabilities.value = (gateway::buildCapabilities)(device)
    }

    override fun onDeviceCookTargetsChanged(deviceId: String, targets: Set<CookTarget>) {
        Timber.d("delegate onDeviceCookTargetsChanged: for device $deviceId")

        val device = gateway.pairedDevicesManager.findDevice(deviceId)
        if (device == null) {
            Timber.e("updateDevice called for device $deviceId, but is not in pairedDevices")
            return
        } else {
            Timber.i("updateDevice called for device $deviceId")
        }

        // Slots are rebuilt from the controller's current availableTargets rather than from the
        // set passed in. Only SaberCookTarget entries are considered, and those whose toCookSlot
        // returns null are dropped.
        val availableCookTargets = gateway.getController(device).controllerState.availableTargets

        // The whole slot list is replaced, so any session or probe data held by the old slot
        // objects is not carried over here; the session-status callback fills it in again.
        device.cookSlots.value = availableCookTargets
            .filterIsInstance<SaberCookTarget>()
            .mapNotNull { it.toCookSlot() }
    }

    override fun onApplianceSoftwareNeedsUpdate() {
        // The SDK gives no device id here, so the error goes to the gateway-wide deviceErrors
        // stream instead of a device.
        gateway.deviceErrors emit DeviceError.APPLIANCE_SOFTWARE_NEEDS_UPDATE
    }

    override fun onAppNeedsUpdate() {
        gateway.deviceErrors emit DeviceError.APP_NEEDS_UPDATE
    }

    /**
     * Every current slot is matched against the incoming statuses. A matched slot gets probe data
     * and a mapped session; an unmatched slot is reset. The new list is written in one assignment,
     * so an exception anywhere in the mapping leaves cookSlots.value as it was.
     */
    override fun onDeviceCookSessionStatusesUpdated(
        deviceId: String,
        cookSessionStatuses: List<ApplianceController.CookSessionStatus>,
    ) {
        Timber.d("delegate onDeviceCookSessionStatusesUpdated for device $deviceId")

        val device = gateway.pairedDevicesManager.findDevice(deviceId)
        if (device == null) {
            Timber.e("device '$deviceId' needed, but is not in pairedDevices")
            return
        }

        // the slots are copied, updated and then set back in a single assignment
        val cookSlots = device.cookSlots.value.map { it.deepCopy() }

        // Used for unknown programs and for timed targets; the knowledge of those session shapes
        // lives in the mapper.
        val cookSessionMapper = gateway.cookSessionMapper

        device.cookSlots.value = cookSlots.map {
            // Each status target is cast to SaberCookTarget, so a status with another target type
            // throws here. A status matches when its slot has the same CookSlot subclass and
            // index, e.g. a Probed slot at index 1 matches a probe target at index 1 but not a
            // Timer at index 1; if several match, the first in the list wins.
            val status = cookSessionStatuses.find { status ->
                val cookSlot = (status.target as SaberCookTarget).toCookSlot()
                cookSlot != null && cookSlot::class == it::class && cookSlot.index == it.index
            }

            if (status != null) {

                when (it) {
                    is CookSlot.Probed -> {
                        // The probe counts as connected exactly when the status carries a
                        // percentage; that value is then converted as an MC temperature, and a
                        // missing value is passed on as null.
                        val probeState =
                            if (status.percentage != null) ProbeState.Connected else ProbeState.Disconnected
                        val probeTemperature =
                            TemperatureConverter.toTemperature(status.percentage?.toFloat(), TemperatureUnit.MC)
                        it.probe.state = probeState
                        it.probe.temperature = probeTemperature
                    }

                    is CookSlot.NonProbed -> {}

                    is CookSlot.Timer -> {}
                }

                // The session shape is chosen by target type: probe targets go through the program
                // rules below, timed targets through the mapper, timer targets are built here and
                // any other target leaves the slot without a session.
                val mappedSession = when (status.target) {
                    is SaberProbeTarget -> {
                        val program = status.cookingProgram

                        // A null program or one whose isKnownProgram is false or null is handed to
                        // the mapper; only known programs are interpreted here.
                        if (program?.isKnownProgram != true) {
                            cookSessionMapper.toCookSession(status)
                        } else {

                            // A known program that is not a CookProgram becomes a TargetAlert
                            // asking the user for a target temperature when it is an
                            // UnknownGalaxyProgram or the session is READY_NOT_PROBED; in any
                            // other state the slot gets no session.
                            if (status.cookingProgram !is CookProgram) {
                                val state = status.state.toCookSessionState()
                                when {
                                    status.cookingProgram is UnknownGalaxyProgram ||
                                            state == CookSessionState.READY_NOT_PROBED -> {
                                        CookSession.TargetAlert(
                                            status.sessionId.toString(),
                                            state,
                                            promptTargetTemperature = true,
                                            null,
                                        )
                                    }

                                    else -> {
                                        null
                                    }
                                }
                            } else {
                                val cookProgram = status.cookingProgram as CookProgram

                                // Only the first step of the first plan is inspected. A
                                // TimeElapsed trigger there selects the range-alert shape;
                                // otherwise the step is read as a single probe target.
                                val timeElapsedTrigger: CookProgram.Trigger? = cookProgram
                                    // get first plan
                                    .plans.firstOrNull()
                                    // get first step
                                    ?.steps?.firstOrNull()
                                    // get all triggers
                                    ?.triggerSpec?.triggers
                                    ?.firstOrNull { trigger ->
                                        // get first time elapsed trigger
                                        trigger is CookProgram.Trigger.TimeElapsed
                                    }

                                if (timeElapsedTrigger != null) {
                                    // The range shape requires the step to have prompts; the !!
                                    // throws when the plan, step or prompt map is missing.
                                    val stepPrompts = cookProgram
                                        .plans.firstOrNull()
                                        ?.steps?.firstOrNull()
                                        ?.prompts!!

                                    // The lower bound comes from the first prompt with a
                                    // ProbeTempBelow trigger and the upper bound from the first
                                    // with ProbeTempAbove. If either is missing, the cast of null
                                    // throws and the whole update is abandoned.
                                    val lowerRange = stepPrompts
                                        // the keys are not used, only the values
                                        .values
                                        .firstOrNull { prompt ->
                                            // get first probe below trigger
                                            prompt.trigger is CookProgram.Trigger.ProbeTempBelow
                                        }?.trigger as CookProgram.Trigger.ProbeTempBelow

                                    val upperRange = stepPrompts
                                        .values
                                        .firstOrNull { prompt ->
                                            // get first probe above trigger
                                            prompt.trigger is CookProgram.Trigger.ProbeTempAbove
                                        }?.trigger as CookProgram.Trigger.ProbeTempAbove

                                    val lowerTemperature =
                                        TemperatureConverter.toTemperature(lowerRange.milliCelsius.toFloat(), TemperatureUnit.MC)
                                    val upperTemperature =
                                        TemperatureConverter.toTemperature(upperRange.milliCelsius.toFloat(), TemperatureUnit.MC)

                                    // error throws IllegalStateException, which escapes the map,
                                    // so this callback ends without changing any slot.
                                    if (lowerTemperature !is Temperature.Valid) {
                                        error("received a `CookProgram.Trigger.ProbeTempAbove` with an invalid temperature: ${lowerTemperature}˚MC")
                                    }

                                    if (upperTemperature !is Temperature.Valid) {
                                        error("received a `CookProgram.Trigger.ProbeTempAbove` with an invalid temperature: ${upperTemperature}˚MC")
                                    }

                                    // The lower bound is passed before the upper bound; both are
                                    // already known to be Temperature.Valid here.
                                    CookSession.RangeAlert(
                                        status.sessionId.toString(),
                                        status.state.toCookSessionState(),
                                        lowerTemperature,
                                        upperTemperature,
                                    )
                                } else {
                                    // Without a TimeElapsed trigger the first ProbeTempAbove
                                    // trigger of the first step gives the target; if there is
                                    // none, the cast at the next statement throws.
                                    val probeAboveTrigger: CookProgram.Trigger? = cookProgram
                                        // get first plan
                                        .plans.firstOrNull()
                                        // get first step
                                        ?.steps?.firstOrNull()
                                        // get all triggers
                                        ?.triggerSpec?.triggers
                                        ?.firstOrNull { trigger ->
                                            // get first probe above trigger
                                            trigger is CookProgram.Trigger.ProbeTempAbove
                                        }

                                    val milliCelsius =
                                        (probeAboveTrigger as CookProgram.Trigger.ProbeTempAbove).milliCelsius
                                    val temperature =
                                        TemperatureConverter.toTemperature(milliCelsius.toFloat(), TemperatureUnit.MC)
                                    if (temperature !is Temperature.Valid) {
                                        error("received a `CookProgram.Trigger.ProbeTempAbove` with an invalid temperature: ${milliCelsius}˚MC")
                                    }

                                    // The target is known from the program, so the user is not
                                    // prompted for one (promptTargetTemperature is false).
                                    CookSession.TargetAlert(
                                        status.sessionId.toString(),
                                        status.state.toCookSessionState(),
                                        false,
                                        temperature,
                                    )
                                }
                            }
                        }
                    }

                    is SaberTimedTarget -> {
                        cookSessionMapper.toCookSession(status)
                    }

                    is SaberTimerTarget -> {
                        // The end is the start plus the timer length, e.g. start 1_000_000 ms with
                        // a 60_000 ms timer ends at 1_060_000 ms; if either value is missing the
                        // end is null while the start is still passed on.
                        val endTimestampMs =
                            if (status.timerMs != null && status.startTimeMs != null) {
                                status.startTimeMs!! + status.timerMs!!
                            } else null

                        CookSession.TimerCookSession(
                            status.sessionId.toString(),
                            cookingState = status.state.toCookSessionState(),
                            endTimestampMs = endTimestampMs,
                            startTimestampMs = status.startTimeMs,
                        )
                    }

                    else -> null
                }

                // The copied slot is changed in place and returned, so the new list holds the same
                // copies built at the top.
                it.cookSession = mappedSession
                it
            } else {
                // A slot with no matching status is reset: a probed slot's probe becomes
                // Disconnected with an Unknown temperature, and every slot loses its session.
                when (it) {
                    is CookSlot.Probed -> {
                        it.probe.state = ProbeState.Disconnected
                        it.probe.temperature = Temperature.Unknown
                    }

                    is CookSlot.NonProbed -> {}

                    is CookSlot.Timer -> {}
                }

                it.cookSession = null
                it
            }
        }

        Timber.d("delegate onDeviceCookSessionStatusesUpdated: ${device.cookSlots.value}")
    }

    override fun onDeviceCookingPromptReceived(deviceId: String, prompt: ApplianceController.CookingPrompt) {
        Timber.d(
            """
                delegate onDeviceCookingPromptReceived: '${prompt.promptId}', title '${prompt.programPrompt?.ui?.title?.text}'
                for device $deviceId
                """.trimIndent()
        )

        val device = gateway.pairedDevicesManager.findDevice(deviceId)
        if (device == null) {
            Timber.e("device '$deviceId' needed, but is not in pairedDevices")
            return
        }

        // With the flag on, the prompt goes out as a controller update; calling toString on a
        // missing title or message gives the text "null". With the flag off, an Android
        // notification is shown with the title, which may be null.
        if (FeatureFlags.controllerUpdatesEnabled) {
            gateway.controllerUpdates emit ControllerUpdate.CookingPrompt(
                prompt.promptId,
                prompt.sessionId.toString(),
                prompt.programPrompt?.ui?.title?.text.toString(),
                prompt.programPrompt?.ui?.message?.text.toString(),
            )
        } else {
            gateway.androidNotificationSender.showCookingPrompt(prompt.programPrompt?.ui?.title?.text)
        }

        // the slot whose cook session belongs to this prompt
        val cookSlot = device.cookSlots.value.firstOrNull {
            it.cookSession?.id == prompt.sessionId.toString()
        }
        if (cookSlot != null) {
            // steps.last() throws if a program session has no steps. Completion is tracked with
            // the slot number and a session type chosen from the ProgramSession subclass.
            val programSession = cookSlot.cookSession as? CookSession.ProgramSession
            if (programSession != null) {
                // a prompt for the last step completes the program
                if (programSession.steps.last().stepDetails.id == prompt.programPrompt?.id) {
                    gateway.cookProgramAnalytics.trackCookProgramCompleted(
                        device.deviceType,
                        programSession.programId,
                        programSession.programName,
                        cookSlot.number,
                        when (programSession) {
                            is CookSession.ProgramSession.CookProgramSession -> CookSessionType.COOK_PROGRAM
                            is CookSession.ProgramSession.RecipeSession -> CookSessionType.RECIPE
                        },
                    )
                }
            }

            // Range analytics need a Probed slot with a valid probe temperature. A reading below
            // the range tracks a below event, one above tracks an above event, and one inside the
            // range tracks nothing; the end and start targets are passed in that order and must
            // both be set.
            val rangeSession = cookSlot.cookSession as? CookSession.RangeAlert
            if (rangeSession != null) {
                val probeTemperature = (cookSlot as? CookSlot.Probed)?.validProbeTemperature
                if (probeTemperature != null) {
                    if (rangeSession.isBelowRange(probeTemperature)) {
                        gateway.rangeProgramsAnalytics.trackTempRangeBelow(
                            device.deviceType,
                            rangeSession.endTargetTemperature!!,
                            rangeSession.startTargetTemperature!!,
                            cookSlot.number,
                            probeTemperature,
                        )
                    } else if (rangeSession.isAboveRange(probeTemperature)) {
                        gateway.rangeProgramsAnalytics.trackTempRangeAbove(
                            device.deviceType,
                            rangeSession.endTargetTemperature!!,
                            rangeSession.startTargetTemperature!!,
                            cookSlot.number,
                            probeTemperature,
                        )
                    }
                }
            }
        }
    }

    override fun onDeviceCookingAlertReceived(deviceId: String, alert: ApplianceController.CookingAlert) {
        Timber.d("delegate onDeviceCookingAlertReceived: '${alert.alertType.name}' for device $deviceId")
        // Notifications are on by default; only the cavity-target branch can turn them off, and
        // only when controller updates are enabled.
        var sendNotification = true
        when (alert.alertType) {
            ApplianceController.CookingAlert.AlertType.START_SUCCESS -> { }
            ApplianceController.CookingAlert.AlertType.COOKING_START -> { }
            ApplianceController.CookingAlert.AlertType.PROBE_REMOVED -> {
                val sessionId = alert.sessionId
                val device = gateway.pairedDevicesManager.findDevice(deviceId)
                if (device != null) {
                    val controller = gateway.getController(device)
                    val controllerState = controller.controllerState
                    // The session's target is found in the controller's current statuses by
                    // session id. Only a SaberCookTarget is handled; if no status has that id,
                    // nothing changes.
                    controllerState.cookSessionStatuses.values.firstOrNull {
                        it.sessionId == sessionId
                    }?.target?.let { target ->
                        if (target is SaberCookTarget) {
                            // The map result is discarded; the probe state is changed in place on
                            // the slot objects already in cookSlots.value, and the list itself is
                            // not reassigned.
                            device.cookSlots.value.filterIsInstance<CookSlot.Probed>()
                                .map {
                                    if (it.index == target.slotIndex) {
                                        it.probe.state = ProbeState.Disconnected
                                    }
                                    it
                                }
                            // Logs every probed slot that is now disconnected, including ones
                            // disconnected before this alert.
                            device.cookSlots.value.filterIsInstance<CookSlot.Probed>()
                                .filter { it.probe.state == ProbeState.Disconnected }
                                .forEach {
                                    Timber.i("probe is disconnected: $it")
                                }
                        }
                    }
                } else {
                    Timber.e("onProbeRemoved called for device $deviceId, but is not in pairedDevices")
                }
            }
            ApplianceController.CookingAlert.AlertType.COOKING_PROMPT -> {
                gateway.controllerUpdates emit ControllerUpdate.SessionId(alert.sessionId.toString())
            }
            ApplianceController.CookingAlert.AlertType.CAVITY_TARGET_REACHED -> {
                // The alert carries no temperature, so the update is sent with
                // Temperature.Unknown.
                gateway.controllerUpdates emit ControllerUpdate.CavityAlert.Unknown(Temperature.Unknown)
                if (FeatureFlags.controllerUpdatesEnabled) {
                    sendNotification = false
                }
            }
            ApplianceController.CookingAlert.AlertType.ERROR -> {
                Timber.i("whiskey error alert: ${alert.alertDetail}")
            }
            ApplianceController.CookingAlert.AlertType.WARNING -> { }
            ApplianceController.CookingAlert.AlertType.SHUTDOWN_COMPLETE -> { }
            ApplianceController.CookingAlert.AlertType.UNKNOWN -> { }
        }

        // A notification needs a non-null alertNotification, which supplies the title and body;
        // alert types left empty above still notify if one is present.
        if (sendNotification) {
            alert.alertNotification?.let {
                gateway.androidNotificationSender.showNotification(
                    subject = it.title,
                    message = it.body,
                    isMultiDevice = true,
                )
            }
        }

        // The lookup runs after notifications and controller updates, so those go out even for an
        // unpaired id, while listener callbacks and analytics below happen only for paired
        // devices.
        val device = gateway.pairedDevicesManager.findDevice(deviceId)
        if (device == null) {
            Timber.e("device '$deviceId' needed, but is not in pairedDevices")
            return
        }

        // Each listener gets one ApplianceAlert; each SDK alert type maps to exactly one app
        // alert.
        gateway.listeners.forEach {
            it.onApplianceAlert(
                appliance = device,
                alert =
                when (alert.alertType) {
                    ApplianceController.CookingAlert.AlertType.UNKNOWN -> ApplianceAlert.Unknown
                    ApplianceController.CookingAlert.AlertType.START_SUCCESS -> ApplianceAlert.Ready
                    ApplianceController.CookingAlert.AlertType.COOKING_START -> ApplianceAlert.Started
                    ApplianceController.CookingAlert.AlertType.PROBE_REMOVED -> ApplianceAlert.ProbeRemoved
                    ApplianceController.CookingAlert.AlertType.COOKING_PROMPT -> ApplianceAlert.CookingPrompt
                    ApplianceController.CookingAlert.AlertType.CAVITY_TARGET_REACHED -> ApplianceAlert.CavityTemperatureReached
                    ApplianceController.CookingAlert.AlertType.SHUTDOWN_COMPLETE -> ApplianceAlert.ShutdownComplete
                    ApplianceController.CookingAlert.AlertType.ERROR -> ApplianceAlert.Error
                    ApplianceController.CookingAlert.AlertType.WARNING -> ApplianceAlert.Warning
                }
            )
        }
        // A warning is raised only for a WARNING alert whose detail is LowFuel or
        // ReplaceIgnitionSource; other details give no warning callback.
        val warning = when (alert.alertType) {
            ApplianceController.CookingAlert.AlertType.START_SUCCESS -> null
            ApplianceController.CookingAlert.AlertType.COOKING_START -> null
            ApplianceController.CookingAlert.AlertType.PROBE_REMOVED -> null
            ApplianceController.CookingAlert.AlertType.COOKING_PROMPT -> null
            ApplianceController.CookingAlert.AlertType.CAVITY_TARGET_REACHED -> null
            ApplianceController.CookingAlert.AlertType.ERROR -> null
            ApplianceController.CookingAlert.AlertType.WARNING -> {
                when (alert.alertDetail) {
                    ApplianceController.CookingAlert.AlertDetail.Warning.LowFuel -> ApplianceWarning.LowFuel
                    ApplianceController.CookingAlert.AlertDetail.Warning.ReplaceIgnitionSource -> ApplianceWarning.ReplaceIgnitionSource
                    else -> null
                }
            }
            ApplianceController.CookingAlert.AlertType.SHUTDOWN_COMPLETE -> null
            ApplianceController.CookingAlert.AlertType.UNKNOWN -> null
        }
        warning?.let { applianceWarning ->
            gateway.listeners.forEach {
                it.onApplianceWarning(
                    device,
                    applianceWarning,
                )
            }
        }
        // A hardware error is raised only for an ERROR alert whose detail is one of the
        // WhiskeyError values, each mapped to the same-named HardwareError with a null argument;
        // warning and None details give no error.
        val hardwareError = when (alert.alertType) {
            ApplianceController.CookingAlert.AlertType.START_SUCCESS -> null
            ApplianceController.CookingAlert.AlertType.COOKING_START -> null
            ApplianceController.CookingAlert.AlertType.PROBE_REMOVED -> null
            ApplianceController.CookingAlert.AlertType.COOKING_PROMPT -> null
            ApplianceController.CookingAlert.AlertType.CAVITY_TARGET_REACHED -> null
            ApplianceController.CookingAlert.AlertType.ERROR -> when (alert.alertDetail) {
                ApplianceController.CookingAlert.AlertDetail.WhiskeyError.AugerJam -> HardwareError.AugerJam(null)
                ApplianceController.CookingAlert.AlertDetail.WhiskeyError.UnclearableAugerJam -> HardwareError.UnclearableAugerJam(null)
                ApplianceController.CookingAlert.AlertDetail.WhiskeyError.FanError -> HardwareError.FanError(null)
                ApplianceController.CookingAlert.AlertDetail.WhiskeyError.GrillFlameOut -> HardwareError.GrillFlameOut(null)
                ApplianceController.CookingAlert.AlertDetail.WhiskeyError.CommunicationFailure -> HardwareError.CommunicationFailure(null)
                ApplianceController.CookingAlert.AlertDetail.WhiskeyError.GrillTooHot -> HardwareError.GrillTooHot(null)
                ApplianceController.CookingAlert.AlertDetail.WhiskeyError.StartupFailure -> HardwareError.StartupFailure(null)
                ApplianceController.CookingAlert.AlertDetail.WhiskeyError.MotorFailure -> HardwareError.MotorFailure(null)
                ApplianceController.CookingAlert.AlertDetail.WhiskeyError.ThermocoupleError -> HardwareError.ThermocoupleError(null)
                ApplianceController.CookingAlert.AlertDetail.WhiskeyError.LowFuelSensorFailure -> HardwareError.LowFuelSensorFailure(null)
                ApplianceController.CookingAlert.AlertDetail.WhiskeyError.ImproperShutdown -> HardwareError.ImproperShutdown(null)
                ApplianceController.CookingAlert.AlertDetail.WhiskeyError.FlameNotStarted -> HardwareError.FlameNotStarted(null)
                ApplianceController.CookingAlert.AlertDetail.WhiskeyError.GrillTemperatureDrop -> HardwareError.GrillTemperatureDrop(null)
                ApplianceController.CookingAlert.AlertDetail.WhiskeyError.GFCIError -> HardwareError.GFCIError(null)
                ApplianceController.CookingAlert.AlertDetail.WhiskeyError.OverCurrentError -> HardwareError.OverCurrentError(null)
                ApplianceController.CookingAlert.AlertDetail.WhiskeyError.MCUSelfCheckError -> HardwareError.MCUSelfCheckError(null)
                ApplianceController.CookingAlert.AlertDetail.WhiskeyError.TriacError -> HardwareError.TriacError(null)
                ApplianceController.CookingAlert.AlertDetail.WhiskeyError.GrillIdentificationError -> HardwareError.GrillIdentificationError(null)
                ApplianceController.CookingAlert.AlertDetail.WhiskeyError.SystemDataUnavailable -> HardwareError.SystemDataUnavailable(null)
                ApplianceController.CookingAlert.AlertDetail.Warning.LowFuel,
                ApplianceController.CookingAlert.AlertDetail.Warning.ReplaceIgnitionSource,
                ApplianceController.CookingAlert.AlertDetail.None,
                -> null
            }
            ApplianceController.CookingAlert.AlertType.WARNING -> null
            ApplianceController.CookingAlert.AlertType.SHUTDOWN_COMPLETE -> null
            ApplianceController.CookingAlert.AlertType.UNKNOWN -> null
        }
        hardwareError?.let { error ->
            gateway.listeners.forEach {
                it.onHardwareError(
                    device,
                    error,
                )
            }
        }

        // Analytics by type: prompts record nothing, cavity-target alerts are tracked only for
        // FalconDevice, shutdown is tracked on its own, and every other type, including
        // START_SUCCESS, COOKING_START and UNKNOWN, is tracked as an error notification.
        when (alert.alertType) {
            ApplianceController.CookingAlert.AlertType.COOKING_PROMPT -> Unit

            ApplianceController.CookingAlert.AlertType.CAVITY_TARGET_REACHED -> {
                if (device is Device.FalconDevice) {
                    // The !! requires stored cavity temperatures; a valid reading is sent as whole
                    // Fahrenheit, e.g. 231.6˚F becomes 231, and an invalid one is sent as null.
                    gateway.deviceControlsAnalytics.trackCavityTemperatureReached(
                        device.deviceType,
                        (device.cavityTemperatures.get()!!.currentCavityTemperature as? Temperature.Valid)
                            ?.asFahrenheit()?.toInt(),
                    )
                }
            }

            ApplianceController.CookingAlert.AlertType.SHUTDOWN_COMPLETE -> {
                gateway.deviceControlsAnalytics.trackShutdownComplete(device.deviceType)
            }

            else -> {
                // The detail goes through toAnalyticsDetail; the current cavity temperature in
                // Fahrenheit is added only for CavityTemperatureDevice with a valid reading, and
                // this path also uses !! on the stored temperatures.
                gateway.deviceControlsAnalytics.trackErrorNotificationReceived(
                    device.deviceType,
                    alert.alertDetail.toAnalyticsDetail(),
                    when (device) {
                        is CavityTemperatureDevice ->
                            (device.cavityTemperatures.get()!!.currentCavityTemperature as? Temperature.Valid)?.fahrenheit
                        else -> null
                    },
                )
            }
        }
    }

    override fun onDeviceSoftwareVersionsUpdated(
        deviceId: String,
        currentVersion: FirmwareVersion,
        availableVersion: FirmwareVersion?,
    ) {
        Timber.d(
            """
                delegate onDeviceSoftwareVersionsUpdated: current: $currentVersion | available $availableVersion
                for device $deviceId
                """.trimIndent()
        )

        val device = gateway.pairedDevicesManager.findDevice(deviceId)
        if (device == null) {
            Timber.e("updateDevice called for device $deviceId, but is not in pairedDevices")
            return
        } else {
            Timber.i("updateDevice called for device $deviceId")
        }

        // A null available version is stored as well, so it replaces an earlier offered version.
        device.run {
            currentSoftwareVersion.update(currentVersion)
            availableSoftwareVersion.update(availableVersion)
        }

        // Capabilities are recomputed after the versions are stored, so the build sees the new
        // values.
        device.supportedCapabilities.value = (gateway::buildCapabilities)(device)
    }

    override fun onDeviceControllerVersionsUpdated(
        deviceId: String,
        currentVersion: String,
        availableVersion: String?,
    ) {
        Timber.d(
            """
                delegate onDeviceControllerVersionsUpdated: current: $currentVersion | available $availableVersion
                for device $deviceId
                """.trimIndent()
        )

        val device = gateway.pairedDevicesManager.findDevice(deviceId)
        if (device == null) {
            Timber.e("updateDevice called for device $deviceId, but is not in pairedDevices")
            return
        } else {
            Timber.i("updateDevice called for device $deviceId")
        }

        // Only ControllerVersionDevice keeps controller versions; for other types the call is
        // logged and ignored.
        if (device is ControllerVersionDevice) {
            device.run {
                currentControllerVersion.update(currentVersion)
                availableControllerVersion.update(availableVersion)
            }
        } else {
            Timber.i("delegate onDeviceControllerVersionsUpdated: can't assign to '${device.deviceType}'")
        }
    }

    override fun onDeviceOtaStatusUpdated(deviceId: String, otaStatus: OtaStatus) {
        Timber.d("delegate onDeviceOtaStatusUpdated: $otaStatus for device $deviceId")

        // SDK update types are converted by enum name; valueOf throws IllegalArgumentException if
        // OtaEvent.UpdateType has no constant with the same name.
        val toOtaUpdateType = { type: OtaStatus.UpdateType -> OtaEvent.UpdateType.valueOf(type.name) }

        val otaState = when (otaStatus) {
            is OtaStatus.Started -> {
                when {
                    // progress at or above 0.999 counts as completed
                    otaStatus.progress >= 0.999 -> {
                        OtaEvent.Completed(
                            fromVersion = FirmwareVersion(otaStatus.fromVersion),
                            toVersion = FirmwareVersion(otaStatus.toVersion),
                            type = toOtaUpdateType(otaStatus.type),
                        )
                    }

                    else -> {
                        // Progress is a fraction scaled to a whole percent by truncation, e.g. 0.4
                        // gives 40 and 0.9985 gives 99, while 0.9995 already took the Completed
                        // branch.
                        OtaEvent.InProgress(
                            progressPercentage = (otaStatus.progress * 100).toInt(),
                            fromVersion = FirmwareVersion(otaStatus.fromVersion),
                            toVersion = FirmwareVersion(otaStatus.toVersion),
                            type = toOtaUpdateType(otaStatus.type),
                        )
                    }
                }
            }

            is OtaStatus.Completed -> OtaEvent.Completed(
                fromVersion = FirmwareVersion(otaStatus.fromVersion),
                toVersion = FirmwareVersion(otaStatus.toVersion),
                type = toOtaUpdateType(otaStatus.type),
            )

            // No update and an unknown status both show as idle.
            OtaStatus.None, OtaStatus.Unknown -> OtaEvent.Idle

            is OtaStatus.Error -> {
                // The only error reason mapped is UNKNOWN, which becomes a failed pending event.
                when (otaStatus.reason) {
                    OtaStatus.ErrorReason.UNKNOWN -> OtaEvent.Pending.Failed
                }
            }
        }

        Timber.i("delegate onDeviceOtaStatusUpdated mapped to: $otaState for device $deviceId")

        // The OTA event is mapped and logged before the lookup, so an unpaired id still produces
        // the mapping log.
        val device = gateway.pairedDevicesManager.findDevice(deviceId)
        if (device == null) {
            Timber.e("updateDevice called for device $deviceId, but is not in pairedDevices")
            return
        } else {
            Timber.i("updateDevice called for device $deviceId")
        }

        // The state is stored before analytics. Each callback that maps to Completed, including a
        // Started status at 0.999 or above, tracks completion again, and any Pending event is
        // tracked as a failure with the reason "interrupted".
        device.otaState.update(otaState)
        when (otaState) {
            is OtaEvent.Completed -> {
                gateway.otaAnalytics.trackOtaCompleted(
                    device.deviceType,
                    otaState.fromVersion,
                    otaState.toVersion,
                )
            }

            is OtaEvent.InProgress -> { } // do nothing

            is OtaEvent.Pending -> {
                gateway.otaAnalytics.trackOtaFailed(
                    device.deviceType,
                    "interrupted",
                )
            }

            is OtaEvent.Idle -> { }
        }
    }
}
