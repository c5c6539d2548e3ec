@file:JvmName("ApplianceInfoRepositoryKt")

package com.syrerex.util

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Awaits the first non-null value for [applianceId], or null if [timeoutMillis] elapses first.
 */
suspend fun ApplianceInfoRepository.awaitOrNull(
    applianceId: String,
    timeoutMillis: Long = 30_000,
) =
    withTimeoutOrNull(timeoutMillis) {
        // Returns the first non-null info. Null means nothing arrived within timeoutMillis
        // (30 000 ms by default).
        observeApplianceInfo(applianceId).filterNotNull().first()
    }
