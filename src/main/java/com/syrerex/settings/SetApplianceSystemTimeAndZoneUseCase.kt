/*
 * Sets an appliance's time zone through the pairing use case, but only when a repository with a
 * controller exists for that id; an unknown id does nothing.
 */
package com.syrerex.settings

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import com.syrerex.pairing.ApplianceTimeZoneIdUseCase

class SetApplianceSystemTimeAndZoneUseCase(
  private val setApplianceTimeZoneIdUseCase: ApplianceTimeZoneIdUseCase,
) {
  suspend operator fun invoke(
    applianceId: String,
    timeZoneId: String,
  ) {
    val controller = ApplianceRepositories.getRepository(applianceId)?.controller
    if (controller != null) {
      log.d { "[$applianceId] setting system time and time zone to $timeZoneId" }
      // Runs before the time zone call, so requests already queued on the controller are cancelled
      // first.
      controller.cancelAllRequests()
      setApplianceTimeZoneIdUseCase(applianceId, timeZoneId)
    }
  }
  companion object {
    private val log = logging()
  }
}
