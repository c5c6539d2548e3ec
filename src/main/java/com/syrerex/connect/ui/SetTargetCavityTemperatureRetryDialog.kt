/*
 * Shows a confirmation dialog that offers to retry a failed setting of the cavity target
 * temperature. Confirming sends the same temperature input to the view model again. Success
 * dismisses the dialog and runs onTargetSet. Failure dismisses it and calls invoke again, so a
 * fresh dialog appears after every failed attempt. Declining cancels the pending setting in the
 * view model.
 */
package com.syrerex.connect.ui

import android.content.Context
import com.syrerex.connect.ui.ConfirmationDialog
import app.core.common.model.temperature.TemperatureInput
import com.syrerex.connect.R
import com.syrerex.connect.feature.smokefire.ChangeCavityTargetTemperatureViewModel

class SetTargetCavityTemperatureRetryDialog(
    private val context: Context,
    private val viewModel: ChangeCavityTargetTemperatureViewModel,
    private val temperatureInput: TemperatureInput,
    private val onTargetSet: () -> Unit
) : () -> Unit {
    override fun invoke() {
        ConfirmationDialog(
            context = context,
            dialogTitle =
                context.getString(R.string.smokefire_set_target_temperature_retry_confirmation_title),
            dialogMessage =
                context.getString(R.string.smokefire_set_target_temperature_retry_confirmation_message),
            positiveButtonText =
                context.getString(
                    R.string.smokefire_set_target_temperature_retry_confirmation_positive
                ),
            negativeButtonText =
                context.getString(
                    R.string.smokefire_set_target_temperature_retry_confirmation_negative
                ),
            isFinishedActivityRequired = true,
            accessibilityLiveRegionText =
                context.getString(R.string.smokefire_status_setting_target_temp)
        ).apply {
            onConfirm = {
                viewModel.setNewTargetCavityTemperature(
                    temperatureInput,
                    {
                        dialog.dismiss()
                        onTargetSet()
                    },
                    {
                        dialog.dismiss()
                        // The retry loop runs through a new dialog instance each time, and the
                        // dismissed one is not reused.
                        invoke()
                    }
                )
            }
            // Declining makes the same view model cancel call that
            // SetTargetCavityTemperatureCancel makes.
            onCancel = { viewModel.cancelNewTargetCavityTemperature() }
            dialog.show()
        }
    }
}
