/*
 * Builds the token service with Retrofit from the configured base URL and the given OkHttp client;
 * with no converter added, it yields a raw ResponseBody.
 */
package com.syrerex.directus

import com.syrerex.config.SdkConfigResolver
import com.syrerex.config.toConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class DirectusJwtTokenServiceModule {
    fun directusJwtTokenService(
        configResolver: SdkConfigResolver,
        client: OkHttpClient,
    ): DirectusJwtTokenService = Retrofit.Builder()
        .baseUrl(configResolver.getConfig().toConfig().baseUrl)
        .client(client)
        .build()
        .create(DirectusJwtTokenService::class.java)
}
