/*
 * Builds ReloadActiveSessionHistoryUseCase objects for the b_2 contract, and each get() returns a
 * new instance because the use case takes no constructor arguments.
 */
package com.zensaro.companion.appliance.cook;

import xq.b_2;

public final class ReloadActiveSessionHistoryUseCase_Factory implements b_2<ReloadActiveSessionHistoryUseCase> {
  @Override
  public ReloadActiveSessionHistoryUseCase get() {
    return newInstance();
  }

  public static ReloadActiveSessionHistoryUseCase newInstance() {
    return new ReloadActiveSessionHistoryUseCase();
  }

  private static final class InstanceHolder {
    private static final ReloadActiveSessionHistoryUseCase_Factory INSTANCE = new ReloadActiveSessionHistoryUseCase_Factory();
  }
}
