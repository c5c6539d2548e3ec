/*
 * Builds the shared HTTP logging interceptor through KmOkHttpLogger, logging at debug level and
 * recording full request and response bodies, headers included.
 */
package com.zensaro.connectivity.di

import com.zensaro.connectivity.KmOkHttpLogger
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.lighthousegames.logging.LogLevel

abstract class CommonConnectivityModule {

    companion object {
        fun provideHttpLogInterceptor(): Interceptor {
            return KmOkHttpLogger.createInterceptor(
                kmLogLevel = LogLevel.Debug,
                logLevel = HttpLoggingInterceptor.Level.BODY
            )
        }
    }

}
