/*
 * Supplies SpongyCastleSrpVerifier objects for Dagger. The verifier needs no dependencies, so
 * get() just delegates to newInstance(), which constructs a fresh verifier on each call.
 */
package com.syrerex.sdk.cloud.security;

import dagger.internal.Factory;

public final class SpongyCastleSrpVerifier_Factory implements Factory<SpongyCastleSrpVerifier> {
  @Override
  public SpongyCastleSrpVerifier get() {
    return newInstance();
  }

  public static SpongyCastleSrpVerifier newInstance() {
    return new SpongyCastleSrpVerifier();
  }

  private static final class InstanceHolder {
    private static final SpongyCastleSrpVerifier_Factory INSTANCE = new SpongyCastleSrpVerifier_Factory();
  }
}
