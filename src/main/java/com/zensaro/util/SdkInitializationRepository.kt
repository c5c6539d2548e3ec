package com.zensaro.util

/**
 * Runs SDK initialization.
 */
interface SdkInitializationRepository {
    /**
     * Suspending lets implementations wait on initialization work without blocking the calling
     * thread.
     */
    suspend fun initialize()
}
