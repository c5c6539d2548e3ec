/*
 * Contract exposing appliance info as flows that may emit null.
 */
package com.zensaro.util

import kotlinx.coroutines.flow.Flow

interface ApplianceInfoRepository {
    fun getApplianceInfo(applianceId: String): Flow<ApplianceInfo?>
    fun findAppliance(firstBySku: String, thenByModel: String): Flow<ApplianceInfo?>
}
