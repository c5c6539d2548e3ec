/*
 * Dagger factory that builds a new ReleaseTweakCookStep with its no-argument constructor on each
 * get; InstanceHolder keeps one shared factory.
 */
package com.zensaro.di;

import dagger.internal.Factory;

public final class ReleaseTweakCookStep_Factory implements Factory<ReleaseTweakCookStep> {
  @Override
  public ReleaseTweakCookStep get() {
    return newInstance();
  }

  public static ReleaseTweakCookStep newInstance() {
    return new ReleaseTweakCookStep();
  }

  private static final class InstanceHolder {
    private static final ReleaseTweakCookStep_Factory INSTANCE = new ReleaseTweakCookStep_Factory();
  }
}
