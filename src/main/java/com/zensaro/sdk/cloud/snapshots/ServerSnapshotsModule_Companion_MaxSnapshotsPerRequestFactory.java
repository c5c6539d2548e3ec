/*
 * Supplies the default per-request snapshot limit, taken from
 * ServerSnapshotsModule.Companion.defaultLimit().
 */
package com.zensaro.sdk.cloud.snapshots;

import xq.b_2;

public final class ServerSnapshotsModule_Companion_MaxSnapshotsPerRequestFactory implements b_2 {
  @Override
  public Integer get() {
    // The int from getMaxSnapshotsPerRequest is autoboxed to Integer to match the return type of
    // get().
    return getMaxSnapshotsPerRequest();
  }

  /**
   * Returns the one lazily created factory from the holder class. The factory has no fields, so a
   * single instance serves every caller.
   */
  public static ServerSnapshotsModule_Companion_MaxSnapshotsPerRequestFactory create() {
    return InstanceHolder.getInstance();
  }

  public static int getMaxSnapshotsPerRequest() {
    return ServerSnapshotsModule.Companion.defaultLimit();
  }

  private static final class InstanceHolder {
    private static final ServerSnapshotsModule_Companion_MaxSnapshotsPerRequestFactory INSTANCE = new ServerSnapshotsModule_Companion_MaxSnapshotsPerRequestFactory();

    static ServerSnapshotsModule_Companion_MaxSnapshotsPerRequestFactory getInstance() {
      return INSTANCE;
    }
  }
}
