/*
 * Builds the HTTP stack behind WeberApiService. Two logging interceptors go into
 * OkHttpLogInterceptors, then into the OkHttpClient, and Retrofit then uses that client and the
 * JSON converter. None of these providers is scoped, so each injection builds a new client and
 * Retrofit.
 */
package com.syrerex.di

import com.syrerex.connectivity.KmOkHttpLogger
import com.syrerex.rest.addInterceptors
import com.syrerex.weberid.rest.WeberApiService
import com.syrerex.weberid.rest.WeberIdRedirectInterceptor
import dagger.Module
import dagger.Provides
import kotlinx.serialization.json.Json
import org.lighthousegames.logging.LogLevel
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.TimeUnit

@Module
public abstract class HttpModule {
    public companion object {
        @Provides
        @HttpLogInterceptor
        public fun httpLogInterceptor(): Interceptor = KmOkHttpLogger.createInterceptor(LogLevel.Debug, HttpLoggingInterceptor.Level.BODY)

        @Provides
        public fun jsonConverter(@JsonConverter json: Json): Converter.Factory =
            json.asConverterFactory(
                "application/json".toMediaType()
            )

        @Provides
        public fun loggingInterceptors(
            @HttpLogInterceptor httpLogInterceptor: Interceptor,
            @Ok2CurlInterceptor curlInterceptor: Interceptor
        ): OkHttpLogInterceptors = OkHttpLogInterceptors(listOf(httpLogInterceptor, curlInterceptor))

        @Provides
        public fun provideRetrofit(okHttpClient: OkHttpClient, converterFactory: Converter.Factory): Retrofit =
            Retrofit
                .Builder()
                .baseUrl("https://shop-api.example/")
                .client(okHttpClient)
                .addConverterFactory(converterFactory)
                .build()

        @Provides
        public fun provideWeberApiService(retrofit: Retrofit): WeberApiService = retrofit.create(WeberApiService::class.java)

        /**
         * Connect, read and write each give up after 30 seconds. WeberIdRedirectInterceptor is
         * added as a network interceptor, so OkHttp runs it for each network request, including
         * each hop of a followed redirect, not once per call.
         */
        @Provides
        public fun weberIdOkHttpClient(logInterceptors: OkHttpLogInterceptors): OkHttpClient =
            OkHttpClient
                .Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptors(logInterceptors.interceptors)
                .addNetworkInterceptor(WeberIdRedirectInterceptor())
                .build()
    }
}
