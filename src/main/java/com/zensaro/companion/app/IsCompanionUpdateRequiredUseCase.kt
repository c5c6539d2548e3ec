/*
 * Maps the minimum required app version from the injected use case to a flow of booleans, which is
 * true only when that minimum parses and is newer than this build's fixed version of 2.4.1.1297. A
 * null minimum or one that fails to parse gives false. The build version is parsed once per invoke
 * call.
 */
package com.zensaro.companion.app

import com.zensaro.GetMinimumRequiredAppVersionUseCase
import com.zensaro.companion.app.ui.helpers.CompanionBuildVersion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.lighthousegames.logging.logging

class IsCompanionUpdateRequiredUseCase(
    private val getMinimumRequiredAppVersionUseCase: GetMinimumRequiredAppVersionUseCase
) {
    operator fun invoke(): Flow<Boolean> {
        val currentBuildVersion: CompanionBuildVersion? =
            CompanionBuildVersion.parse("2.4.1.1297")
        return ww.h_2.q(getMinimumRequiredAppVersionUseCase.invoke().map { minVersion: String? ->
            if (minVersion != null) {
                log.d { "min version from directus "+ minVersion }
                val minimumBuildVersion =
                    minVersion.let { CompanionBuildVersion.parse(it) }
                if (minimumBuildVersion != null) {
                    // currentBuildVersion is nullable if the fixed string fails to parse, and it
                    // is passed to isNewerThan as it is.
                    minimumBuildVersion.isNewerThan(currentBuildVersion)
                } else {
                    false
                }
            } else {
                false
            }
        })
    }

    companion object {
        private val log = logging()
    }
}
