/*
 * Turns the stream of known devices into a stream of forced over-the-air update states for a
 * screen to observe. Null devices are filtered out, and switchFlows pairs each device with an
 * event from firmwareBlaster.events(). Each pair is logged, mapped by the event's kind to a
 * FlowState, and the result is logged again. Some events map to no state and pass nothing
 * downstream.
 */
package com.syrerex.connect.usecase

import app.core.base.device.firmware.DeviceEvents
import app.core.base.device.firmware.FirmwareBlaster
import app.core.base.model.update.UpdateSource
import app.core.base.repository.DeviceRepository
import com.syrerex.connect.usecase.FlowUseCase
import app.util.flow.ext.switchFlows
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import timber.log.Timber

class ForcedOtaFlowUseCase(
    ioDispatcher: CoroutineDispatcher,
    private val firmwareBlaster: FirmwareBlaster,
    private val deviceRepository: DeviceRepository,
) : FlowUseCase<ForcedOtaFlowUseCase.FlowState>(ioDispatcher) {

    override fun execute(): Flow<FlowState> {
        // The `when` has no else branch, so an event kind not listed here produces no state.
        return deviceRepository.devices().filterNotNull()
            .switchFlows({ flowOf(it) }, { firmwareBlaster.events() })
            .onEach { (_, event) -> Timber.d("observing $event") }
            .transform { (device, event) ->
                when (event) {
                    DeviceEvents.unpaired, DeviceEvents.Ignored -> emit(FlowState.Idle)
                    is DeviceEvents.SoftwareUpdateAvailability -> if (event.isAvailable()) {
                        emit(FlowState.Available(device))
                    }

                    is DeviceEvents.OtaProgressUpdate -> if (event.isValid()) {
                        emit(FlowState.InProgress(device, event.fromVersion, event.toVersion, event.progress, event.type))
                    }

                    is DeviceEvents.OtaCompletedUpdate -> if (event.isSuccessful()) {
                        when (device) {
                            is Device.FalconDevice -> {
                                // The version may be null here; a null version leads to
                                // ShutDownManually instead of UpToDate.
                                val softwareVersion = device.currentSoftwareVersion.get()
                                if (softwareVersion != null && softwareVersion.isAtLeastOrrery()) {
                                    emit(FlowState.UpToDate)
                                } else {
                                    emit(FlowState.ShutDownManually(device))
                                }
                            }

                            is Device.GenesisDevice, is Device.SpiritDevice -> emit(FlowState.ShutDownManually(device))
                            else -> emit(FlowState.InProgress(device, event.fromVersion, event.toVersion, 100, event.type))
                        }
                    }

                    // Cancellation and shutdown carry no device, so the states they map to carry
                    // none either.
                    DeviceEvents.Cancelled -> emit(FlowState.BothFailed)
                    DeviceEvents.ShutDownEvent -> emit(FlowState.BothFinished)
                    is DeviceEvents.OtaFinished -> emit(FlowState.Complete(device))
                    is DeviceEvents.OtaResultUpdate -> emit(FlowState.Failed(device))
                }
            }
            .onEach { Timber.d("emitting $it") }
    }

    /**
     * States whose update belongs to one device keep that Device, so the observer knows which
     * device it concerns.
     */
    sealed class FlowState {
        object Idle : FlowState()
        data class Available(val device: Device) : FlowState()
        data class InProgress(
            val device: Device,
            val fromVersion: String,
            val toVersion: String,
            val progress: Int,
            val type: UpdateSource,
        ) : FlowState()

        data class ShutDownManually(val device: Device) : FlowState()
        object UpToDate : FlowState()

        object BothFailed : FlowState()
        object BothFinished : FlowState()
        data class Complete(val device: Device) : FlowState()
        data class Failed(val device: Device) : FlowState()
    }
}
