package com.syrerex.sdk.cloud.di

import dagger.Module

/**
 * Set of dependencies that should be cleared on environment change
 */
@Module
abstract class SdkClearOnEnvironmentChangeModule
