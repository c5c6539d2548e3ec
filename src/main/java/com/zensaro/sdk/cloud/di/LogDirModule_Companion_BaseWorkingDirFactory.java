/*
 * Supplies a File to the dependency graph by resolving the Application on each get() and passing
 * it to LogDirModule.Companion.provideCacheDir. The static baseWorkingDir makes the same call for
 * component code that holds no factory instance.
 */
package com.zensaro.sdk.cloud.di;

import android.app.Application;

import java.io.File;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LogDirModule_Companion_BaseWorkingDirFactory implements Factory<File> {
  private final Provider<Application> applicationProvider;

  public LogDirModule_Companion_BaseWorkingDirFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public File get() {
    return baseWorkingDir(applicationProvider.get());
  }

  public static LogDirModule_Companion_BaseWorkingDirFactory create(
      Provider<Application> applicationProvider) {
    return new LogDirModule_Companion_BaseWorkingDirFactory(applicationProvider);
  }

  public static File baseWorkingDir(Application application) {
    // A null from provideCacheDir throws NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(LogDirModule.Companion.provideCacheDir(application));
  }
}
