/*
 * Follows the appliance's current repository and streams its reading.
 */
package com.syrerex.appliance

import com.syrerex.ApplianceRepositories
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

class GetApplianceSoftwareVersionUseCase {
    /**
     * transformLatest cancels the old reading stream on each new repository, and a null repository
     * emits one null.
     */
    fun observeSoftwareVersion(applianceId: String) =
        ApplianceRepositories.observe(applianceId)
            .transformLatest { repo ->
                emitAll(repo?.observeReading() ?: flowOf(null))
            }
}
