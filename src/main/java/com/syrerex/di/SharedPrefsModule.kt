/*
 * An empty Dagger module that adds no bindings of its own.
 */
package com.syrerex.di

import dagger.Module

@Module
public abstract class SharedPrefsModule
