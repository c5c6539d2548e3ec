/*
 * Supplies SanityCheckWebSocketBytesAction objects, which need no dependencies: each get() builds
 * a fresh one through newInstance, while create() hands out one shared factory.
 */
package com.syrerex.sdk.cloud.socket;

import dagger.internal.Factory;

public final class SanityCheckWebSocketBytesAction_Factory implements Factory {
  @Override
  public SanityCheckWebSocketBytesAction get() {
    return newInstance();
  }

  public static SanityCheckWebSocketBytesAction_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static SanityCheckWebSocketBytesAction newInstance() {
    return new SanityCheckWebSocketBytesAction();
  }

  /**
   * Holder idiom: the JVM initializes this class, and so INSTANCE, once and thread-safely on the
   * first getInstance call.
   */
  private static final class InstanceHolder {
    private static final SanityCheckWebSocketBytesAction_Factory INSTANCE = new SanityCheckWebSocketBytesAction_Factory();

    static SanityCheckWebSocketBytesAction_Factory getInstance() {
      return INSTANCE;
    }
  }
}
