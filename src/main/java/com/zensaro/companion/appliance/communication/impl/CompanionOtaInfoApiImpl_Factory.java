/*
 * Builds CompanionOtaInfoApiImpl objects for the b_2 contract, and each get() returns a new
 * instance because the implementation takes no constructor arguments.
 */
package com.zensaro.companion.appliance.communication.impl;

import xq.b_2;

public final class CompanionOtaInfoApiImpl_Factory implements b_2<CompanionOtaInfoApiImpl> {
  @Override
  public CompanionOtaInfoApiImpl get() {
    return newInstance();
  }

  public static CompanionOtaInfoApiImpl newInstance() {
    return new CompanionOtaInfoApiImpl();
  }

  private static final class InstanceHolder {
    private static final CompanionOtaInfoApiImpl_Factory INSTANCE = new CompanionOtaInfoApiImpl_Factory();
  }
}
