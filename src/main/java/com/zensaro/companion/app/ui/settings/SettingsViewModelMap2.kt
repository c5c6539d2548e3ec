/*
 * Maps a flow of CommonAppSettings to a flow of Boolean by passing on each value's
 * hasRequestedForAnalytics field, and equal consecutive values are emitted again.
 */
package com.zensaro.companion.app.ui.settings

import com.syrerex.settings.CommonAppSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SettingsViewModelMap2(
    private val `$receiver`: Flow<CommonAppSettings>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each call collects the upstream once, and its completion or exception passes straight
        // through to the caller.
        `$receiver`.collect(Collector(collector))
    }

    private class Collector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<CommonAppSettings> {
        override suspend fun emit(value: CommonAppSettings) {
            collector.emit(value.hasRequestedForAnalytics)
        }
    }
}
