package com.syrerex.connectivity

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.lighthousegames.logging.LogLevel
import org.lighthousegames.logging.logging

/**
 * Writes OkHttp's request and response log lines to KmLogging.
 */
object KmOkHttpLogger {
    private val log = logging("OkHttp")

    /**
     * An interceptor that logs at [logLevel] detail, each line at [kmLogLevel]; Off logs nothing.
     */
    fun createInterceptor(kmLogLevel: LogLevel, logLevel: HttpLoggingInterceptor.Level): Interceptor =
        HttpLoggingInterceptor { message ->
            when (kmLogLevel) {
                LogLevel.Verbose -> log.v { message }
                LogLevel.Debug -> log.d { message }
                LogLevel.Info -> log.i { message }
                LogLevel.Warn -> log.w { message }
                LogLevel.Error -> log.e { message }
                LogLevel.Off -> Unit
            }
        }.apply { level = logLevel }
}
