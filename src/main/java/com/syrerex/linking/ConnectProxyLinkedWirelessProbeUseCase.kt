package com.syrerex.linking

interface ConnectProxyLinkedWirelessProbeUseCase {
    /**
     * Returns progress, which may be a result. The timeout defaults to 30 seconds.
     */
    suspend fun invoke(
        serial: String,
        timeoutMillis: Long = 30_000L,
    ): ConnectProxyLinkedWirelessProbeProgress
}
