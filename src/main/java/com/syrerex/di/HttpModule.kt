package com.syrerex.di

import a30.a1_2
import com.syrerex.connectivity.KmOkHttpLogger
import com.syrerex.rest.addInterceptors
import com.syrerex.weberid.rest.WeberApiService
import com.syrerex.weberid.rest.WeberIdRedirectInterceptor
import dagger.Module
import dagger.Provides
import kotlinx.serialization.json.Json
import app.logging2.f_2
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import zy.c_2
import java.util.concurrent.TimeUnit

@Module
public abstract class HttpModule {
    public companion object {
        /**
         * Level.BODY logs full request and response bodies.
         */
        @Provides
        @HttpLogInterceptor
        public fun loggingInterceptor(): Interceptor = KmOkHttpLogger.createInterceptor(f_2.Debug, HttpLoggingInterceptor.Level.BODY)

        @Provides
        public fun converterFactory(@JsonConverter json: Json): Converter.Factory =
            c_2.a(
                json,
                "application/json".toMediaType()
            )

        @Provides
        public fun logInterceptors(
            @HttpLogInterceptor httpLogInterceptor: Interceptor,
            @Ok2CurlInterceptor curlInterceptor: Interceptor
        ): OkHttpLogInterceptors = OkHttpLogInterceptors(a1_2.i(httpLogInterceptor, curlInterceptor))

        /**
         * Retrofit rejects a base URL without a trailing "/". Relative endpoint paths resolve
         * under it.
         */
        @Provides
        public fun retrofit(okHttpClient: OkHttpClient, converterFactory: Converter.Factory): Retrofit =
            Retrofit
                .Builder()
                .baseUrl("https://shop-api.example/")
                .client(okHttpClient)
                .addConverterFactory(converterFactory)
                .build()

        @Provides
        public fun weberApiService(retrofit: Retrofit): WeberApiService = retrofit.create(WeberApiService::class.java)

        /**
         * These providers are unscoped, so every injection builds a new client and a new Retrofit.
         */
        @Provides
        public fun okHttpClient(logInterceptors: OkHttpLogInterceptors): OkHttpClient =
            OkHttpClient
                .Builder()
                .f(30, TimeUnit.SECONDS)
                .U(30, TimeUnit.SECONDS)
                .X(30, TimeUnit.SECONDS)
                .addInterceptors(logInterceptors.interceptors)
                .b(WeberIdRedirectInterceptor())
                .build()
    }
}
