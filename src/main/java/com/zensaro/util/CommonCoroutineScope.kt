/*
 * Marker annotation kept at runtime, so it is visible through reflection.
 */
package com.zensaro.util

@Retention(AnnotationRetention.RUNTIME)
annotation class CommonCoroutineScope
