/*
 * Card data for one appliance timer, keyed by appliance id and slot index, e.g. "a1", slot 0 gives
 * "a1-timer-0".
 */
package com.syrerex.common.guidance

import com.syrerex.model.TimerTargetInfo
import com.syrerex.recipe.data.ApplianceInfo

internal data class TimerGuidanceCardData(
    val applianceId: String,
    val applianceInfo: ApplianceInfo?,
    val timerTargetInfo: TimerTargetInfo,
) : GuidanceCardData {

    override val id = "$applianceId-timer-${timerTargetInfo.target.slotIndex}"
}
