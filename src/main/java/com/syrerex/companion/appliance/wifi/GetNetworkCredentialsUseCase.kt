/*
 * Follows an appliance's repository and emits its connection values as strings.
 */
package com.syrerex.companion.appliance.wifi

import com.syrerex.ApplianceRepositories
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class GetNetworkCredentialsUseCase() {

    fun getSsid(applianceId: String): Flow<String?> {
        // Values that are not Strings become null through the safe cast, and a missing repository
        // emits one null.
        return ApplianceRepositories.observe(applianceId).flatMapLatest { repo ->
            repo?.observeConnection()?.map { it as? String } ?: flowOf(null)
        }
    }
}
