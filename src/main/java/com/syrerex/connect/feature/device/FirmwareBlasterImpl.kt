/*
 * Turns the repository's device events into a single state stream and starts the OTA service when
 * an update runs. One coroutine on the application scope collects the events, rewrites
 * update-availability events depending on whether an OTA is active, updates the otaActive and
 * otaStarted flags from each event, and re-emits it into mergedState, which observeState exposes.
 * The transform reads otaActive before the next step changes it for the same event, so the order
 * of the steps matters.
 */
package com.syrerex.connect.feature.device

import timber.log.Timber
import android.content.Context
import android.content.Intent
import android.os.Build
import app.shared.domain.feature.firmware.DeviceEvents
import app.shared.domain.feature.firmware.FirmwareBlaster
import com.syrerex.connect.firmware.FirmwareVersion
import app.shared.domain.repository.DeviceRepository
import com.syrerex.connect.feature.forcedota.OtaService
import com.syrerex.connect.models.device.DeviceType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

/**
 * Merges the device OTA states, decides whether auto OTA should run and starts the [OtaService].
 */
class FirmwareBlasterImpl(
    applicationScope: CoroutineScope,
    ioDispatcher: CoroutineDispatcher,
    private val context: Context,
    private val deviceRepository: DeviceRepository
) : FirmwareBlaster {

    /**
     * Makes startOtaService start the service once per OTA. NoUpdate, cancelled, result and unpair
     * events reset it, but completed events do not.
     */
    private var otaStarted = false

    private var lastStatePair: Pair<FirmwareVersion, FirmwareVersion?>? = null

    /**
     * True while an OTA is in progress or has finished with a result. The transform reads it to
     * decide how availability events are rewritten.
     */
    private val otaActive = MutableStateFlow(false)

    /**
     * Has no replay and no buffer, so events emitted while nobody collects are dropped. When there
     * are subscribers, the collector suspends until each of them has taken the event.
     */
    private val mergedState = MutableSharedFlow<DeviceEvents>()

    init {
        applicationScope.launch(ioDispatcher) {
            deviceRepository.observeDeviceEvents()
                /**
                 * Water down [DeviceEvents.SoftwareUpdateAvailability]: while an OTA is active it becomes
                 * [DeviceEvents.OtaCancelledUpdate] (or is dropped when it carries an install error),
                 * otherwise it becomes [DeviceEvents.NoUpdate] unless it carries an install error.
                 */
                .transform { state ->
                    if (state is DeviceEvents.SoftwareUpdateAvailability) {
                        if (otaActive.value) {
                            // For example, an availability event without an error during an active
                            // OTA reaches observers as OtaCancelledUpdate, which then clears both
                            // flags below.
                            if (state.installError == null) {
                                emit(
                                    DeviceEvents.OtaCancelledUpdate(
                                        state.version,
                                        state.deviceType,
                                        state.deviceSerial
                                    )
                                )
                            }
                        } else {
                            // With no active OTA, only availability events that carry an install
                            // error pass through unchanged, and every other one becomes NoUpdate.
                            if (state.installError != null) emit(state) else emit(DeviceEvents.NoUpdate)
                        }
                    } else {
                        emit(state)
                    }
                }
                .onEach { Timber.d("observe merged state: $it") }
                // Track whether an OTA runs and start the service when needed
                .onEach { state ->
                    when (state) {
                        DeviceEvents.NoUpdate -> {
                            otaStarted = false
                            otaActive.emit(false)
                        }
                        is DeviceEvents.SoftwareUpdateAvailability -> {
                            // Because of the transform, an availability event reaches this branch
                            // only when it carries an install error, and it then triggers the
                            // service start.
                            if (otaActive.value) {
                                otaActive.emit(false)
                            }
                            startOtaService(state.deviceType)
                        }
                        is DeviceEvents.OtaProgressUpdate -> {
                            // Progress marks the OTA active before the start call. Repeated
                            // progress events start the service only once because of otaStarted.
                            otaActive.emit(true)
                            startOtaService(state.deviceType)
                        }
                        is DeviceEvents.OtaCompletedUpdate -> {
                            otaActive.emit(true)
                        }
                        is DeviceEvents.OtaCancelledUpdate -> {
                            otaStarted = false
                            otaActive.emit(false)
                        }
                        is DeviceEvents.OtaResultUpdate -> {
                            otaStarted = false
                            // A result leaves otaActive true, so later availability events become
                            // cancellations or are dropped until a cancel, NoUpdate or unpair
                            // clears it.
                            otaActive.emit(true)
                        }
                        DeviceEvents.DeviceUnpaired -> {
                            otaStarted = false
                            otaActive.emit(false)
                        }
                    }
                }
                .onEach { Timber.i("emitting for observeState: $it") }
                .collect { mergedState.emit(it) }
        }
    }

    override fun observeState() = mergedState.asSharedFlow()

    private fun startOtaService(type: DeviceType) {
        if (!otaStarted) {
            Intent(context, OtaService::class.java).apply {
                putExtra("deviceType", type)
                Timber.d("start called for OtaService with bundle $extras")
                // From API 26, a service started while the app is in the background must be
                // started as a foreground service, and it must then call startForeground shortly
                // after.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(this)
                } else {
                    context.startService(this)
                }
                // Set only after the start call returns, so a start that throws leaves the flag
                // false and the next event tries again.
                otaStarted = true
                Timber.i("firmwareblaster started otaservice")
            }
        }
    }

    private suspend fun String?.indicatesForcedOta() = this?.let {
        this in deviceRepository.forcedOtaVersions()
    } ?: false
}
