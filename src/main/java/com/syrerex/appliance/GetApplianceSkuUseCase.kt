/*
 * Streams the SKU lookup result for an appliance id. It switches to the current repository's SKU
 * stream, or emits ApplianceNotFound when no repository exists for that id, all on the default
 * dispatcher.
 */
package com.syrerex.appliance

import com.syrerex.ApplianceRepositories
import com.syrerex.ApplianceRepository
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class GetApplianceSkuUseCase(
    private val dispatcherProvider: DispatcherProvider
) {
    /**
     * flatMapLatest drops the previous repository's SKU stream whenever the repository lookup
     * emits again.
     */
    operator fun invoke(applianceId: String): Flow<Result> =
        ApplianceRepositories.instance.observe(applianceId)
            .flatMapLatest { repository ->
                repository?.observeSkuResult() ?: flowOf(Result.ApplianceNotFound)
            }
            .flowOn(dispatcherProvider.default)

    /**
     * Callers must handle all three outcomes: no appliance, a SKU string, or an appliance that
     * offers none.
     */
    sealed class Result {
        object ApplianceNotFound : Result()
        data class Success(val sku: String) : Result()
        object NotSupportedByAppliance : Result()
    }
}

private fun ApplianceRepository.observeSkuResult(): Flow<GetApplianceSkuUseCase.Result> =
    // A repository whose capabilities carry no sku is reported as the appliance not supporting SKU.
    observeSku(this)
