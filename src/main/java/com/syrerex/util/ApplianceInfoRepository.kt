package com.syrerex.util

import com.syrerex.recipe.data.ApplianceInfo
import kotlinx.coroutines.flow.Flow

interface ApplianceInfoRepository {

    /**
     * Emits null while no info is known for the appliance.
     */
    fun observeApplianceInfo(applianceId: String): Flow<ApplianceInfo?>

    /**
     * Looks up appliance info first by [firstBySku], then by [thenByModel].
     */
    fun observeApplianceInfoByKeys(
        firstBySku: String?,
        thenByModel: String?,
        emitNullOnCacheMiss: Boolean = true,
    ): Flow<ApplianceInfo?>
}
