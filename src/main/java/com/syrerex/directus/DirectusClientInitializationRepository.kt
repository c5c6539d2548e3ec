package com.syrerex.directus

/**
 * Lets callers wait until the Directus client has been set up.
 */
interface DirectusClientInitializationRepository {
    suspend fun awaitDirectusClientInitialization()
}
