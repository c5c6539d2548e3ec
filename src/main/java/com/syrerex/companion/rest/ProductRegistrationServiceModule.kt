/*
 * Builds the registration service from a supplied JSON converter, HTTP client and the base URL
 * taken from the resolved SDK config.
 */
package com.syrerex.companion.rest

import com.syrerex.config.SdkConfigResolver
import com.syrerex.config.toConfig
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

class ProductRegistrationServiceModule {

    fun createService(
        jsonConverter: Converter.Factory,
        configResolver: SdkConfigResolver,
        client: OkHttpClient
    ): ProductRegistrationService {
        // The config is read once here, so a later config change needs a new service.
        return Retrofit.Builder()
            .addConverterFactory(jsonConverter)
            .baseUrl(configResolver.getConfig().toConfig().baseUrl)
            .client(client)
            .build()
            .create(ProductRegistrationService::class.java)
    }
}
