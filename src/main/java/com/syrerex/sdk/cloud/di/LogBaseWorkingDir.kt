/*
 * A Dagger qualifier for the base File used as the log working directory.
 */
package com.syrerex.sdk.cloud.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class LogBaseWorkingDir
