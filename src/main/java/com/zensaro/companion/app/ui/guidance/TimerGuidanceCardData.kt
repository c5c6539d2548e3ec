/*
 * Guidance card data for one appliance timer; its id joins the appliance id and the slot index, so
 * "a1" with slot 2 gives "a1-timer-2".
 */
package com.zensaro.companion.app.ui.guidance

import com.zensaro.model.TimerTargetInfo
import com.zensaro.recipe.data.ApplianceInfo

data class TimerGuidanceCardData(
    val applianceId: String,
    val applianceInfo: ApplianceInfo?,
    val timerTargetInfo: TimerTargetInfo
) : GuidanceCardData {
    override val id: String = "$applianceId-timer-${timerTargetInfo.target.slotIndex}"
}
