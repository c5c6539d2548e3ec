/*
 * Maps each appliance-info emission for one appliance to the minimum software version it must run,
 * never below the parsed ROCKET release version. The mapping runs on the IO dispatcher, and a
 * missing or unparseable reported minimum leaves the floor alone.
 */
package com.zensaro.version

import com.zensaro.util.ApplianceInfoRepository
import com.zensaro.util.DispatcherProvider
import org.lighthousegames.logging.logging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetMinimumApplianceSoftwareVersionAction(
    private val dispatcherProvider: DispatcherProvider,
    private val applianceInfoRepository: ApplianceInfoRepository
) {
    fun observeMinimumVersion(applianceId: String): Flow<JoslSemanticVersion> {
        // Because a null patch sorts last, the floor 1.6 outranks even a reported 1.6.3, while a
        // reported 1.7.0 wins.
        return applianceInfoRepository.observeApplianceInfo(applianceId).map { applianceInfo ->
            val directusReportedVersion = applianceInfo?.minimumSoftwareVersion?.let { directusVersionStr ->
                JoslSemanticVersion.parse(directusVersionStr) ?: null.also {
                    // Logged, then dropped, so only the floor remains.
                    log.e(IllegalStateException("Unable to parse Directus-reported $directusVersionStr to a semantic version")) { "This should have never happened" }
                }
            }
            // Ensure that the appliance version meets the floor version.
            listOfNotNull(
                directusReportedVersion,
                floorMinimumVersion.value
            ).max()
        }.flowOn(dispatcherProvider.ioDispatcher())
    }

    companion object {
        private val log = logging()

        /**
         * Parsed once on first use; a parse failure throws inside the flow.
         */
        private val floorMinimumVersion = lazy {
            JoslSemanticVersion.parse(JoslVersion.ROCKET.softwareVersion)
                ?: throw IllegalStateException("Unable to parse ${JoslVersion.ROCKET.softwareVersion} to a semantic version")
        }
    }
}
