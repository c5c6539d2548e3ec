package com.syrerex.directus

/**
 * Provides [DirectusClient] as the [ApolloClientProvider].
 *
 * This gives access to the Apollo client that [DirectusClient] uses internally.
 */
abstract class ApolloClientProviderModule {
    companion object {
        /**
         * Always returns the single DirectusClient object, so all callers share one client.
         */
        fun getProvider(): ApolloClientProvider = DirectusClient
    }
}
