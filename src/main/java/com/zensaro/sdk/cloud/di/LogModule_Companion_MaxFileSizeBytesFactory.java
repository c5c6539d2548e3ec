/*
 * Supplies a Long made from the long that LogModule.Companion.provideTimeoutMillis returns,
 * through one shared stateless factory instance.
 */
package com.zensaro.sdk.cloud.di;

import dagger.internal.Factory;

public final class LogModule_Companion_MaxFileSizeBytesFactory implements Factory<Long> {
  @Override
  public Long get() {
    // The primitive long from maxFileSizeBytes is autoboxed to Long here; a primitive cannot be
    // null, so no null check is made.
    return maxFileSizeBytes();
  }

  public static LogModule_Companion_MaxFileSizeBytesFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static long maxFileSizeBytes() {
    return LogModule.Companion.provideTimeoutMillis();
  }

  private static final class InstanceHolder {
    private static final LogModule_Companion_MaxFileSizeBytesFactory INSTANCE = new LogModule_Companion_MaxFileSizeBytesFactory();
  }
}
