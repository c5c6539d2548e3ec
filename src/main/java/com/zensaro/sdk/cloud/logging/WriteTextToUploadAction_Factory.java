/*
 * Assembles a WriteTextToUploadAction from an i0_2 value, an ex.a_2 value, a maximum upload file
 * size in bytes and the LogDirRepository. get() resolves the four providers on each call and
 * passes them to newInstance, which constructs a new action; create() wraps the constructor.
 */
package com.zensaro.sdk.cloud.logging;

import ex.a_2;

import javax.inject.Provider;

import tw.i0_2;

import dagger.internal.Factory;

public final class WriteTextToUploadAction_Factory implements Factory<WriteTextToUploadAction> {
  private final Provider<i0_2> loggerDispatcherProvider;

  private final Provider<a_2> uploadMutexProvider;

  /**
   * The value is boxed as a Long because providers carry objects, but newInstance takes a
   * primitive long. A provider returning null makes get() throw a NullPointerException on
   * unboxing, while a value such as 5000L passes through unchanged.
   */
  private final Provider<Long> maxUploadFileSizeBytesProvider;

  private final Provider<LogDirRepository> dirRepositoryProvider;

  public WriteTextToUploadAction_Factory(Provider<i0_2> loggerDispatcherProvider,
      Provider<a_2> uploadMutexProvider, Provider<Long> maxUploadFileSizeBytesProvider,
      Provider<LogDirRepository> dirRepositoryProvider) {
    this.loggerDispatcherProvider = loggerDispatcherProvider;
    this.uploadMutexProvider = uploadMutexProvider;
    this.maxUploadFileSizeBytesProvider = maxUploadFileSizeBytesProvider;
    this.dirRepositoryProvider = dirRepositoryProvider;
  }

  @Override
  public WriteTextToUploadAction get() {
    return newInstance(loggerDispatcherProvider.get(), uploadMutexProvider.get(), maxUploadFileSizeBytesProvider.get(), dirRepositoryProvider.get());
  }

  public static WriteTextToUploadAction_Factory create(
      Provider<i0_2> loggerDispatcherProvider, Provider<a_2> uploadMutexProvider,
      Provider<Long> maxUploadFileSizeBytesProvider,
      Provider<LogDirRepository> dirRepositoryProvider) {
    return new WriteTextToUploadAction_Factory(loggerDispatcherProvider, uploadMutexProvider, maxUploadFileSizeBytesProvider, dirRepositoryProvider);
  }

  /**
   * The long parameter is unboxed at the get() call site, so direct callers of newInstance cannot
   * pass null here.
   */
  public static WriteTextToUploadAction newInstance(i0_2 loggerDispatcher,
      a_2 uploadMutex, long maxUploadFileSizeBytes, LogDirRepository dirRepository) {
    return new WriteTextToUploadAction(loggerDispatcher, uploadMutex, maxUploadFileSizeBytes, dirRepository);
  }
}
