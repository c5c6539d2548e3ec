/*
 * Reports whether the list has an entry whose pairing id equals the given id and that is also
 * connected; an empty list gives false.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.appliance.isConnected

internal object ConnectedApplianceCheck {
    fun isConnectedToAppliance(
        applianceId: String,
        connectedAppliances: List<DisplayablePairedAppliance>,
    ): Boolean = connectedAppliances.any { displayablePairedAppliance ->
        displayablePairedAppliance.pairing.id == applianceId && displayablePairedAppliance.isConnected()
    }
}
