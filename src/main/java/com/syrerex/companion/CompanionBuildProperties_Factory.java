package com.syrerex.companion;

import rz.c_2;

public final class CompanionBuildProperties_Factory implements c_2 {
  @Override
  public CompanionBuildProperties get() {
    return newInstance();
  }

  public static CompanionBuildProperties newInstance() {
    return new CompanionBuildProperties();
  }

  /**
   * The JVM creates INSTANCE only when the holder is first accessed, without locking.
   */
  private static final class InstanceHolder {
    static final CompanionBuildProperties_Factory INSTANCE = new CompanionBuildProperties_Factory();
  }
}
