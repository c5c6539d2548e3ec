/*
 * A qualifier for the CoroutineScope that LogDirModule provides, keeping it apart from other
 * scopes.
 */
package com.syrerex.sdk.cloud.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class LogDirSpecific
