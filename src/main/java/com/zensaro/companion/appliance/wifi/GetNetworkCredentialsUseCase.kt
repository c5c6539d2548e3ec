/*
 * Streams applianceStatus from the id's current repository. Each repository change cancels the
 * previous stream, and a missing repository yields a single null.
 */
package com.zensaro.companion.appliance.wifi

import com.zensaro.ApplianceRepositories
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class GetNetworkCredentialsUseCase {
    fun getNetworkCredentials(applianceId: String) = ApplianceRepositories
        .observe(applianceId).flatMapLatest { repository ->
            repository?.applianceStatus ?: flowOf(null)
        }
}
