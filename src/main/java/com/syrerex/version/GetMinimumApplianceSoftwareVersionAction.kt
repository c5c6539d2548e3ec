/*
 * Turns an appliance's stored minimum software version into a stream of parsed versions. Unless
 * the golden-dollar use case reports true, each value is raised to at least the ROCKET version.
 * The golden-dollar check runs once per invoke, before the flow is built. After that, each
 * repository emission is parsed, logged if it cannot be parsed, and clamped, with the mapping
 * shifted onto the IO dispatcher.
 */
package com.syrerex.version

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.usecase.IsGoldenDollarUseCase
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetMinimumApplianceSoftwareVersionAction(
    private val dispatcherProvider: DispatcherProvider,
    private val applianceInfoRepository: ApplianceInfoRepository,
    private val isGoldenDollarUseCase: IsGoldenDollarUseCase,
) {
    suspend operator fun invoke(applianceId: String): Flow<JoslSemanticVersion?> {
        // This runs once, in the caller's coroutine rather than on the IO dispatcher, so emissions
        // after the call never re-check it.
        val isGoldenDollar = isGoldenDollarUseCase(applianceId)
        return applianceInfoRepository
            .observeApplianceInfo(applianceId)
            .map { applianceInfo ->
                applianceInfo
                    ?.minimumSoftwareVersion
                    ?.let { minimumSoftwareVersionRaw ->
                        JoslSemanticVersion
                            .parse(minimumSoftwareVersionRaw)
                            .also { minimumSoftwareVersion ->
                                if (minimumSoftwareVersion == null) {
                                    // An unparseable value is logged and the emission becomes null
                                    // instead of failing the flow.
                                    log.error(
                                        IllegalStateException("Unable to parse Directus-reported $minimumSoftwareVersionRaw to a semantic version"),
                                    ) { "This should have never happened" }
                                }
                            }
                    }
            }
            .map { minimumSoftwareVersion ->
                if (isGoldenDollar) {
                    // Null passes through unchanged here, so collectors for golden-dollar
                    // appliances can receive null.
                    minimumSoftwareVersion
                } else {
                    // Appliances other than Golden Dollar never require less than the ROCKET version.
                    listOfNotNull(
                        minimumSoftwareVersion,
                        ROCKET_MINIMUM_JOSL_VERSION,
                    )
                        .maxOrNull()
                }
            }
            .flowOn(dispatcherProvider.io())
    }

    companion object {
        /**
         * Example: a stored 1.5 becomes 1.6 (ROCKET), 2.0 stays 2.0, and null or unparseable
         * becomes 1.6. The parse and its error run on first access, not at class load.
         */
        private val ROCKET_MINIMUM_JOSL_VERSION: JoslSemanticVersion
            by lazy {
                with(JoslVersion.ROCKET.softwareVersion) {
                    JoslSemanticVersion.parse(this)
                        ?: error("Unable to parse $this to a semantic version")
                }
            }

        private val log: KmLog = logging()
    }
}
