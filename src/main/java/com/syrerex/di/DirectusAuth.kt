/*
 * A qualifier annotation, kept at runtime, that tells apart injected bindings of the same type.
 */
package com.syrerex.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@MustBeDocumented
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
public annotation class DirectusAuth
