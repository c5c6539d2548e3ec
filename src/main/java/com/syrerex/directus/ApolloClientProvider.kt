package com.syrerex.directus

import com.apollographql.apollo.ApolloClient

/**
 * Provides access to an initialized Apollo client and a mechanism to await an initialized client.
 */
interface ApolloClientProvider {
    /**
     * Suspends until an initialized Apollo client is available and returns it.
     */
    suspend fun awaitApolloClient(): ApolloClient
}
