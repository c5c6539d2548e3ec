/*
 * Card data for a recipe session, keyed by its session id, carrying the cook target, target
 * temperatures and appliance connection flag.
 */
package com.syrerex.common.guidance

import com.syrerex.common.widgets.graph.TargetTemperatureData
import com.syrerex.model.CookTargetInfo
import com.syrerex.recipe.RecipeSession

internal data class SessionGuidanceCardData(
    val session: RecipeSession,
    override val cookTargetInfo: CookTargetInfo?,
    val targetTemperatures: List<TargetTemperatureData>,
    val isConnectedToAppliance: Boolean,
) : GuidanceCardData {

    override val id = session.sessionId
}
