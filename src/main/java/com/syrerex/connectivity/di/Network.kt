/*
 * Declares an annotation kept at runtime, so reflection can read it.
 */
package com.syrerex.connectivity.di

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class Network
