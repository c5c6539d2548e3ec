/*
 * Builds PairOvenUseCase from an ApplianceManager. The constructor stores the manager's provider.
 * get() resolves it and passes the manager to the static newInstance, which constructs a new use
 * case on each call.
 */
package com.zensaro.companion.appliance;

import com.zensaro.sdk.cloud.ApplianceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PairOvenUseCase_Factory implements Factory<PairOvenUseCase> {
  private final Provider<ApplianceManager> applianceManagerProvider;

  public PairOvenUseCase_Factory(Provider<ApplianceManager> applianceManagerProvider) {
    this.applianceManagerProvider = applianceManagerProvider;
  }

  @Override
  public PairOvenUseCase get() {
    return newInstance(applianceManagerProvider.get());
  }

  public static PairOvenUseCase newInstance(ApplianceManager applianceManager) {
    return new PairOvenUseCase(applianceManager);
  }
}
