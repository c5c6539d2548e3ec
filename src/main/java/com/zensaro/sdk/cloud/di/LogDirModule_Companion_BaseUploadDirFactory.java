/*
 * Supplies a File to the dependency graph by resolving the Application on each get() and passing
 * it to LogDirModule.Companion.provideUploadDir. The static baseUploadDir makes the same call for
 * component code that holds no factory instance.
 */
package com.zensaro.sdk.cloud.di;

import android.app.Application;

import java.io.File;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LogDirModule_Companion_BaseUploadDirFactory implements Factory<File> {
  private final Provider<Application> applicationProvider;

  public LogDirModule_Companion_BaseUploadDirFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public File get() {
    return baseUploadDir(applicationProvider.get());
  }

  public static LogDirModule_Companion_BaseUploadDirFactory create(
      Provider<Application> applicationProvider) {
    return new LogDirModule_Companion_BaseUploadDirFactory(applicationProvider);
  }

  public static File baseUploadDir(Application application) {
    // A null from provideUploadDir throws NullPointerException here, so no caller receives a null
    // File.
    return Preconditions.checkNotNullFromProvides(LogDirModule.Companion.provideUploadDir(application));
  }
}
