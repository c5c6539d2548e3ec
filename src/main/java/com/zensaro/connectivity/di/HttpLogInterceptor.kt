/*
 * Marker annotation with no parameters, kept at runtime for reflection.
 */
package com.zensaro.connectivity.di

@Retention(AnnotationRetention.RUNTIME)
annotation class HttpLogInterceptor
