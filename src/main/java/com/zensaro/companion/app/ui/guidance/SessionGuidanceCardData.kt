/*
 * Bundles everything a session guidance card needs into one value that fits the GuidanceCardData
 * contract.
 */
package com.zensaro.companion.app.ui.guidance

import com.zensaro.common.widgets.graph.TargetTemperatureData
import com.zensaro.cookhistory.ProbeTargetChartData
import com.zensaro.model.CookTargetInfo
import com.zensaro.recipe.RecipeSession

data class SessionGuidanceCardData(
    val session: RecipeSession,
    val cookTargetInfo: CookTargetInfo?,
    val chart: List<ProbeTargetChartData>,
    val targetTemperatures: List<TargetTemperatureData>,
    val isConnectedToAppliance: Boolean,
) : GuidanceCardData {
    /**
     * The id mirrors the session id, so cards for one session share it.
     */
    override val id: String = session.sessionId
}
