/*
 * A release module whose only content is its inclusion of CommonReleaseModule.
 */
package com.syrerex.di

import dagger.Module

@Module(
  includes = [
    CommonReleaseModule::class
  ]
)
public abstract class ReleaseOnBoardingPrefsModule
