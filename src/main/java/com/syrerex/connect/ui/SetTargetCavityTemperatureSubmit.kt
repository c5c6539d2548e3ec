/*
 * Submits a cavity target temperature from a confirmation dialog that is already open. The view
 * model receives the input with two callbacks: on success the dialog closes and onTargetSet runs,
 * and on failure it closes and the retry dialog is offered.
 */
package com.syrerex.connect.ui

import com.syrerex.connect.ui.ConfirmationDialog
import app.core.common.model.temperature.TemperatureInput
import com.syrerex.connect.feature.smokefire.ChangeCavityTargetTemperatureViewModel

class SetTargetCavityTemperatureSubmit(
    private val confirmationDialog: ConfirmationDialog,
    private val viewModel: ChangeCavityTargetTemperatureViewModel,
    private val temperatureInput: TemperatureInput,
    private val onTargetSet: () -> Unit,
    private val retry: SetTargetCavityTemperatureRetryDialog
) : () -> Unit {
    override fun invoke() =
        viewModel.setNewTargetCavityTemperature(
            temperatureInput,
            {
                confirmationDialog.dialog.dismiss()
                onTargetSet()
            },
            {
                confirmationDialog.dialog.dismiss()
                retry()
            }
        )
}
