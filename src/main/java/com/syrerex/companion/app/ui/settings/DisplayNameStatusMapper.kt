/*
 * Decides the display-name status from the reported name, the requested name and connectivity.
 */
package com.syrerex.companion.app.ui.settings

import com.syrerex.model.ApplianceConnectivity

internal class DisplayNameStatusMapper(
    private val toDisplayName: String?,
) {

    suspend operator fun invoke(
        name: String?,
        connectivity: ApplianceConnectivity,
    ): DisplayNameStatus {
        // Offline wins over every other case, even when the names match.
        return if (connectivity == ApplianceConnectivity.OFFLINE) {
            DisplayNameStatus.Error
        } else if (name == null) {
            DisplayNameStatus.None
        } else if (toDisplayName == null) {
            // For example, if "Patio" is requested while the appliance reports "Grill", the result
            // is Updating("Patio"). Once the appliance reports "Patio", the result is
            // Updated("Patio").
            DisplayNameStatus.Original(name)
        } else if (toDisplayName == name) {
            DisplayNameStatus.Updated(name)
        } else {
            DisplayNameStatus.Updating(toDisplayName)
        }
    }
}
