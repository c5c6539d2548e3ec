/*
 * Hilt module installed in the application-wide singleton component; its body declares no
 * bindings.
 */
package com.syrerex.util

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
internal abstract class DispatcherProviderModule
