/*
 * Writes each Boolean it receives straight into the view model's updateRequiredLiveData through
 * setValue.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateRequiredCollector(
    private val model: GrillModeViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.updateRequiredLiveData.setValue(value)
    }
}
