/*
 * Reduces each OTA status to a (flag, progress) pair, where the flag is true only for a rescue or
 * required update in an active state.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.OtaStatus
import kotlinx.coroutines.flow.FlowCollector

class RescueOrRequiredOtaProgressCollector(private val collector: FlowCollector<Pair<Boolean, Float?>>) : FlowCollector<OtaStatus> {
    override suspend fun emit(value: OtaStatus) {
        // Downloading, Staged and Applying pass overallProgress through; AwaitingRestart and
        // Restarting report 1.0f as finished; any other status gives false to null, clearing both.
        val emitted: Pair<Boolean, Float?> = when (value) {
            is OtaStatus.Downloading ->
                (value.isRescueOtaUpdate || value.isRequiredOtaUpdate) to value.overallProgress
            is OtaStatus.Staged ->
                (value.isRescueOtaUpdate || value.isRequiredOtaUpdate) to value.overallProgress
            is OtaStatus.Applying ->
                (value.isRescueOtaUpdate || value.isRequiredOtaUpdate) to value.overallProgress
            is OtaStatus.AwaitingRestart ->
                (value.isRescueOtaUpdate || value.isRequiredOtaUpdate) to 1.0f
            is OtaStatus.Restarting ->
                (value.isRescueOtaUpdate || value.isRequiredOtaUpdate) to 1.0f
            else -> false to null
        }
        collector.emit(emitted)
    }
}
