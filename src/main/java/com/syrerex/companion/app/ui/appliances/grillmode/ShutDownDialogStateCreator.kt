/*
 * Chooses the string resources for the shutdown confirmation dialog from the appliance's shutdown
 * behavior, with a charcoal-specific variant for immediate shutdown. Every dialog shares the same
 * dismiss button, and Unsupported returns null so that no dialog is built.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import com.syrerex.ApplianceController
import com.syrerex.connect.R
import com.syrerex.model.ShutDownBehavior
import com.syrerex.util.isCharcoalWithShutdown

object ShutDownDialogStateCreator {
    fun create(
        behavior: ShutDownBehavior,
        capabilities: ApplianceController.ApplianceCapabilities?
    )
    : ShutDownDialogState? {
        // Computed on possibly null capabilities; it only affects the Immediate branch.
        val charcoalAndSupportsShutdown = capabilities.isCharcoalWithShutdown

        // Slow ignores the charcoal flag and pairs the generic shutdown title with the fan-off
        // description.
        return when (behavior) {
            // Charcoal grills with shutdown support get the fan-off wording and a plain OK button.
            // All others get the burners-off description and the shutdown confirm button.
            ShutDownBehavior.Immediate ->
                if (charcoalAndSupportsShutdown)
                    ShutDownDialogState(
                        title = R.string.fan_off_shutdown_grill_alert_title,
                        description = R.string.fan_off_shutdown_grill_alert_desc,
                        confirmButton = R.string.ok_button_text,
                        dismissButton = R.string.forgot_alert_dismiss_button
                    )
                else
                    ShutDownDialogState(
                        title = R.string.shutdown_grill_alert_title,
                        description = R.string.shutdown_grill_alert_desc_burners_off,
                        confirmButton = R.string.shutdown_grill_alert_confirm,
                        dismissButton = R.string.forgot_alert_dismiss_button
                    )

            is ShutDownBehavior.Slow ->
                ShutDownDialogState(
                    title = R.string.shutdown_grill_alert_title,
                    description = R.string.fan_off_shutdown_grill_alert_desc,
                    confirmButton = R.string.shutdown_grill_alert_confirm,
                    dismissButton = R.string.forgot_alert_dismiss_button
                )

            ShutDownBehavior.Unsupported -> null
        }
    }
}
