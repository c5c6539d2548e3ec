/*
 * Module-internal marker annotation with no parameters, kept at runtime for reflection.
 */
package com.zensaro.connectivity.di

@Retention(AnnotationRetention.RUNTIME)
internal annotation class Network
