/*
 * Supplies a CoroutineScope from LogDirModule.Companion.provideScope, which takes no inputs, so
 * one shared factory instance serves every caller.
 */
package com.zensaro.sdk.cloud.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

public final class LogDirModule_Companion_ScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return scope();
  }

  public static LogDirModule_Companion_ScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope scope() {
    return Preconditions.checkNotNullFromProvides(LogDirModule.Companion.provideScope());
  }

  /**
   * The JVM initializes this holder once, on the first create() call, so every caller gets the
   * same factory object without any locking in create().
   */
  private static final class InstanceHolder {
    private static final LogDirModule_Companion_ScopeFactory INSTANCE = new LogDirModule_Companion_ScopeFactory();
  }
}
