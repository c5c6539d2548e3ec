/*
 * Maps a flow of CommonAppSettings to a flow of CompanionTheme by passing on each upstream value's
 * userSelectedTheme, and repeated themes are emitted again.
 */
package com.zensaro.companion.app.ui.settings

import com.syrerex.settings.CommonAppSettings
import com.syrerex.settings.CompanionTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SettingsViewModelMap3(
    private val `$receiver`: Flow<CommonAppSettings>,
) : Flow<CompanionTheme> {
    override suspend fun collect(collector: FlowCollector<CompanionTheme>) {
        `$receiver`.collect(Collector(collector))
    }

    private class Collector(
        private val collector: FlowCollector<CompanionTheme>,
    ) : FlowCollector<CommonAppSettings> {
        override suspend fun emit(value: CommonAppSettings) {
            // Downstream emission happens inside the upstream's emit, so a slow collector here
            // holds back the upstream producer.
            collector.emit(value.userSelectedTheme)
        }
    }
}
