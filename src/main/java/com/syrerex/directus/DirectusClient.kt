package com.syrerex.directus

import android.content.Context
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.util.DispatcherProvider
import j70.c0_2
import j70.z_2
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import perf.trace.b_2
import net.jalvovia.i_2
import uc.j_2
import uc.o_2
import response.n_2
import yc.c_2

/**
 * Holds the shared Apollo client, backed by a SQL normalized cache.
 *
 * @see [ApolloClientProvider]
 */

object DirectusClient : ApolloClientProvider {
    private val log = logging()
    private lateinit var apolloClientInternal: b_2
    /**
     * Cleared at the start of init2 and set only after the new client is built, so waiters never
     * get a half-built client.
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

    private fun b_2.a_2.logAndIgnoreCacheMisses(): b_2.a_2 = c(
        CacheMissLoggingInterceptor()
    )

    /**
     * Suspends until the Apollo client is created and ready to use.
     */
    override suspend fun awaitApolloClient(): b_2 {
        // Yields in a loop with no timeout, so this never returns if init2 never runs. Checking
        // isInitialized avoids the lateinit exception.
        while (!(initialized.get() && ::apolloClientInternal.isInitialized)) {
            yield()
        }
        return apolloClientInternal
    }

    /**
     * Clears the Apollo store of the client once the client is initialized.
     */
    suspend fun clearCache() {
        // Also waits for the dispatcher provider, which the IO switch below needs.
        while (!(initialized.get() && this::dispatcherProviderInternal.isInitialized && this::apolloClientInternal.isInitialized)) {
            yield()
        }
        withContext(dispatcherProviderInternal.io()) {
            o_2.g(apolloClientInternal).d()
        }
    }

    fun getAssetsRelativeUrl(): String {
        // Throws IllegalStateException before init2 finishes, including while a re-init runs.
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
        authorizationInterceptor: z_2,
        authorizationAuthenticator: j70.b_2?,
        httpLogInterceptor: z_2,
        ok2CurlInterceptor: z_2,
        httpMethod: i_2
    ) {
        if (md.c_2.a.e()) {
            log.b(log.e(), "RecipeCatalog init server-url: $serverUrl")
        }
        //close last graphl
        if (initialized.getAndSet(false)) {
            apolloClientInternal.close()
        }
        this.dispatcherProviderInternal = dispatcherProvider
        this.assetsRelativeUrlInternal = assetsRelativeUrl
        val okBuilder = c0_2.a_2()
            .a(authorizationInterceptor)
            .a(httpLogInterceptor)
            .a(ok2CurlInterceptor)
        authorizationAuthenticator?.let { okBuilder.c(it) } //add authenticator only if not null
        // 50 * 1024 * 1024 = 52,428,800 bytes, chained with a cache in the juneapollo.db database.
        val connectionPool = n_2(50 * 1024 * 1024)
            .a(
                c_2(
                    context,
                    "juneapollo.db"
                )
            )
        // Cache misses are filtered out, so CacheAndNetwork reads yield only the network result
        // when nothing is cached.
        apolloClientInternal = o_2
            .v(
                o_2.f(
                    o_2.w(
                        o_2
                            .d(
                                gd.d_2.d(
                                    b_2
                                        .a_2()
                                        .f0(
                                            serverUrl
                                        ),
                                    okBuilder.d()
                                )
                                    .logAndIgnoreCacheMisses()
                                ,
                                connectionPool
                            )
                            .U(
                                httpMethod
                            ),
                        true
                    ),
                    j_2.CacheAndNetwork
                ),
                true
            )
            .e()
        // Must stay last: setting it earlier would let awaiters take the closed previous client.
        initialized.set(true)
    }

}
