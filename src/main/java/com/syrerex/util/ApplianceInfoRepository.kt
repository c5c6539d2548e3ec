package com.syrerex.util

import kotlinx.coroutines.flow.Flow

interface ApplianceInfoRepository {

    /**
     * Results come wrapped in UIState2 and Result, so failures arrive as values rather than
     * exceptions.
     */
    fun observeApplianceInfo(applianceId: String): Flow<UIState2<Result<ApplianceInfoEntity>>>

    /**
     * Looks up appliance info first by [firstBySku], then by [thenByModel].
     */
    fun get(
        firstBySku: String,
        thenByModel: String,
        emitNullOnCacheMiss: Boolean = true,
    ): Flow<UIState2<Result<ApplianceInfoEntity?>>>
}
