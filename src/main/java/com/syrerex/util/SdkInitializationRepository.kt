/*
 * Declares one suspend function that takes nothing and returns Unit, for callers to suspend on.
 */
package com.syrerex.util

interface SdkInitializationRepository {
    suspend fun awaitInitialized()
}
