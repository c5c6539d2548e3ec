/*
 * Adapts a flow of companion info into a flow of its appliance IDs, mapping each upstream emission
 * as it is collected.
 */
package com.zensaro.companion.app.ui.settings

import com.zensaro.companion.FujiCompanionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

private class SettingsViewModelApplianceIdMapper(
    private val upstream: Flow<FujiCompanionInfo>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Cold: nothing upstream runs until collected.
        upstream.map { it.applianceId }.collect(collector)
    }
}
