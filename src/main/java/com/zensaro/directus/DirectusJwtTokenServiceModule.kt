/*
 * Builds the Retrofit token service against the base URL resolved from the SDK config. The OkHttp
 * client gets AuthorizationInterceptor and AuthorizationAuthenticator over the same
 * AuthTokenRepository, then the two given interceptors, through the builder's a and b calls in
 * that order. Each call resolves the config again and builds a new client.
 */
package com.zensaro.directus

import com.zensaro.config.SdkConfigResolver
import com.zensaro.config.toConfig
import com.zensaro.rest.AuthTokenRepository
import com.zensaro.rest.AuthorizationAuthenticator
import com.zensaro.rest.AuthorizationInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class DirectusJwtTokenServiceModule {
    internal fun provideTokenService(
        authRepo: AuthTokenRepository,
        configResolver: SdkConfigResolver,
        httpLogInterceptor: Interceptor,
        ok2CurlInterceptor: Interceptor
    ): DirectusJwtTokenService {
        val retrofit = Retrofit.Builder()
            .baseUrl(configResolver.resolveConfig().toConfig().directusBaseUrl)
            .client(
                OkHttpClient.Builder()
                    .a(AuthorizationInterceptor(authRepo))
                    .b(AuthorizationAuthenticator(authRepo))
                    .a(httpLogInterceptor)
                    .a(ok2CurlInterceptor)
                    .build()
            )
            .build()

        return retrofit.create(DirectusJwtTokenService::class.java)
    }
}
