/*
 * Drops every response whose exception is a normalized or HTTP cache miss, logging it at debug
 * level through the DirectusClient logger, and passes every other response through unchanged.
 * DirectusClient adds it to its Apollo client and sets CacheAndNetwork as the default fetch
 * policy, so a cold cache does not reach collectors as an error response.
 */
package com.syrerex.directus

import com.apollographql.apollo.exception.ApolloCompositeException
import com.apollographql.apollo.exception.ApolloGraphQLException
import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.exception.ApolloNetworkException
import com.apollographql.apollo.exception.ApolloParseException
import com.apollographql.apollo.exception.ApolloWebSocketClosedException
import com.apollographql.apollo.exception.ApolloWebSocketForceCloseException
import com.apollographql.apollo.exception.AutoPersistedQueriesNotSupported
import com.apollographql.apollo.exception.CacheMissException
import com.apollographql.apollo.exception.DefaultApolloException
import com.apollographql.apollo.exception.HttpCacheMissException
import com.apollographql.apollo.exception.JsonDataException
import com.apollographql.apollo.exception.JsonEncodingException
import com.apollographql.apollo.exception.MissingValueException
import com.apollographql.apollo.exception.NoDataException
import com.apollographql.apollo.exception.NullOrMissingField
import com.apollographql.apollo.exception.RouterError
import com.apollographql.apollo.exception.SubscriptionConnectionException
import com.apollographql.apollo.exception.SubscriptionOperationException
import com.apollographql.apollo.api.ApolloRequest
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.interceptor.ApolloInterceptor
import com.apollographql.apollo.interceptor.ApolloInterceptorChain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

/**
 * Holds no state, so one instance can serve any number of concurrent requests.
 */
class CacheMissLoggingInterceptor : ApolloInterceptor {
    override fun <D : Operation.Data> intercept(
        request: ApolloRequest<D>,
        chain: ApolloInterceptorChain
    ): Flow<ApolloResponse<D>> {
        // Filters the downstream flow rather than catching anything: responses still arrive in
        // order, and only cache-miss ones are removed.
        return chain.proceed(request)
            .filter {
                // There is no else branch, so this when, used as the filter's Boolean result, must
                // cover every exception type the response can carry for the code to compile.
                when(val exception = it.exception) {
                    is CacheMissException,
                    is HttpCacheMissException -> {
                        val log = DirectusClient.getLog()
                        // The message is built lazily inside the lambda, so it costs nothing when
                        // debug logging is off.
                        log.d { "cache miss - ${exception.message}" }
                        // Returning false removes this response from the flow entirely; a
                        // collector sees no emission for the cache attempt.
                        false
                    }
                    // Keep all exceptions for general error handling.
                    is ApolloCompositeException,
                    is ApolloGraphQLException,
                    is ApolloHttpException,
                    is ApolloNetworkException,
                    is ApolloParseException,
                    is ApolloWebSocketClosedException,
                    ApolloWebSocketForceCloseException,
                    is AutoPersistedQueriesNotSupported,
                    is DefaultApolloException,
                    is JsonDataException,
                    is JsonEncodingException,
                    is MissingValueException,
                    is NoDataException,
                    is NullOrMissingField,
                    is RouterError,
                    is SubscriptionConnectionException,
                    is SubscriptionOperationException
                    -> true
                    // A null exception means a normal response with data, which is always kept.
                    null -> true
                }
            }
    }
}
