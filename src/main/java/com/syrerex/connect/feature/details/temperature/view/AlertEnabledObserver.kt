/*
 * Turns the alert toggle into a session action for the fragment's cook slot. Enabling passes only
 * the slot index and overview type, while disabling also passes the probe number and session type.
 */
package com.syrerex.connect.feature.details.temperature.view

class AlertEnabledObserver(
        private val fragment: TemperatureAlertDetailsFragment
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        if (enabled) {
            fragment.sessionActions().enableAlert(
                    cookSlotIndex = (fragment.alertArgs()).cookSlotIndex,
                    sessionOverviewType = (fragment.alertArgs()).sessionOverviewType
            )
        } else {
            fragment.sessionActions().disableAlert(
                    cookSlotIndex = (fragment.alertArgs()).cookSlotIndex,
                    sessionOverviewType = (fragment.alertArgs()).sessionOverviewType,
                    probeNumber = fragment.probeNumber,
                    sessionType = fragment.sessionType
            )
        }
    }
}
