/*
 * Builds a Retrofit client for ProductRegistrationService that exchanges JSON, takes its base URL
 * from the resolved SDK config and authorizes calls through the given AuthTokenRepository.
 */
package com.zensaro.companion.rest

import com.zensaro.config.SdkConfigResolver
import com.zensaro.config.toConfig
import com.zensaro.rest.AuthTokenRepository
import com.zensaro.rest.AuthorizationAuthenticator
import com.zensaro.rest.AuthorizationInterceptor
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class ProductRegistrationServiceModule {

    fun provideProductRegistrationService(
        authRepo: AuthTokenRepository,
        configResolver: SdkConfigResolver,
        httpLogInterceptor: Interceptor,
        ok2CurlInterceptor: Interceptor
    ): ProductRegistrationService {
        // encodeDefaults writes properties still holding their default values into request bodies
        // instead of omitting them.
        val json = Json { encodeDefaults = true }
        val mediaType = "application/json".toMediaType()

        return Retrofit.Builder()
            .addConverterFactory(json.asConverterFactory(mediaType))
            .baseUrl(configResolver.resolveConfig().toConfig().baseUrl)
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(AuthorizationInterceptor(authRepo))
                    .authenticator(AuthorizationAuthenticator(authRepo))
                    .addInterceptor(httpLogInterceptor)
                    .addInterceptor(ok2CurlInterceptor)
                    .build()
            )
            .build()
            .create(ProductRegistrationService::class.java)
    }
}
