/*
 * Sets up the shared DirectusClient and then caches the country config, letting other coroutines
 * wait until that work ends. The initialize method takes the query type, builds the client with
 * URLs from the resolved config and a JWT interceptor and authenticator sharing one token
 * repository, then fetches the country config. A flag starts true and is cleared in a finally
 * block, and awaitDirectusClientInitialization loops until that happens, so initialize must be
 * started for a waiter ever to return.
 */
package com.syrerex.directus

import android.app.Application
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.config.GetCountryConfigUseCase
import com.syrerex.config.SdkConfigResolver
import com.syrerex.config.toConfig
import com.syrerex.di.DirectusAuth
import com.syrerex.di.HttpLogInterceptor
import com.syrerex.di.Ok2CurlInterceptor
import com.syrerex.rest.AuthTokenRepository
import com.syrerex.rest.JwtAuthorizationAuthenticator
import com.syrerex.rest.JwtAuthorizationInterceptor
import com.syrerex.util.ApplicationInitializer
import com.syrerex.util.DispatcherProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.yield
import okhttp3.Interceptor

/**
 * Initializes [DirectusClient].
 */
internal class DirectusClientInitializer(
    private val application: Application,
    private val configResolver: SdkConfigResolver,
    @DirectusAuth private val directusJwtRepository: AuthTokenRepository,
    private val getCountryConfigUseCase: GetCountryConfigUseCase,
    @HttpLogInterceptor private val httpLogInterceptor: Interceptor,
    @Ok2CurlInterceptor private val ok2CurlInterceptor: Interceptor,
    private val dispatcherProvider: DispatcherProvider,
    private val directusQueryTypeRepository: DirectusQueryTypeRepository,
) : ApplicationInitializer, DirectusClientInitializationRepository {

    // True until initialize() has completed.
    private val initialized = AtomicBoolean(true)

    override suspend fun initialize() = try {
        // Suspends until the query-type flow emits, and only that first value is used as the
        // client's HTTP method.
        val testQueryType = directusQueryTypeRepository.getQueryType().first()
        DirectusClient.init2(
            context = application,
            dispatcherProvider = dispatcherProvider,
            serverUrl = configResolver.getConfig().toConfig().graphqlUrl,
            assetsRelativeUrl = configResolver.getConfig().toConfig().assetsUrl,
            authorizationInterceptor = JwtAuthorizationInterceptor(directusJwtRepository),
            authorizationAuthenticator = JwtAuthorizationAuthenticator(directusJwtRepository),
            httpLogInterceptor = httpLogInterceptor,
            ok2CurlInterceptor = ok2CurlInterceptor,
            httpMethod = testQueryType,
        )
        // Runs only after init2 returns, so if client setup throws, the country config is not
        // fetched.
        getCountryConfigUseCase.fetchAndCache()
    } finally {
        // Cleared once the client setup and the country config fetch finish, even if either
        // throws, so waiters stop looping.
        initialized.set(false)
    }

    override suspend fun awaitDirectusClientInitialization() {
        // Yield until initialize() has completed.
        coroutineScope {
            // The flag is also cleared when initialize fails, so returning here does not mean the
            // client is usable.
            while (initialized.get()) {
                // This is a busy wait with no timeout; yielding gives other coroutines, including
                // a running initialize, a chance to progress.
                yield()
            }
        }
    }

    companion object {
        private val log: KmLog = logging()
    }
}
