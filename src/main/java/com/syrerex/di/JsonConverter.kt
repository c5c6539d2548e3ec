/*
 * A qualifier that marks the Json instance that JsonModule provides and jsonConverter consumes.
 */
package com.syrerex.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@MustBeDocumented
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
public annotation class JsonConverter
