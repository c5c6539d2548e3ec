/*
 * Maps one appliance's newest repository to a stream of its name values typed as cook modes, using
 * NONE when the repository or an emitted value is null.
 */
package com.syrerex.cook

import com.syrerex.ApplianceRepositories
import com.syrerex.model.CookMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class GetCookModeUseCase {
    operator fun invoke(applianceId: String): Flow<CookMode> =
        ApplianceRepositories.observe(applianceId).flatMapLatest { repo ->
            repo?.observeName()?.map { name -> name ?: CookMode.NONE } ?: flowOf(CookMode.NONE)
        }
}
