/*
 * Sends a time zone ID to an appliance only when that appliance reports time-zone support. The
 * work runs on the default dispatcher: it looks up the appliance repository by ID, waits up to ten
 * seconds for the first capability set, then either calls the controller or logs that it skipped.
 */
package com.syrerex.pairing

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import com.syrerex.appliance.GetApplianceOtherCapabilitiesUseCase
import com.syrerex.model.OtherApplianceCapabilities
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class ApplianceTimeZoneIdUseCase(
   private val dispatcherProvider: DispatcherProvider,
   private val getApplianceOtherCapabilitiesUseCase: GetApplianceOtherCapabilitiesUseCase,
)  {

   suspend operator fun invoke(applianceId: String, timeZoneId: String) {
      withContext(dispatcherProvider.default) {
         val prefix = "[$applianceId]"
         log.d { "$prefix setting time zone to $timeZoneId" }
         val applianceRepository = ApplianceRepositories.getRepository(applianceId)
         if (applianceRepository == null)  {
            log.w { "$prefix Appliance ID not found" }
            // An unknown ID ends the call with only a warning, and no exception reaches the
            // caller.
            return@withContext
         }
         // Wait at most 10 seconds for the appliance to report its capabilities
         val capabilities = withTimeoutOrNull(10_000L) {
            getApplianceOtherCapabilitiesUseCase.observeOtherCapabilities(applianceId).first()
         }
         // A null here means the ten-second timeout passed with no capabilities, and it is treated
         // the same as missing support.
         if (capabilities != null &&
            capabilities.contains(OtherApplianceCapabilities.SUPPORTS_TIME_ZONE)
         ) {
            log.i { "$prefix Setting appliance with time zone = $timeZoneId" }
            applianceRepository.controller.setApplianceTimeZoneId(timeZoneId, null)
         } else {
            log.i { "$prefix Not Setting appliance with time zone = $timeZoneId" }
         }
      }
   }

   companion object {
      private val log = logging()
   }

}
