package com.zensaro.sdk.cloud.models

/**
 * Sealed, so every subclass lives in this module and package, and a when over subtypes can be
 * exhaustive.
 */
sealed class ApplianceProgram {
    /**
     * Indicates if this program is a known program as distinguished
     * from unknown program data that was received.
     */
    abstract fun isKnownProgram(): Boolean
}
