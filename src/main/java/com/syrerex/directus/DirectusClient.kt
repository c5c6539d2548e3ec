/*
 * Keeps one process-wide Apollo client for Directus, created by init2 with an OkHttp stack and a
 * memory cache in front of a SQL cache. The initialized flag guards the lateinit fields: init2
 * clears it while rebuilding and sets it only at the end. awaitApolloClient and clearCache wait
 * cooperatively until it is set, while getAssetsRelativeUrl throws if it is not.
 */
package com.syrerex.directus

import android.content.Context
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.util.DispatcherProvider
import okhttp3.OkHttpClient
import okhttp3.Interceptor
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.http.HttpMethod
import com.apollographql.apollo.cache.normalized.FetchPolicy
import com.apollographql.apollo.cache.normalized.apolloStore
import com.apollographql.apollo.cache.normalized.api.MemoryCacheFactory
import com.apollographql.apollo.cache.normalized.fetchPolicy
import com.apollographql.apollo.cache.normalized.normalizedCache
import com.apollographql.apollo.cache.normalized.sql.SqlNormalizedCacheFactory
import com.apollographql.apollo.cache.normalized.storePartialResponses
import com.apollographql.apollo.cache.normalized.writeToCacheAsynchronously
import com.apollographql.apollo.network.okHttpClient

/**
 * Holds the shared Apollo client, backed by a SQL normalized cache.
 *
 * @see [ApolloClientProvider]
 */

object DirectusClient : ApolloClientProvider {
    private val log = logging()
    private lateinit var apolloClientInternal: ApolloClient
    /**
     * False before the first init2 and during any rebuild, so waiters never pick up a client that
     * is closed or half-built.
     */
    private val initialized = AtomicBoolean(false)
    private lateinit var dispatcherProviderInternal: DispatcherProvider
    private lateinit var assetsRelativeUrlInternal: String

    fun getLog(): KmLog {
        return log
    }

    private fun checkInitialized() {
        if (!this.initialized.get()) {
            throw IllegalStateException("Was init(serverUrl: String, context: Context) called?")
        }
    }

    /**
     * Registers the interceptor on the Apollo chain, where it sees every response, including those
     * served from cache.
     */
    private fun ApolloClient.Builder.logAndIgnoreCacheMisses(): ApolloClient.Builder = addInterceptor(
        CacheMissLoggingInterceptor()
    )

    /**
     * Suspends until the Apollo client is created and ready to use.
     */
    override suspend fun awaitApolloClient(): ApolloClient {
        // A busy loop that yields on every pass; if init2 is never called, it never returns and
        // keeps its coroutine spinning.
        while (!(initialized.get() && ::apolloClientInternal.isInitialized)) {
            yield()
        }
        return apolloClientInternal
    }

    /**
     * Clears the Apollo store of the client once the client is initialized.
     */
    suspend fun clearCache() {
        // Also waits for the dispatcher provider, because the clear below runs on its IO
        // dispatcher.
        while (!(initialized.get() && this::dispatcherProviderInternal.isInitialized && this::apolloClientInternal.isInitialized)) {
            yield()
        }
        // Clearing the store touches the SQL cache file, so it runs off the caller's dispatcher.
        withContext(dispatcherProviderInternal.io()) {
            apolloClientInternal.apolloStore.clearAll()
        }
    }

    fun getAssetsRelativeUrl(): String {
        checkInitialized()
        return assetsRelativeUrlInternal
    }

    /**
     * This should only be called once to initialize this instance.
     * If called a second time, it will close the existing client and re-create it.
     */
    fun init2(
        context : Context,
        dispatcherProvider: DispatcherProvider,
        serverUrl : String,
        assetsRelativeUrl : String,
        authorizationInterceptor: Interceptor,
        authorizationAuthenticator: okhttp3.Authenticator?,
        httpLogInterceptor: Interceptor,
        ok2CurlInterceptor: Interceptor,
        httpMethod: HttpMethod
    ) {
        log.d { "RecipeCatalog init server-url: $serverUrl" }
        //close last graphl
        if (initialized.getAndSet(false)) {
            // getAndSet returns true only if a client already exists. It closes that client and
            // also leaves the flag false until the new one is ready.
            apolloClientInternal.close()
        }
        this.dispatcherProviderInternal = dispatcherProvider
        this.assetsRelativeUrlInternal = assetsRelativeUrl
        // OkHttp runs application interceptors in the order they are added, so the log and curl
        // interceptors see requests after the authorization interceptor has handled them.
        val okBuilder = OkHttpClient.Builder()
            .addInterceptor(authorizationInterceptor)
            .addInterceptor(httpLogInterceptor)
            .addInterceptor(ok2CurlInterceptor)
        // OkHttp calls the authenticator only when a response asks for authentication, such as a
        // 401.
        authorizationAuthenticator?.let { okBuilder.authenticator(it) } //add authenticator only if not null
        // 50 * 1024 * 1024 = 52,428,800 bytes of in-memory cache, consulted before the SQL cache
        // stored in the named database file.
        val connectionPool = MemoryCacheFactory(50 * 1024 * 1024)
            .chain(
                SqlNormalizedCacheFactory(
                    context,
                    "juneapollo.db"
                )
            )
        // Partial responses are cached, and cache writes happen asynchronously. CacheAndNetwork is
        // only the default, so each call can still choose its own policy.
        apolloClientInternal = ApolloClient.Builder()
            .serverUrl(
                serverUrl
            )
            .okHttpClient(
                okBuilder.build()
            )
            .logAndIgnoreCacheMisses()
            .normalizedCache(
                connectionPool
            )
            .httpMethod(
                httpMethod
            )
            .storePartialResponses(true)
            .fetchPolicy(FetchPolicy.CacheAndNetwork)
            .writeToCacheAsynchronously(true)
            .build()
        // Set last so awaiters resume only once the fields above hold the new values.
        initialized.set(true)
    }

}
