/*
 * Carries a new prompt raised during a cook session, with each session id given explicitly, and
 * builds a PromptEventNotification.PromptEvent from it.
 */
package com.zensaro.sdk.cloud.notifications

import com.zensaro.model.CookProgram
import com.zensaro.model.SlottedCookTarget
import com.zensaro.model.Temperature
import com.zensaro.notifications.JuneNotification
import com.zensaro.notifications.PromptEventNotification

import cookplan.CookPlanId

import java.util.UUID

/**
 * Internal, so only this module creates it.
 */
internal data class SdkNewPromptEvent(
  val cookProgramId: UUID,
  val cookTarget: SlottedCookTarget,
  val cookPlanId: CookPlanId,
  val cookSessionId: Int,
  val promptId: Int,
  val prompt: CookProgram.Prompt?,
  val trigger: CookProgram.Trigger?,
  val triggerTargetTemp: Temperature?,
  val probeTemp: Temperature?,
  val cavityTemp: Temperature?
) : SdkJuneNotification() {
  /**
   * Yields null until applianceId is set. The trigger goes through toExitTrigger, so an AtTemp or
   * TimeRemaining trigger arrives as null.
   */
  override val notification: JuneNotification?
    get() = applianceId?.let { id ->
      PromptEventNotification.PromptEvent(
        applianceId = id,
        cookProgramId = cookProgramId,
        cookTarget = cookTarget,
        cookPlanId = cookPlanId,
        cookSessionId = cookSessionId,
        promptId = promptId,
        trigger = trigger?.toExitTrigger(),
        triggerTargetTemp = triggerTargetTemp,
        probeTemp = probeTemp,
        cavityTemp = cavityTemp
      )
    }
}
