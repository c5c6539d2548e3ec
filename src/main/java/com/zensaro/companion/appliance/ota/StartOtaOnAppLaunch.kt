/*
 * At launch, waits on the default dispatcher for the pairings flow to emit a non-empty list, then
 * asks the OTA action to start an update for each pairing; if none arrives in time, it logs and
 * starts nothing.
 */
package com.zensaro.companion.appliance.ota

import com.zensaro.ApplianceRepositories
import com.zensaro.AppliancePairing
import com.zensaro.util.ApplicationInitializer
import com.zensaro.util.DispatcherProvider
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import org.lighthousegames.logging.logging

class StartOtaOnAppLaunch(
    private val dispatcherProvider: DispatcherProvider,
    private val startOtaAction: StartOtaAction
) : ApplicationInitializer {
    override suspend fun initialize() {
        withContext(dispatcherProvider.defaultDispatcher) {
            // Wait up to 3 seconds for the first non-empty set of pairings
            val pairings = withTimeoutOrNull(3000) {
                // Empty lists are skipped rather than ending the wait, and collection stops after
                // the first non-empty one.
                ApplianceRepositories.getPairings().filter { it.isNotEmpty() }.first()
            }
            // Null here means the timeout ran out before any non-empty list.
            if (pairings == null) {
                log.d { "No paired appliances found at app launch. Not starting any OTAs." }
                return@withContext
            } else {
                log.d { "Paired appliances at app launch: ${pairings.joinToString { it.describe() }}" }
                for (pairing in pairings) {
                    // Pairings are handed over in list order, one call at a time.
                    startOtaAction.startOta(pairing.id)
                }
            }
        }
    }

    companion object {
        private val log = logging()

        /**
         * Builds the debug log text; the serial shown is the pairing's name.
         */
        private fun AppliancePairing.describe(): String =
            "(id: $id, model: $model, serial: $name, fake: ${this.data.isFake})"
    }

}
