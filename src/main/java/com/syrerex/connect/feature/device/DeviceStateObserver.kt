/*
 * Merges seven device-derived event streams into one, runs each event through impl.reduce, and
 * passes every non-null resulting state to impl's progress and change callbacks. Every source
 * starts from impl.deviceRepository. Three sources drop their events unless impl.isOtaInProgress
 * holds at that moment, so they depend on state kept by impl. Events of unlike types share one
 * stream, so reduce must handle each kind. The observe call suspends until the merged flow ends or
 * its coroutine is cancelled.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.ControllerVersionDevice
import app.util.flow.ext.distinctUntilChangedBy
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform
import timber.log.Timber

internal class DeviceStateObserver(
    private val impl: FirmwareBlasterImpl
) {
    /**
     * For each state, updateOtaProgress runs before the state is logged and passed to onChange.
     * When reduce returns null, the event is dropped and no callback runs.
     */
    suspend fun observe() {
        merge(
            observeSoftwareUpdateAvailability(),
            observeControllerUpdateAvailability(),
            observeOtaStatus(),
            observeUnpairedDuringOta(),
            observeDeviceShuttingDown(),
            observeDeviceShutDown(),
            observeControllerOtaCompletion()
        )
            .onEach { event -> Timber.i("firmware event %s", event) }
            .transform { event -> impl.reduce(event)?.let { emit(it) } }
            .onEach { deviceState -> impl.updateOtaProgress(deviceState) }
            .onEach { deviceState -> Timber.i("device state %s", deviceState) }
            .collect { deviceState -> impl.onChange(deviceState) }
    }

    private fun observeSoftwareUpdateAvailability() =
        impl.deviceRepository.observeSoftwareUpdate()
            .transform { update -> emit(impl.softwareUpdateAvailability(update)) }
            .distinctUntilChanged()
            .onEach { Timber.i("softwareUpdateAvailability %s", it) }

    private fun observeControllerUpdateAvailability() =
        impl.deviceRepository.observeControllerUpdate()
            .transform { update -> emit(impl.controllerUpdateAvailability(update)) }
            .distinctUntilChanged()
            .onEach { Timber.i("controllerUpdateAvailability %s", it) }

    /**
     * flatMapLatest stops collecting the previous device's otaStatus when a new device arrives.
     * Null statuses are skipped before conversion, and repeats are removed after it.
     */
    private fun observeOtaStatus() =
        impl.deviceRepository.observeDevice()
            .filterNotNull()
            .flatMapLatest { device -> device.otaStatus }
            .filter { status -> status != null }
            .transform { status -> emit(impl.toOtaStatus(status)) }
            .distinctUntilChanged()
            .onEach { Timber.i("otaStatus %s", it) }

    /**
     * Emits true only on a paired-to-unpaired change seen while an OTA is in progress. For
     * example, a device followed by null gives paired true then false; the false passes the filter
     * and maps to true. If that change happens while no OTA is running, it is dropped.
     */
    private fun observeUnpairedDuringOta() =
        impl.deviceRepository.observeDevice()
            .map { device -> device != null }
            .distinctUntilChanged()
            .filter { paired -> !paired && impl.isOtaInProgress }
            .map { paired -> !paired }
            .onEach { Timber.i("unpairedDuringOta %s", it) }

    /**
     * Emits true every time the shutdown state reports shutting down during an OTA, with no
     * removal of repeats, unlike the availability streams.
     */
    private fun observeDeviceShuttingDown() =
        impl.deviceRepository.observeDevice()
            .filterNotNull()
            .flatMapLatest { device -> device.shutdownState }
            .filter { impl.isOtaInProgress }
            .filter { state -> state.isShuttingDown }
            .map { state -> state.isShuttingDown }
            .onEach { Timber.i("deviceShuttingDown %s", it) }

    /**
     * Same shape as the shutting-down stream, but it passes only states where isShutDown is true.
     */
    private fun observeDeviceShutDown() =
        impl.deviceRepository.observeDevice()
            .filterNotNull()
            .flatMapLatest { device -> device.shutdownState }
            .filter { impl.isOtaInProgress }
            .filter { state -> state.isShutDown }
            .map { state -> state.isShutDown }
            .onEach { Timber.i("deviceShutDown %s", it) }

    /**
     * The casts to ControllerVersionDevice hold because controllerOtaCompletionFilter lets only
     * that type through.
     */
    private fun observeControllerOtaCompletion() =
        impl.deviceRepository.observeDevice()
            .filterNotNull()
            .controllerOtaCompletionFilter()
            .distinctUntilChangedBy(
                { (it as ControllerVersionDevice).otaState },
                { (it as ControllerVersionDevice).otaProgress },
                { (it as ControllerVersionDevice).fromVersion },
                { (it as ControllerVersionDevice).toVersion }
            )
            .onEach { Timber.i("controllerOtaCompletion %s", it) }
            .transform { device ->
                val controllerDevice = device as ControllerVersionDevice
                // When isOtaComplete is false, this device update emits nothing. When it is true,
                // emitAll suspends this transform until the properties flow ends, so later device
                // updates wait behind it. Only versions equal to toVersion reach the reducer.
                if (impl.isOtaComplete(controllerDevice)) {
                    // once the OTA reports completion, wait for the controller to report the target version
                    emitAll(
                        controllerDevice.properties
                            .controllerVersion()
                            .onStart { logWaitingForControllerVersion() }
                            .filter { version -> version == controllerDevice.toVersion }
                    )
                }
            }
}
