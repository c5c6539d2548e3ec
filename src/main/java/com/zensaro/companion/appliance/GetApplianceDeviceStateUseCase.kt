/*
 * Derives a live device state for one appliance from its repository's reported state and its
 * cooking status. When the repository for the id changes, flatMapLatest drops the old flows, and
 * with no repository the result is UNKNOWN.
 */
package com.zensaro.companion.appliance

import com.zensaro.ApplianceRepositories
import com.zensaro.model.DeviceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class GetApplianceDeviceStateUseCase {
	fun observeDeviceState(applianceId: String): Flow<DeviceState> =
		ApplianceRepositories
			.observe(applianceId)
			.flatMapLatest { repository ->
				val deviceStates =
					repository?.temperatureFlow?.map { it.deviceState } ?: flowOf(DeviceState.UNKNOWN)
				val activeStates =
					repository?.targetState?.map { it?.isCooking() ?: false } ?: flowOf(false)

				combine(deviceStates, activeStates) { state, active ->
					when (state) {
						DeviceState.UNKNOWN,
						DeviceState.SHUTTING_DOWN,
						DeviceState.OFF -> state
						// Cooking status only decides between idle and active. For example, a
						// reported IDLE while cooking becomes ACTIVE.
						DeviceState.IDLE,
						DeviceState.ACTIVE -> if (active) DeviceState.ACTIVE else DeviceState.IDLE
					}
				}
			}
}
