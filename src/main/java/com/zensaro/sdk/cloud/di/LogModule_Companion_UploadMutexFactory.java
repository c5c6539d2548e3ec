/*
 * Supplies a kotlinx Mutex from LogModule.Companion.provideMutex through one shared factory
 * instance. get() calls provideMutex again each time, so whether callers share one lock depends on
 * that method or on scoping applied around this factory.
 */
package com.zensaro.sdk.cloud.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.sync.Mutex;

public final class LogModule_Companion_UploadMutexFactory implements Factory<Mutex> {
  @Override
  public Mutex get() {
    return uploadMutex();
  }

  public static LogModule_Companion_UploadMutexFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Mutex uploadMutex() {
    return Preconditions.checkNotNullFromProvides(LogModule.Companion.provideMutex());
  }

  private static final class InstanceHolder {
    private static final LogModule_Companion_UploadMutexFactory INSTANCE = new LogModule_Companion_UploadMutexFactory();
  }
}
