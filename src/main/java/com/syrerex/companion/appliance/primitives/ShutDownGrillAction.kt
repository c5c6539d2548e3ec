/*
 * Shuts a grill down by setting cook mode NONE through SetCookModeAction, with the remaining four
 * arguments null.
 */
package com.syrerex.companion.appliance.primitives

import com.syrerex.model.CookMode
import com.syrerex.primitives.SetCookModeAction

class ShutDownGrillAction(
    private val setCookModeAction: SetCookModeAction
) {
    suspend fun shutDown(applianceId: String) =
        setCookModeAction(applianceId, CookMode.NONE, null, null, null, null)
}
