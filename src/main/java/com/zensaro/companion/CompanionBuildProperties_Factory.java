/*
 * Produces CompanionBuildProperties objects with no dependencies; get() forwards to newInstance(),
 * which constructs a new one on each call.
 */
package com.zensaro.companion;

import xq.b_2;

public final class CompanionBuildProperties_Factory implements b_2 {
  @Override
  public CompanionBuildProperties get() {
    return newInstance();
  }

  public static CompanionBuildProperties newInstance() {
    return new CompanionBuildProperties();
  }

  private static final class InstanceHolder {
    private static final CompanionBuildProperties_Factory INSTANCE = new CompanionBuildProperties_Factory();
  }
}
