/*
 * Supplies SpongyCastleSrpVerifier objects, whose constructor takes no arguments.
 */
package com.zensaro.sdk.cloud.security;

import xq.b_2;

public final class SpongyCastleSrpVerifier_Factory implements b_2 {
  @Override
  public SpongyCastleSrpVerifier get() {
    return newInstance();
  }

  /**
   * The holder class is initialized only on first use, so the single shared factory is created
   * lazily and create() returns that same instance every time. The verifiers it hands out are
   * still new on each get().
   */
  public static SpongyCastleSrpVerifier_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static SpongyCastleSrpVerifier newInstance() {
    return new SpongyCastleSrpVerifier();
  }

  private static final class InstanceHolder {
    private static final SpongyCastleSrpVerifier_Factory INSTANCE = new SpongyCastleSrpVerifier_Factory();

    static SpongyCastleSrpVerifier_Factory getInstance() {
      return INSTANCE;
    }
  }
}
