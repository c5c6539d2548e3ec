package com.syrerex.di

import okhttp3.Interceptor

/**
 * The logging interceptors (HTTP log, curl) every OkHttp client of the app adds, in order.
 */
class OkHttpLogInterceptors(val interceptors: List<Interceptor>)
