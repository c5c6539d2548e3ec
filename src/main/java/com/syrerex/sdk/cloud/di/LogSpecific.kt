/*
 * A qualifier shared by LogModule's providers and LogComponent's matching getters.
 */
package com.syrerex.sdk.cloud.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class LogSpecific
