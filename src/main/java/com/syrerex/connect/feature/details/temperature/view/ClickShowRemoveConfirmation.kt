/*
 * Click handler that opens an action sheet offering to remove the probe's temperature alert, then
 * asks for confirmation in a dialog. The positive button closes the sheet and records a
 * cancellation analytics event when the view model has a device and a matching probed cook slot.
 * It then removes the alert through the view model.
 */
package com.syrerex.connect.feature.details.temperature.view

import android.view.View
import com.syrerex.connect.R
import com.syrerex.connect.firebase.analytics.TrackTargetTempAlertCanceled
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.program.CookSession
import com.syrerex.connect.ui.ConfirmationDialog
import com.syrerex.connect.util.asCompletable
import com.syrerex.connect.util.showActionSheet

class ClickShowRemoveConfirmation(
        private val fragment: TemperatureAlertDetailsFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The sheet title includes the probe number. The single option pairs its label with a
        // lambda, so the dialog is built only when that option is picked.
        fragment.sessionActions().showActionSheet(
                fragment.getString(R.string.session_detail_action_sheet_title, fragment.probeNumber),
                fragment.getString(R.string.session_detail_action_sheet_cta_remove_alert) to {
                    ConfirmationDialog(
                            context = fragment.requireContext(),
                            title = fragment.getString(R.string.cancel_temperature_alert_confirmation_title),
                            message = fragment.getString(R.string.cancel_temperature_alert_confirmation_message),
                            positiveCta = fragment.getString(R.string.cancel_temperature_alert_confirmation_positive),
                            negativeCta = fragment.getString(R.string.cancel_temperature_alert_confirmation_negative)
                    ).apply {
                        // The removal after the tracking block runs even when the device or cook
                        // slot is missing, because the let block guards only the analytics call.
                        positiveAction = {
                            TemperatureAlertDetailsFragment.dismissActionSheet(fragment)

                            // Track the cancellation before the alert is removed
                            fragment.viewModel.apply {
                                // cookSlotIndex!! throws if no index is set. The cast to
                                // CookSession.TargetAlert throws if the slot holds another session
                                // type, while the safe cast on the probe temperature gives a null
                                // Fahrenheit value for a reading that is not valid.
                                device?.getProbedCookSlotByIndex(cookSlotIndex!!)?.let { cookSlot ->
                                    targetProgramsAnalytics.tracker.track(
                                            TrackTargetTempAlertCanceled(
                                                    analytics = targetProgramsAnalytics,
                                                    connectedDeviceType = device!!.deviceType,
                                                    previousTargetTemperatureCelsius = (cookSlot.cookSession as CookSession.TargetAlert).targetTemperature?.celsius,
                                                    currentTemperatureFahrenheit = (cookSlot.probe.temperature as? Temperature.Valid)?.fahrenheit,
                                                    probeNumber = cookSlot.number,
                                                    startTime = "",
                                                    endTime = "",
                                            )
                                                    .asCompletable()
                                    )
                                }
                            }

                            fragment.viewModel.removeTargetAlert()
                        }
                    }.dialog.show()
                }
        )
    }
}
