/*
 * Creates ReleaseOnBoardingPrefs through its no-argument constructor. get() and newInstance both
 * return a new object on each call.
 */
package com.syrerex.di;

import dagger.internal.Factory;

public final class ReleaseOnBoardingPrefs_Factory implements Factory<ReleaseOnBoardingPrefs> {
  @Override
  public ReleaseOnBoardingPrefs get() {
    return newInstance();
  }

  public static ReleaseOnBoardingPrefs newInstance() {
    return new ReleaseOnBoardingPrefs();
  }

  /**
   * Holds one factory instance, created when this nested class is first loaded.
   */
  private static final class InstanceHolder {
    static final ReleaseOnBoardingPrefs_Factory INSTANCE = new ReleaseOnBoardingPrefs_Factory();
  }
}
