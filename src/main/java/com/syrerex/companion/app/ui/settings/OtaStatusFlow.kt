/*
 * Wraps the OTA status flow so that each collect runs its statuses through a new
 * OtaStatusCollector.
 */
package com.syrerex.companion.app.ui.settings

import com.syrerex.OtaStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OtaStatusFlow(
    private val source: Flow<OtaStatus>,
    private val model: SettingsViewModel,
    private val applianceId: String,
) : Flow<SettingsUi.Ota> {

    override suspend fun collect(collector: FlowCollector<SettingsUi.Ota>) {
        source.collect(OtaStatusCollector(collector, model, applianceId))
    }
}
