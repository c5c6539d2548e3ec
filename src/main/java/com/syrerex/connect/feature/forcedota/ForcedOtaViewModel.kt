/*
 * Turns the forced-update flow's state stream into ForcedOtaUiState values for a screen, and runs
 * shut-down and unpair commands on the currently observed device. The init block starts two
 * coroutines that run side by side. One keeps the device field in step with the repository. The
 * other maps each flow state, together with its index, to a UI state, and reads that field for the
 * first state. The shut-down and reset actions read the same field when they run, and the
 * shut-down coroutine is kept so a later cancel can stop it; the private helpers pick string
 * resources and instruction lists per DeviceType.
 */
package com.syrerex.connect.feature.forcedota

import timber.log.Timber
import com.syrerex.connect.util.CommandHandler
import app.shared.core.feature.ota.DeviceInfo
import app.shared.core.feature.ota.ForcedOtaInstruction
import app.shared.core.feature.ota.ForcedOtaUiState
import app.shared.core.info.version.AppVersionProvider
import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.ControllerVersionDevice
import app.shared.core.model.device.UpdateSource
import app.shared.core.repository.DeviceRepository
import com.syrerex.connect.R
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.usecase.ForcedOtaFlowUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.withIndex
import kotlinx.coroutines.launch
import l.p.f0
import l.p.v_2

/**
 * Implements CommandHandler, so shut-down confirmation and cancellation arrive here. The
 * repository supplies both the observed device and the shutDown and unpair operations that act on
 * it.
 */
class ForcedOtaViewModel(
    private val deviceRepository: DeviceRepository,
    private val appVersionProvider: AppVersionProvider,
    private val forcedOtaFlowUseCase: ForcedOtaFlowUseCase
) : f0(), CommandHandler {

    /**
     * Latest value from observeDevice. It is null until the first emission and whenever the
     * repository reports no device. The first-step mapping and both commands read it when they
     * run, so they see whatever was emitted last, not a snapshot.
     */
    private var device: Device? = null

    /**
     * Both collectors in init write here independently, so an Unavailable from the device observer
     * and a mapped flow state can follow each other in either order, depending on which source
     * emits last.
     */
    val uiState = v_2<ForcedOtaUiState>()

    /**
     * Holds only the most recent shut-down coroutine. A second confirmation replaces the
     * reference, so a later cancel reaches only the newest job.
     */
    private var shutDownJob: Job? = null

    init {
        // Only a null emission produces a UI state here. A non-null device just updates the field
        // and leaves the screen to the flow mapping below.
        launch {
            deviceRepository.observeDevice().collect {
                device = it

                if (device == null) {
                    uiState.k(ForcedOtaUiState.Unavailable)
                }
            }
        }
        // withIndex pairs each flow state with its position, starting at 0, so the first emission
        // can be handled apart from the rest.
        launch {
            forcedOtaFlowUseCase.state()
                .withIndex()
                .map {
                    val (step, flowState) = it
                    // The first state offers the update for the observed device unless it names a device itself
                    if (step == 0 && flowState !is ForcedOtaFlowUseCase.FlowState.Available) {
                        // This depends on the other coroutine having set device already; if it has
                        // not emitted yet, the first state becomes Unavailable. Example: step 0
                        // with Idle and a known device yields Available, not Unavailable.
                        device?.let {
                            ForcedOtaUiState.Available(
                                infoText = infoText(it.deviceType, InfoTextType.AVAILABLE),
                                instructions = instructions(it.deviceType)
                            )
                        } ?: ForcedOtaUiState.Unavailable
                    } else {
                        // Only states after the first, or a first state that is already Available,
                        // reach this mapping.
                        Timber.d("mapping state $flowState")
                        when (flowState) {
                            ForcedOtaFlowUseCase.FlowState.Idle -> {
                                ForcedOtaUiState.Unavailable
                            }
                            ForcedOtaFlowUseCase.FlowState.Waiting -> {
                                ForcedOtaUiState.Loading
                            }
                            is ForcedOtaFlowUseCase.FlowState.Available -> {
                                // Text and instructions come from the device carried by the state,
                                // not from the observed device field.
                                ForcedOtaUiState.Available(
                                    infoText = infoText((flowState as ForcedOtaFlowUseCase.FlowState.Available).device.deviceType, InfoTextType.AVAILABLE),
                                    instructions = instructions((flowState as ForcedOtaFlowUseCase.FlowState.Available).device.deviceType))
                            }
                            is ForcedOtaFlowUseCase.FlowState.Updating -> {
                                val device = (flowState as ForcedOtaFlowUseCase.FlowState.Updating).device
                                val (wifiStatus, bleStatus) = connectionTexts(device)
                                // Properties are read once, so serial number, battery level and
                                // controller serial all come from the same get().
                                val properties = device.properties.get()

                                // Which version fields are filled depends on device kind and
                                // update source. For a ControllerVersionDevice with a Local
                                // source, the flow's versions describe the controller, and the
                                // appliance's current version is read from the device with no
                                // target. For Remote, and for any other device, the flow's
                                // versions go on the appliance and the controller version fields
                                // stay null.
                                val info = when (device) {
                                    is ControllerVersionDevice -> {
                                        when (flowState.updateSource) {
                                            UpdateSource.Remote -> {
                                                DeviceInfo(
                                                    applianceType = applianceTypeText(device.deviceType),
                                                    wifiStatus = wifiStatus,
                                                    bleStatus = bleStatus,
                                                    applianceSerialNumber = properties.serialNumber,
                                                    currentApplianceVersionNumber = flowState.previousVersion,
                                                    targetApplianceVersionNumber = flowState.targetVersion,
                                                    applianceBatteryLevel = properties.batteryLevel,
                                                    controllerSerialNumber = properties.whiskeySerialNumber,
                                                    controllerVersionNumber = null,
                                                    controllerTargetVersionNumber = null,
                                                    appVersionNumber = appVersionProvider.appVersion().toString()
                                                )
                                            }
                                            UpdateSource.Local -> {
                                                DeviceInfo(
                                                    applianceType = applianceTypeText(device.deviceType),
                                                    wifiStatus = wifiStatus,
                                                    bleStatus = bleStatus,
                                                    applianceSerialNumber = properties.serialNumber,
                                                    currentApplianceVersionNumber = device.currentSoftwareVersion.get()?.version,
                                                    targetApplianceVersionNumber = null,
                                                    applianceBatteryLevel = properties.batteryLevel,
                                                    controllerSerialNumber = properties.whiskeySerialNumber,
                                                    controllerVersionNumber = flowState.previousVersion,
                                                    controllerTargetVersionNumber = flowState.targetVersion,
                                                    appVersionNumber = appVersionProvider.appVersion().toString()
                                                )
                                            }
                                        }
                                    }
                                    else -> {
                                        DeviceInfo(
                                            applianceType = applianceTypeText(device.deviceType),
                                            wifiStatus = wifiStatus,
                                            bleStatus = bleStatus,
                                            applianceSerialNumber = properties.serialNumber,
                                            currentApplianceVersionNumber = flowState.previousVersion,
                                            targetApplianceVersionNumber = flowState.targetVersion,
                                            applianceBatteryLevel = properties.batteryLevel,
                                            controllerSerialNumber = properties.whiskeySerialNumber,
                                            controllerVersionNumber = null,
                                            controllerTargetVersionNumber = null,
                                            appVersionNumber = appVersionProvider.appVersion().toString()
                                        )
                                    }
                                }

                                // The status is passed through unchanged from the flow, and the
                                // instruction list is the same one the Available state shows for
                                // this device type.
                                ForcedOtaUiState.Updating(
                                    flowState.status,
                                    info,
                                    instructions = instructions(device.deviceType)
                                )
                            }
                            is ForcedOtaFlowUseCase.FlowState.ShutDownManually -> {
                                val device = (flowState as ForcedOtaFlowUseCase.FlowState.ShutDownManually).device
                                // The text here is chosen by the device's subclass, not by its
                                // DeviceType as in the other states.
                                ForcedOtaUiState.ShutDownManually(
                                    when (device) {
                                        is Device.FalconDevice -> {
                                            R.string.forced_ota_restart_manual_info_smokefire
                                        }
                                        is Device.SpiritDevice -> {
                                            R.string.forced_ota_restart_manual_info_spirit
                                        }
                                        is Device.GenesisDevice -> {
                                            R.string.forced_ota_restart_manual_info_genesis
                                        }
                                        else -> {
                                            // Any other subclass is logged as an error and still
                                            // gets the FalconDevice text, so the screen is never
                                            // left without a message.
                                            Timber.e("unexpected device $device for ShutDownManually state")
                                            R.string.forced_ota_restart_manual_info_smokefire
                                        }
                                    }
                                )
                            }
                            ForcedOtaFlowUseCase.FlowState.ShutDownRemotely -> {
                                // Remote shut-down shows one fixed text whatever the device.
                                ForcedOtaUiState.ShutDownRemote(R.string.forced_ota_shut_down_remote_info_smokefire)
                            }
                            ForcedOtaFlowUseCase.FlowState.Waiting -> {
                                ForcedOtaUiState.Loading
                            }
                            ForcedOtaFlowUseCase.FlowState.PowerCycle -> {
                                // Power cycle likewise shows one fixed text for every device.
                                ForcedOtaUiState.PowerCycle(R.string.forced_ota_power_cycle_info)
                            }
                            is ForcedOtaFlowUseCase.FlowState.Complete -> {
                                // Uses the COMPLETE variant for the device carried by the state.
                                ForcedOtaUiState.Complete(
                                    infoText((flowState as ForcedOtaFlowUseCase.FlowState.Complete).device.deviceType, InfoTextType.COMPLETE)
                                )
                            }
                            is ForcedOtaFlowUseCase.FlowState.Failed -> {
                                // Unlike Updating, the versions shown on failure come from the
                                // device's own current and available software versions, not from
                                // the flow, and the controller version fields are always null.
                                val (wifiStatus, bleStatus) = connectionTexts((flowState as ForcedOtaFlowUseCase.FlowState.Failed).device)
                                val properties = (flowState as ForcedOtaFlowUseCase.FlowState.Failed).device.properties.get()
                                ForcedOtaUiState.Failed(
                                    DeviceInfo(
                                        applianceType = applianceTypeText((flowState as ForcedOtaFlowUseCase.FlowState.Failed).device.deviceType),
                                        wifiStatus = wifiStatus,
                                        bleStatus = bleStatus,
                                        applianceSerialNumber = properties.serialNumber,
                                        currentApplianceVersionNumber = (flowState as ForcedOtaFlowUseCase.FlowState.Failed).device.currentSoftwareVersion.get()?.version,
                                        targetApplianceVersionNumber = (flowState as ForcedOtaFlowUseCase.FlowState.Failed).device.availableSoftwareVersion.get()?.version,
                                        applianceBatteryLevel = properties.batteryLevel,
                                        controllerSerialNumber = properties.whiskeySerialNumber,
                                        controllerVersionNumber = null,
                                        controllerTargetVersionNumber = null,
                                        appVersionNumber = appVersionProvider.appVersion().toString()
                                    ),
                                    instructions = instructions((flowState as ForcedOtaFlowUseCase.FlowState.Failed).device.deviceType)
                                )
                            }
                        }
                    }
                }
                .collect {
                    // Each mapped state, repeats included, is handed to uiState in the order the
                    // flow emits.
                    uiState.k(it)
                }
        }
    }

    override fun onShutDownCancelled() {
        Timber.d("onShutDownCancelled")

        // If the job is cancelled before shutDown returns, the CancellationException is rethrown
        // below, so neither callback runs. Nothing happens if no shut-down was ever started.
        shutDownJob?.cancel()
    }

    override fun onShutDownConfirmed(
        displaySuccessUi: () -> Unit,
        displayRetryUi: () -> Unit
    ) {
        // The outcome is reported only through the two callbacks, never through uiState.
        shutDownJob = launch {
            // With no device, the coroutine ends after logging and neither callback is called.
            if (device == null) {
                Timber.e("trying to shut down device, but there is none")

                return@launch
            }

            try {
                deviceRepository.shutDown(device!!)

                // Success is shown only if shutDown returns without throwing. Any Exception other
                // than cancellation leads to the retry callback instead.
                displaySuccessUi()
            } catch (e: CancellationException) {
                // Rethrowing lets a cancel from onShutDownCancelled end the coroutine quietly
                // instead of landing in the generic handler and showing the retry UI.
                throw e
            } catch (e: Exception) {
                Timber.e(e, "failed to shut down device")

                displayRetryUi()
            }
        }
    }

    /**
     * The field is copied into a local so the null check and the unpair call use the same device.
     * Failures are only logged, and this method sets no UI state; any change on screen has to
     * arrive through the device observer or the flow.
     */
    fun onResetDeviceCtaClicked() {
        launch {
            val currentDevice = device
            if (currentDevice == null) {
                Timber.e("trying to unpair device but we have no device")

                return@launch
            }

            try {
                deviceRepository.unpair(currentDevice)
            } catch (e: Exception) {
                Timber.e(e, "trying to unpair device")
            }
        }
    }

    /**
     * The when is used as an expression over the enum, so it must be exhaustive, and a new
     * DeviceType constant will not compile until it gets a branch here. The same holds for
     * infoText and keepNearText.
     */
    private fun applianceTypeText(deviceType: DeviceType): Int {
        return when (deviceType) {
            DeviceType.WHISKEY, DeviceType.SABER -> {
                R.string.forced_ota_device_info_appliance_type_hub
            }
            DeviceType.FALCON -> {
                R.string.forced_ota_device_info_appliance_type_smokefire
            }
            DeviceType.PULSE1000 -> R.string.forced_ota_device_info_appliance_type_pulse1000
            DeviceType.PULSE2000 -> R.string.forced_ota_device_info_appliance_type_pulse2000
            DeviceType.GENESIS -> R.string.forced_ota_device_info_appliance_type_genesis
            DeviceType.SPIRIT -> R.string.forced_ota_device_info_appliance_type_spirit
        }
    }

    /**
     * Returns the wifi text first and the BLE text second. The callers destructure in that order,
     * so swapping them would swap the labels on screen.
     */
    private fun connectionTexts(device: Device): Pair<Int, Int> {

        return when (val connState = device.connectionState.get()) {
            // Both disconnected and disconnecting are shown as not connected on both links.
            ConnectionState.Disconnected, ConnectionState.Disconnecting -> {
                Pair(
                    R.string.forced_ota_device_info_wifi_status_not_connected,
                    R.string.forced_ota_device_info_ble_status_not_connected
                )
            }
            is ConnectionState.Connected -> {
                // Each nullable flag maps on its own: null means unknown. Example: overWifi false
                // and overBluetooth true gives wifi not connected and BLE connected.
                Pair(
                    when (connState.overWifi) {
                        true -> R.string.forced_ota_device_info_wifi_status_connected
                        false -> R.string.forced_ota_device_info_wifi_status_not_connected
                        null -> R.string.forced_ota_device_info_wifi_status_unknown
                    },
                    when (connState.overBluetooth) {
                        true -> R.string.forced_ota_device_info_ble_status_connected
                        false -> R.string.forced_ota_device_info_ble_status_not_connected
                        null -> R.string.forced_ota_device_info_ble_status_unknown
                    }
                )
            }
            // An unknown connection state marks both links as unknown.
            ConnectionState.Unknown -> {
                Pair(R.string.forced_ota_device_info_wifi_status_unknown,
                    R.string.forced_ota_device_info_ble_status_unknown)
            }
        }
    }

    /**
     * Picks the variant first, then the device type, so every type needs an entry under both
     * AVAILABLE and COMPLETE.
     */
    private fun infoText(deviceType: DeviceType, type: InfoTextType): Int {
        return when (type) {
            InfoTextType.AVAILABLE -> {
                when (deviceType) {
                    DeviceType.WHISKEY, DeviceType.SABER -> {
                        R.string.forced_ota_available_info_hub
                    }
                    DeviceType.FALCON -> {
                        R.string.forced_ota_available_info_smokefire
                    }
                    DeviceType.PULSE1000 -> R.string.forced_ota_available_info_pulse1000
                    DeviceType.PULSE2000 -> R.string.forced_ota_available_info_pulse2000
                    DeviceType.GENESIS -> R.string.forced_ota_available_info_genesis
                    DeviceType.SPIRIT -> R.string.forced_ota_available_info_spirit
                }
            }
            InfoTextType.COMPLETE -> {
                when (deviceType) {
                    DeviceType.WHISKEY, DeviceType.SABER -> {
                        R.string.forced_ota_complete_info_hub
                    }
                    DeviceType.FALCON -> {
                        R.string.forced_ota_complete_info_smokefire
                    }
                    DeviceType.PULSE1000 -> R.string.forced_ota_complete_info_pulse1000
                    DeviceType.PULSE2000 -> R.string.forced_ota_complete_info_pulse2000
                    DeviceType.GENESIS -> R.string.forced_ota_complete_info_genesis
                    DeviceType.SPIRIT -> R.string.forced_ota_complete_info_spirit
                }
            }
        }
    }

    /**
     * Builds the list in display order: KeepNear, Plug, Restart only for SABER, then Wait.
     * Example: SABER yields four items, and every other type yields three.
     */
    private fun instructions(deviceType: DeviceType): List<ForcedOtaInstruction> {
       val baseInstructions: MutableList<ForcedOtaInstruction> = mutableListOf(
            ForcedOtaInstruction.KeepNear(
                keepNearText(deviceType)
            ),
            ForcedOtaInstruction.Plug
        )

        if (deviceType == DeviceType.SABER) {
            baseInstructions.add(ForcedOtaInstruction.Restart)
        }

        // Wait is appended after the optional Restart so it always comes last.
        baseInstructions.add(ForcedOtaInstruction.Wait)

       return baseInstructions
    }

    /**
     * WHISKEY and SABER share one keep-near text, matching how they share text in
     * applianceTypeText and infoText.
     */
    private fun keepNearText(deviceType: DeviceType): Int {
        return when (deviceType) {
            DeviceType.WHISKEY, DeviceType.SABER -> {
                R.string.forced_ota_tip_keep_near_hub
            }
            DeviceType.FALCON -> {
                R.string.forced_ota_tip_keep_near_smokefire
            }
            DeviceType.PULSE1000 -> R.string.forced_ota_tip_keep_near_pulse1000
            DeviceType.PULSE2000 -> R.string.forced_ota_tip_keep_near_pulse2000
            DeviceType.GENESIS -> R.string.forced_ota_tip_keep_near_genesis
            DeviceType.SPIRIT -> R.string.forced_ota_tip_keep_near_spirit
        }
    }

    /**
     * Selects which set of texts infoText returns: the offer shown before updating, or the text
     * shown once the update is complete.
     */
    enum class InfoTextType {
        AVAILABLE,
        COMPLETE
    }
}
