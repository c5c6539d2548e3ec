/*
 * Watches the device repository and, for the current device, joins its cook slot stream with its
 * properties stream to build sessions for probed slots only. flatMapLatest cancels the previous
 * device's stream whenever a new device arrives.
 */
package com.syrerex.connect.feature.cooksetup.usecase

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.program.CookSession
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.ProbeState
import app.core.common.repository.DeviceRepository
import com.syrerex.connect.usecase.FlowUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Use case which returns Flow of [CookSession].
 *
 * It waits till [Device] are available, then use properties of the device and cook slots and maps them to [CookSession].
 */
class GetProbeSlotsDataUseCase(
    ioDispatcher: CoroutineDispatcher,
    private val deviceRepository: DeviceRepository
) : FlowUseCase<List<CookSession>>(ioDispatcher) {
    override fun execute(): Flow<List<CookSession>> {
        // Null device emissions are dropped, so nothing is emitted before the first device, and a
        // later null leaves the last device's stream running.
        return deviceRepository.devices()
            .filterNotNull()
            .flatMapLatest { device ->
                combine(
                    deviceRepository.cookSlots(),
                    device.properties.observe().distinctUntilChangedBy { it.temperatureUnit }
                ) { // emits again when the cook slots or the temperature unit change
                        // combine needs one value from each side before it first emits; non-probed
                        // slots are discarded, giving an empty list if none are probed.
                        cookSlots, properties ->
                    cookSlots
                        .filterIsInstance<CookSlot.Probed>()
                        .map {
                            // Any probe state other than Unknown counts as ready, so Unknown gives
                            // false.
                            CookSession(
                                slotNumber = it.number,
                                isSlotAvailable = it.isAvailable,
                                isSlotReady = it.probe.state != ProbeState.Unknown,
                                temperatureUnit = properties.temperatureUnit,
                                temperature = it.probe.temperature,
                                cookSession = it.cookSession
                            )
                        }
                }
            }
    }
}
