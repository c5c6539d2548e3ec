@file:JvmName("ApolloClientProviderKt")

package com.syrerex.directus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.apollographql.apollo.ApolloClient

/**
 * Await an initialized Apollo client and provide it in a flow
 */
fun ApolloClientProvider.asFlow(): Flow<ApolloClient> = flow {
    // Each collector waits for the client, receives it once, then completes.
    emit(awaitApolloClient())
}
