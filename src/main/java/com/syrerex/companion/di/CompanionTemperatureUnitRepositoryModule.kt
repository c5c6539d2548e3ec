/*
 * Declares an empty Dagger module with no bindings of its own.
 */
package com.syrerex.companion.di

import dagger.Module

@Module
abstract class CompanionTemperatureUnitRepositoryModule
