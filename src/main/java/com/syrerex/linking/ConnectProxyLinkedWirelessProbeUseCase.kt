package com.syrerex.linking

import kotlinx.coroutines.flow.Flow

interface ConnectProxyLinkedWirelessProbeUseCase {
    /**
     * Emits progress and ends with a result. The timeout defaults to 30 seconds.
     */
    suspend fun invoke(
        serial: String,
        timeoutMillis: Long = 30_000L,
    ): Flow<ConnectProxyLinkedWirelessProbeProgress>
}
