/*
 * Observes a device's connection state and drops repeats of the same state in a row, so collectors
 * only see actual changes.
 */
package com.syrerex.connect.feature.details.usecase

import kotlinx.coroutines.flow.distinctUntilChanged
import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow

object GetProbedCookSessionUseCaseExecute3 : (Device) -> Flow<ConnectionState> {

    override fun invoke(device: Device): Flow<ConnectionState> {
        return device.connectionState.observe().distinctUntilChanged()
    }
}
