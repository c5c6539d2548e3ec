/*
 * Submits a new cavity target temperature from a confirmation dialog that is already open. The
 * view model receives the input with two callbacks: on success the dialog closes and
 * onTargetChanged runs, and on failure it closes and the retry dialog is shown instead.
 */
package com.syrerex.connect.ui

import com.syrerex.connect.ui.ConfirmationDialog
import app.core.common.model.temperature.TemperatureInput
import com.syrerex.connect.feature.smokefire.ChangeCavityTargetTemperatureViewModel

class ChangeTargetCavityTemperatureSubmit(
    private val confirmationDialog: ConfirmationDialog,
    private val viewModel: ChangeCavityTargetTemperatureViewModel,
    private val temperatureInput: TemperatureInput,
    private val onTargetChanged: () -> Unit,
    private val retry: ChangeTargetCavityTemperatureRetryDialog
) : () -> Unit {
    override fun invoke() =
        viewModel.setNewTargetCavityTemperature(
            temperatureInput,
            {
                confirmationDialog.dialog.dismiss()
                onTargetChanged()
            },
            {
                confirmationDialog.dialog.dismiss()
                retry()
            }
        )
}
