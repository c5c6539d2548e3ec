/*
 * Bundles four release modules into one Dagger module. All four of them include
 * CommonReleaseModule.
 */
package com.syrerex.di

import dagger.Module

@Module(
  includes = [
    ReleaseCountryIsoRepositoryModule::class,
    ReleaseOnBoardingPrefsModule::class,
    ReleaseDirectusQueryTypeRepositoryModule::class,
    ReleaseTweakCookStepModule::class
  ]
)
public abstract class DirectusModule
