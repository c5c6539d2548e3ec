package com.syrerex.common.guidance

import android.content.res.Resources
import com.syrerex.companion.appliance.ProbeSupportedTemperature
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.TimerTargetInfo
import com.syrerex.recipe.data.ApplianceInfo
import java.time.Clock

fun guidanceCardNeeded(info: ProbeTargetInfo, isPortableDevice: Boolean) =
    needsGuidanceCard(info, isPortableDevice)

/**
 * Temperature-only targets need a card except on portable devices; a null program counts as not
 * primitive.
 */
private fun needsGuidanceCard(
    probeTarget: ProbeTargetInfo,
    isPortableDevice: Boolean,
) = (probeTarget.isTemperatureOnly && !isPortableDevice) || probeTarget.program?.isPrimitive == true

/**
 * Builds the guidance cards of one appliance from its cook targets: a card for each probe target
 * that [guidanceCardNeeded] accepts and for each timer that is still running at the clock's time.
 * An appliance that is not eligible for guidance gets no cards.
 */
class GuidanceCardsUseCase(
    private val resources: Resources,
    private val clock: Clock,
) {
    operator fun invoke(
        applianceId: String,
        applianceInfo: ApplianceInfo?,
        cookTargets: List<CookTargetInfo>,
        supportedTemperatures: ProbeSupportedTemperature,
        temperatureUnit: TemperatureUnit,
        isConnected: Boolean,
        isGuidanceEligible: Boolean,
    ): List<GuidanceCardData> {
        if (!isGuidanceEligible) return emptyList()
        val now = clock.instant()
        return cookTargets.mapNotNull { info ->
            when (info) {
                is ProbeTargetInfo -> ProbeGuidanceCardData(applianceId, applianceInfo, info, info.isPortable)
                    .takeIf { guidanceCardNeeded(info, info.isPortable) }
                is TimerTargetInfo -> TimerGuidanceCardData(applianceId, applianceInfo, info)
                    .takeIf { info.started?.plusMillis(info.durationMs)?.isAfter(now) == true }
                else -> null
            }
        }
    }
}
