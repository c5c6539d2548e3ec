package com.syrerex.appliance

import com.syrerex.ApplianceRepositories
import com.syrerex.ApplianceRepository
import com.syrerex.model.ApplianceSourcedValue
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetApplianceSkuUseCase(
    private val dispatcherProvider: DispatcherProvider
) {
    fun invoke(applianceId: String): Flow<Result> =
        ApplianceRepositories.instance.observe(applianceId)
            .flatMapLatest { repository ->
                repository?.observeSkuResult() ?: flowOf(Result.ApplianceNotFound)
            }
            .flowOn(dispatcherProvider.default)

    sealed class Result {
        object ApplianceNotFound : Result()
        data class Success(val sku: String) : Result()
        object NotSupportedByAppliance : Result()
    }
}

private fun ApplianceRepository.observeSkuResult(): Flow<GetApplianceSkuUseCase.Result> =
    observeSku()
        .map { skuValue ->
            when (skuValue) {
                // Unknown is reported as the appliance not supporting SKU, not as a pending value.
                ApplianceSourcedValue.Unknown -> GetApplianceSkuUseCase.Result.NotSupportedByAppliance
                is ApplianceSourcedValue.Known -> GetApplianceSkuUseCase.Result.Success(skuValue.value)
            }
        }
