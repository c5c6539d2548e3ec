/*
 * Cook-session identifier pairing a slotted target with its session UUID.
 */
package com.syrerex.model

import com.syrerex.ApplianceController
import java.util.UUID

data class PortableCookSessionId(
    val target: SlottedCookTarget,
    val sessionId: UUID,
): ApplianceController.CookSessionId {
}
