/*
 * Public prompt event keyed by a controller cook session id. It builds the same PromptEvent as
 * SdkNewPromptEvent, but takes every id from that session id.
 */
package com.zensaro.sdk.cloud.notifications

import com.zensaro.ApplianceController
import com.zensaro.model.CookProgram
import com.zensaro.model.SaberCookSessionId
import com.zensaro.model.Temperature
import com.zensaro.notifications.JuneNotification
import com.zensaro.notifications.PromptEventNotification

data class SdkPromptEvent(
  val cookSessionId: ApplianceController.CookSessionId,
  val promptId: Int,
  val prompt: CookProgram.Prompt?,
  val trigger: CookProgram.Trigger?,
  val triggerTargetTemp: Temperature?,
  val probeTemp: Temperature?,
  val cavityTemp: Temperature?
) : SdkJuneNotification() {
  /**
   * Only a SaberCookSessionId supplies the appliance, program, target, plan and session ids. Any
   * other session id type gives null, whatever applianceId holds.
   */
  override val notification: JuneNotification?
    get() = (cookSessionId as? SaberCookSessionId)?.let { id ->
      PromptEventNotification.PromptEvent(
        applianceId = id.applianceId,
        cookProgramId = id.cookProgramId,
        cookTarget = id.target,
        cookPlanId = id.cookPlanId,
        cookSessionId = id.saberSessionId,
        promptId = promptId,
        trigger = trigger?.toExitTrigger(),
        triggerTargetTemp = triggerTargetTemp,
        probeTemp = probeTemp,
        cavityTemp = cavityTemp
      )
    }
}
