/*
 * Maps the repository's last-seen stream to SKU results, and turns a result back into its SKU or
 * null.
 */
package com.syrerex.appliance

import com.syrerex.ApplianceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

fun observeSku(repository: ApplianceRepository): Flow<GetApplianceSkuUseCase.Result> = repository.mapSkuFlow()

/**
 * ApplianceNotFound is never produced by observeSku, and both failure cases become null.
 */
fun GetApplianceSkuUseCase.Result.extractSku(): String? = when (this) {
    GetApplianceSkuUseCase.Result.ApplianceNotFound -> null
    GetApplianceSkuUseCase.Result.NotSupportedByAppliance -> null
    is GetApplianceSkuUseCase.Result.Success -> sku
}

private fun ApplianceRepository.mapSkuFlow(): Flow<GetApplianceSkuUseCase.Result> =
    observeLastSeen()
        .distinctUntilChanged()
        .map { cap ->
            val sku = cap?.sku
            // A null last-seen value and a value without a SKU both become
            // NotSupportedByAppliance.
            if (sku != null) {
                GetApplianceSkuUseCase.Result.Success(sku)
            } else {
                GetApplianceSkuUseCase.Result.NotSupportedByAppliance
            }
        }
