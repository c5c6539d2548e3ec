package com.syrerex.connect.feature.device.usecase

import com.syrerex.connect.data.BluetoothState
import com.syrerex.connect.data.LocationState
import com.syrerex.connect.data.PlatformSettingsProvider
import app.common.core.feature.device.scan.CheckRequirementsResult
import com.syrerex.connect.usecase.FlowUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Use case that checks whether all requirements that are needed in order to scan for Bluetooth Low Energy
 * devices are met.
 * It checks whether the Bluetooth is turned on, the scan permission is granted and location is on.
 */
class CheckBleScanRequirementsUseCase(private val platformSettingsProvider: PlatformSettingsProvider,
                                      ioDispatcher: CoroutineDispatcher) :
    FlowUseCase<CheckRequirementsResult>(ioDispatcher) {

    override fun execute(): Flow<CheckRequirementsResult> {
        // combine emits nothing until all three flows have emitted at least once, then recomputes
        // on any change. distinctUntilChanged drops repeated equal results.
        return combine(platformSettingsProvider.bluetoothState(),
            platformSettingsProvider.locationState(),
            platformSettingsProvider.isBleScanPermissionGranted()) { bluetoothState, locationState, isPermissionGranted ->
            when {
                // Branch order sets priority: Bluetooth off wins over a missing permission, which
                // wins over location off. A null state counts as off.
                bluetoothState == BluetoothState.OFF || bluetoothState == null ->
                    CheckRequirementsResult.BluetoothOff
                !isPermissionGranted ->
                    CheckRequirementsResult.BleScanDisabled
                locationState == LocationState.OFF || locationState == null ->
                    CheckRequirementsResult.LocationOff
                else ->
                    CheckRequirementsResult.Ready
            }
        }.distinctUntilChanged()
    }

}
