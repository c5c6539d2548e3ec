/*
 * Supplies an i0_2 from LogModule.Companion.provideSingleThreadDispatcher through a single
 * stateless factory instance, and rejects a null result with NullPointerException.
 */
package com.zensaro.sdk.cloud.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tw.i0_2;

public final class LogModule_Companion_DispatcherFactory implements Factory<i0_2> {
  @Override
  public i0_2 get() {
    return dispatcher();
  }

  public static LogModule_Companion_DispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static i0_2 dispatcher() {
    return Preconditions.checkNotNullFromProvides(LogModule.Companion.provideSingleThreadDispatcher());
  }

  /**
   * Built by class initialization on the first create() call, then shared by every caller.
   */
  private static final class InstanceHolder {
    private static final LogModule_Companion_DispatcherFactory INSTANCE = new LogModule_Companion_DispatcherFactory();
  }
}
