/*
 * Maps one appliance's newest repository to a stream of burner lists, where a missing repository
 * or null settings yields an empty list and flatMapLatest drops the older repository's stream.
 */
package com.syrerex.cook

import com.syrerex.ApplianceRepositories
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class GetBurnerStatusUseCase {
    operator fun invoke(applianceId: String): Flow<Burners> =
        ApplianceRepositories.observe(applianceId).flatMapLatest { repo ->
            repo?.settingsState?.map { settings ->
                Burners(burners = settings?.burnerStatuses ?: emptyList())
            } ?: flowOf(Burners(burners = emptyList()))
        }
}
