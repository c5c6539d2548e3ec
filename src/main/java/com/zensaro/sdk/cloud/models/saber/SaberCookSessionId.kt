/*
 * Bundles the pairing, target, cook program UUID, plan number and session number that mark one
 * cook session.
 */
package com.zensaro.sdk.cloud.models.saber

import com.zensaro.sdk.cloud.ApplianceController
import com.zensaro.sdk.cloud.AppliancePairing
import com.zensaro.sdk.cloud.models.SaberCookTarget
import java.util.UUID

/**
 * As a data class, two session ids are equal only when all five fields match.
 */
data class SaberCookSessionId(
    override val appliancePairing: AppliancePairing,
    val target: SaberCookTarget,
    val cookProgramId: UUID,
    val cookPlanId: Int,
    val saberSessionId: Int
) : ApplianceController.CookSessionId
