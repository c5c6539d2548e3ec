/*
 * Turns an appliance id into a flow of SKU lookup outcomes. It observes the repository registered
 * for that id, and each time a new repository value arrives, flatMapLatest cancels the previous
 * inner flow and switches to one for the new value. A null repository yields ApplianceNotFound,
 * and a repository whose observeSku returns null yields NotSupportedByAppliance. Otherwise each
 * SKU it emits becomes a Success. The upstream work runs on the default dispatcher through flowOn.
 */
package com.zensaro.appliance

import com.zensaro.ApplianceRepositories
import com.zensaro.util.DispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetApplianceSkuUseCase(
    private val dispatcherProvider: DispatcherProvider
) {
    operator fun invoke(applianceId: String): Flow<Result> =
        ApplianceRepositories.observe(applianceId)
            .flatMapLatest { repository ->
                val sku = repository?.observeSku()
                // The elvis fallback is reached only when the repository itself is null; a null
                // SKU flow is handled inside the let block.
                repository?.let {
                    if (sku != null) {
                        sku.map {
                            Result.Success(sku = it)
                        }
                    } else {
                        flowOf(Result.NotSupportedByAppliance)
                    }
                } ?: flowOf(Result.ApplianceNotFound)
            }
            .flowOn(dispatcherProvider.defaultDispatcher)

    sealed class Result {
        object ApplianceNotFound : Result()
        object NotSupportedByAppliance : Result()
        // Hand-written equals and hashCode compare by sku alone, so two Success values holding "A"
        // are equal, as a data class would be.
        class Success(val sku: String) : Result() {
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is Success) return false
                return sku == other.sku
            }

            override fun hashCode(): Int {
                return sku.hashCode()
            }

            override fun toString(): String {
                return "Success(sku=$sku)"
            }
        }
    }
}
