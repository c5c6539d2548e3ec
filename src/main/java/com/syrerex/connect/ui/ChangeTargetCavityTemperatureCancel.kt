/*
 * Function object that, when invoked, abandons a pending change of the cavity target temperature.
 */
package com.syrerex.connect.ui

import app.core.common.model.temperature.TemperatureInput
import com.syrerex.connect.feature.smokefire.ChangeCavityTargetTemperatureViewModel

class ChangeTargetCavityTemperatureCancel(
    private val viewModel: ChangeCavityTargetTemperatureViewModel,
    private val temperatureInput: TemperatureInput,
    private val onTargetChanged: () -> Unit,
    private val retry: ChangeTargetCavityTemperatureRetryDialog
) : () -> Unit {
    /**
     * Delegates straight to the view model, so an instance can be passed wherever a no-argument
     * callback is expected.
     */
    override fun invoke() = viewModel.cancelNewTargetCavityTemperature()
}
