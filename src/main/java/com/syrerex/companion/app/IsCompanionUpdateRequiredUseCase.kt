/*
 * Turns the stream of minimum required versions into a stream that tells whether this build, whose
 * version is fixed in the code, is older than that minimum.
 */
package com.syrerex.companion.app

import org.lighthousegames.logging.logging
import com.syrerex.GetMinimumRequiredAppVersionUseCase
import com.syrerex.companion.app.ui.helpers.CompanionBuildVersion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Return true if the companion app version is less than the minimum required
 * version.
 */
class IsCompanionUpdateRequiredUseCase(private val getMinimumRequiredAppVersionUseCase: GetMinimumRequiredAppVersionUseCase) {
    companion object {
        private val log = logging()
    }

    operator fun invoke(): Flow<Boolean> {
        // Parsed once per invoke call and compared against every minimum the flow emits.
        val companionVersion = CompanionBuildVersion.parse("2.10.1.2488")
        // distinctUntilChanged drops repeated answers, so collectors see only changes.
        return getMinimumRequiredAppVersionUseCase().map { minVersion ->
            if (minVersion == null)
                false
            else {
                log.d { "min version from directus $minVersion" }
                val minVersionParsed = CompanionBuildVersion.parse(minVersion)
                // A minimum that fails to parse gives false, as a null one does, so it never
                // demands an update.
                minVersionParsed?.isNewerThan(companionVersion) ?: false
            }
        }.distinctUntilChanged()
    }
}
