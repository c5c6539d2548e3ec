/*
 * A Dagger qualifier for the base File under which log uploads are kept.
 */
package com.syrerex.sdk.cloud.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class LogBaseUploadDir
