/*
 * Turns the repository's current device into a stream of dashboard snapshots. Null emissions are
 * dropped, so nothing is produced until a device is present. For that device, four of its
 * observables, plus the device itself, are passed to flatMapCombineLatest. Each combined tuple is
 * logged, mapped into one DevicePairedData, and logged again.
 */
package com.syrerex.connect.feature.dashboard.usecase

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.filterNotNull
import timber.log.Timber
import app.core.common.feature.dashboard.model.DevicePairedData
import com.syrerex.connect.repository.DeviceRepository
import com.syrerex.connect.usecase.FlowUseCase
import com.syrerex.connect.util.extensions.flatMapCombineLatest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Returns a flow of [DevicePairedData] that is updated whenever the grilling state, connection state,
 * state or properties of the paired device change.
 */
class DevicePairedDataFlowUseCase(
    ioDispatcher: CoroutineDispatcher,
    private val deviceRepository: DeviceRepository
) : FlowUseCase<DevicePairedData>(ioDispatcher) {
    /**
     * The map below reads the combined tuple by position, so reordering these lambdas would change
     * which value lands in which field.
     */
    override fun execute(): Flow<DevicePairedData> =
        deviceRepository.getCurrentDevice().filterNotNull()
            .flatMapCombineLatest(
                { device -> device.grillingState.observe() },
                { device -> device.connectionState.observe() },
                { device -> device.state.observe() },
                { device -> device.properties.observe() },
                // The device itself is passed along as the fifth element
                { device -> flowOf(device) }
            )
            .onEach { Timber.i("combined $it") }
            .map {
                // Identity fields come from the device slot, while battery and fuel levels both
                // come from the properties slot.
                DevicePairedData(
                    deviceId = it.fifth.deviceId,
                    deviceType = it.fifth.deviceType,
                    appearance = it.fifth.appearance,
                    connectionState = it.second,
                    state = it.third,
                    grillingState = it.first,
                    batteryLevel = it.fourth.batteryLevel,
                    fuelLevel = it.fourth.fuelLevel
                )
            }.onEach {
                // Debug-level log of the mapped result, separate from the info-level log of the
                // raw tuple.
                Timber.d("DevicePairedData update: $it")
            }
}
