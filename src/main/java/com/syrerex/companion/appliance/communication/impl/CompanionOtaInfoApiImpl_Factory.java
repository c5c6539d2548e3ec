/*
 * Builds CompanionOtaInfoApiImpl with no dependencies. get() delegates to newInstance, which calls
 * the no-argument constructor on every call.
 */
package com.syrerex.companion.appliance.communication.impl;

import dagger.internal.Factory;

public final class CompanionOtaInfoApiImpl_Factory implements Factory<CompanionOtaInfoApiImpl> {
  @Override
  public CompanionOtaInfoApiImpl get() {
    return newInstance();
  }

  public static CompanionOtaInfoApiImpl newInstance() {
    return new CompanionOtaInfoApiImpl();
  }

  /**
   * Holds one shared factory object, created lazily when this holder class is first loaded.
   */
  private static final class InstanceHolder {
    static final CompanionOtaInfoApiImpl_Factory INSTANCE = new CompanionOtaInfoApiImpl_Factory();
  }
}
