package com.zensaro.appliance

/**
 * Lookups suspend, so callers must run them inside a coroutine.
 */
interface ApplianceDisplayNameRepository {
    /**
     * @return Display name if one can be obtained, null otherwise.
     */
    suspend fun getDisplayName(applianceId: String): String?
}
