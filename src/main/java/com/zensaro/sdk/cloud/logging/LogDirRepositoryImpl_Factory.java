/*
 * Assembles a LogDirRepositoryImpl from an m0_2 value and two directories, a base working
 * directory and a base upload directory. get() resolves the three providers on each call and
 * passes them to newInstance, which constructs a new repository; create() wraps the constructor.
 */
package com.zensaro.sdk.cloud.logging;

import java.io.File;

import javax.inject.Provider;

import tw.m0_2;

import dagger.internal.Factory;

public final class LogDirRepositoryImpl_Factory implements Factory<LogDirRepositoryImpl> {
  private final Provider<m0_2> loggerScopeProvider;

  /**
   * Both directory providers have the type Provider<File>, so only their position tells them
   * apart. Swapping them in the constructor, create() or newInstance still compiles but exchanges
   * the working and upload directories.
   */
  private final Provider<File> baseWorkingDirProvider;

  private final Provider<File> baseUploadDirProvider;

  public LogDirRepositoryImpl_Factory(Provider<m0_2> loggerScopeProvider,
      Provider<File> baseWorkingDirProvider, Provider<File> baseUploadDirProvider) {
    this.loggerScopeProvider = loggerScopeProvider;
    this.baseWorkingDirProvider = baseWorkingDirProvider;
    this.baseUploadDirProvider = baseUploadDirProvider;
  }

  @Override
  public LogDirRepositoryImpl get() {
    return newInstance(loggerScopeProvider.get(), baseWorkingDirProvider.get(), baseUploadDirProvider.get());
  }

  public static LogDirRepositoryImpl_Factory create(
      Provider<m0_2> loggerScopeProvider, Provider<File> baseWorkingDirProvider,
      Provider<File> baseUploadDirProvider) {
    return new LogDirRepositoryImpl_Factory(loggerScopeProvider, baseWorkingDirProvider, baseUploadDirProvider);
  }

  public static LogDirRepositoryImpl newInstance(m0_2 loggerScope, File baseWorkingDir,
      File baseUploadDir) {
    return new LogDirRepositoryImpl(loggerScope, baseWorkingDir, baseUploadDir);
  }
}
