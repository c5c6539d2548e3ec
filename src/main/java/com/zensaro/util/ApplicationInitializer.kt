package com.zensaro.util

/**
 * Application-wide startup hook; initialize suspends, so it must be called from a coroutine.
 */
interface ApplicationInitializer {
    /**
     * Performs application-wide initialization.
     */
    suspend fun initialize()
}
