/*
 * Guidance card data for one probe target of one appliance, with its chart series. The card id
 * joins the appliance id, "-probe-" and the target's duration, so targets with equal durations
 * share an id.
 */
package com.zensaro.companion.app.ui.guidance

import com.zensaro.cookhistory.ProbeTargetChartData
import com.zensaro.model.ProbeTargetInfo
import com.zensaro.recipe.data.ApplianceInfo

data class ProbeGuidanceCardData(
    val applianceId: String,
    val applianceInfo: ApplianceInfo?,
    val probeTargetInfo: ProbeTargetInfo,
    val chart: List<ProbeTargetChartData>,
) : GuidanceCardData {
    private val cardId: String = "$applianceId-probe-${probeTargetInfo.target.duration}"
    override val id: String
        get() = cardId
}
