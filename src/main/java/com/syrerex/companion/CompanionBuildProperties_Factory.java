/*
 * Creates CompanionBuildProperties for Dagger with no dependencies. get() forwards to
 * newInstance(), so every call builds a new object.
 */
package com.syrerex.companion;

import dagger.internal.Factory;

public final class CompanionBuildProperties_Factory implements Factory<CompanionBuildProperties> {
  @Override
  public CompanionBuildProperties get() {
    return newInstance();
  }

  public static CompanionBuildProperties newInstance() {
    return new CompanionBuildProperties();
  }

  private static final class InstanceHolder {
    static final CompanionBuildProperties_Factory INSTANCE = new CompanionBuildProperties_Factory();
  }
}
