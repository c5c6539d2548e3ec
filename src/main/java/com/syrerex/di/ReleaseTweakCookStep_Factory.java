/*
 * Creates ReleaseTweakCookStep through its no-argument constructor. get() and newInstance both
 * return a new object on each call.
 */
package com.syrerex.di;

import dagger.internal.Factory;

public final class ReleaseTweakCookStep_Factory implements Factory<ReleaseTweakCookStep> {
  @Override
  public ReleaseTweakCookStep get() {
    return newInstance();
  }

  public static ReleaseTweakCookStep newInstance() {
    return new ReleaseTweakCookStep();
  }

  /**
   * Holds one factory instance, created when this nested class is first loaded.
   */
  private static final class InstanceHolder {
    static final ReleaseTweakCookStep_Factory INSTANCE = new ReleaseTweakCookStep_Factory();
  }
}
