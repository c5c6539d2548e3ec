/*
 * Builds ReloadActiveSessionHistoryUseCase with no dependencies. get() and newInstance both run
 * the no-argument constructor, so every call returns a new object.
 */
package com.syrerex.companion.appliance.cook;

import dagger.internal.Factory;

public final class ReloadActiveSessionHistoryUseCase_Factory implements Factory<ReloadActiveSessionHistoryUseCase> {
  @Override
  public ReloadActiveSessionHistoryUseCase get() {
    return newInstance();
  }

  public static ReloadActiveSessionHistoryUseCase newInstance() {
    return new ReloadActiveSessionHistoryUseCase();
  }

  /**
   * Holds one shared factory instance, created lazily when the JVM first loads this holder.
   */
  private static final class InstanceHolder {
    static final ReloadActiveSessionHistoryUseCase_Factory INSTANCE = new ReloadActiveSessionHistoryUseCase_Factory();
  }
}
