/*
 * Picks one DisplayNameStatus from the pending name, the current name and connectivity, testing
 * the cases in priority order.
 */
package com.zensaro.companion.app.ui.settings

import com.syrerex.model.ApplianceConnectivity
import com.syrerex.companion.app.ui.settings.DisplayNameStatus

object DisplayNameCombiner {
  fun runWith(
      pendingName: String?,
      currentName: String?,
      connectivity: ApplianceConnectivity,
  ): DisplayNameStatus =
      when {
        // Being offline outranks the names, so even a pending rename yields Error.
        connectivity == ApplianceConnectivity.OFFLINE -> DisplayNameStatus.Error
        // A pending name equal to the current one falls through to Updated.
        pendingName != null && pendingName != currentName ->
            DisplayNameStatus.Updating(pendingName)
        currentName != null -> DisplayNameStatus.Updated(currentName)
        else -> DisplayNameStatus.None
      }
}
