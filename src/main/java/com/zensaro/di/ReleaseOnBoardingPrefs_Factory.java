/*
 * Dagger factory that builds a new ReleaseOnBoardingPrefs with its no-argument constructor on each
 * get; InstanceHolder keeps one shared factory.
 */
package com.zensaro.di;

import dagger.internal.Factory;

public final class ReleaseOnBoardingPrefs_Factory implements Factory<ReleaseOnBoardingPrefs> {
  @Override
  public ReleaseOnBoardingPrefs get() {
    return newInstance();
  }

  public static ReleaseOnBoardingPrefs newInstance() {
    return new ReleaseOnBoardingPrefs();
  }

  private static final class InstanceHolder {
    private static final ReleaseOnBoardingPrefs_Factory INSTANCE = new ReleaseOnBoardingPrefs_Factory();
  }
}
