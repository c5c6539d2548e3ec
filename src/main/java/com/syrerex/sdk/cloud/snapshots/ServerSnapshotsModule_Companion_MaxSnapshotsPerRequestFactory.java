/*
 * Exposes ServerSnapshotsModule.Companion.getMaxSnapshots() to Dagger as an Integer. The factory
 * holds no state, so create() always returns one lazily built shared instance.
 */
package com.syrerex.sdk.cloud.snapshots;

import dagger.internal.Factory;

public final class ServerSnapshotsModule_Companion_MaxSnapshotsPerRequestFactory implements Factory<Integer> {
  @Override
  public Integer get() {
    // The int result is autoboxed to Integer here and is read from the module on every call, not
    // cached.
    return provideMaxSnapshotsPerRequest();
  }

  public static ServerSnapshotsModule_Companion_MaxSnapshotsPerRequestFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static int provideMaxSnapshotsPerRequest() {
    return ServerSnapshotsModule.Companion.getMaxSnapshots();
  }

  private static final class InstanceHolder {
    private static final ServerSnapshotsModule_Companion_MaxSnapshotsPerRequestFactory INSTANCE = new ServerSnapshotsModule_Companion_MaxSnapshotsPerRequestFactory();
  }
}
