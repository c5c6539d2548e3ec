package com.syrerex.directus

import perf.trace.b_2

/**
 * Provides access to an initialized Apollo client and a mechanism to await an initialized client.
 */
interface ApolloClientProvider {
    /**
     * Suspends until an initialized Apollo client is available and returns it.
     */
    suspend fun awaitApolloClient(): b_2
}
