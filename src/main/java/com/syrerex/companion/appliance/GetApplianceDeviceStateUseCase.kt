package com.syrerex.companion.appliance

import com.syrerex.ApplianceRepositories
import com.syrerex.ApplianceRepository
import com.syrerex.model.DeviceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Device state built from two signals of the appliance's repository:
 *  - the device state carried by the appliance status
 *  - the cook status, which tells whether the appliance reports cook activity
 *
 * An appliance that reports IDLE or ACTIVE counts as ACTIVE only while it
 * reports cook activity, and as IDLE otherwise. Without a repository the
 * state is UNKNOWN.
 */
class GetApplianceDeviceStateUseCase {
    /**
     * flatMapLatest cancels the previous repository's flows when a new repository arrives, so
     * stale signals are never combined.
     */
    operator fun invoke(applianceId: String): Flow<DeviceState> =
        ApplianceRepositories.observe(applianceId).flatMapLatest { repository: ApplianceRepository? ->
            val deviceState = repository?.observeError()?.map { it.deviceState } ?: flowOf(DeviceState.UNKNOWN)
            // A missing repository, missing cook status or null status all count as not cooking.
            val isCooking = repository?.settingsState?.map { it?.isCooking == true } ?: flowOf(false)
            // combine waits for one value from each flow, then re-emits whenever either changes.
            combine(
                deviceState,
                isCooking
            ) { rawState: DeviceState, isActivelyCooking: Boolean ->
                when (rawState) {
                    DeviceState.UNKNOWN,
                    DeviceState.OFF,
                    DeviceState.SHUTTING_DOWN -> rawState

                    // The cook status decides between IDLE and ACTIVE, whichever of the two the
                    // appliance reported.
                    DeviceState.IDLE,
                    DeviceState.ACTIVE -> if (isActivelyCooking) DeviceState.ACTIVE else DeviceState.IDLE
                }
            }
        }
}
