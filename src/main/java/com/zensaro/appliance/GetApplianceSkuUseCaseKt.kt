/*
 * Maps a repository's humidity stream to SKU results and reduces any result to a SKU string or
 * null.
 */
package com.zensaro.appliance

import com.zensaro.ApplianceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

fun GetApplianceSkuUseCase.Result.skuOrNull(): String? = when (this) {
    is GetApplianceSkuUseCase.Result.Success -> sku
    GetApplianceSkuUseCase.Result.ApplianceNotFound,
    GetApplianceSkuUseCase.Result.NotSupportedByAppliance -> null
}

/**
 * Equal consecutive values are dropped first; a null sku becomes NotSupportedByAppliance, never
 * ApplianceNotFound.
 */
private fun ApplianceRepository.observeSku(): Flow<GetApplianceSkuUseCase.Result> = humidityFlow
    .distinctUntilChanged()
    .map { capabilities ->
        capabilities.sku?.let { sku ->
            GetApplianceSkuUseCase.Result.Success(sku)
        } ?: GetApplianceSkuUseCase.Result.NotSupportedByAppliance
    }
