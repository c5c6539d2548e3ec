/*
 * Supplies RestartGrillAction to Dagger. get() resolves one ApplianceControllerRepository and
 * passes it through newInstance to the constructor.
 */
package com.syrerex.companion.appliance.ota;

import com.syrerex.ApplianceControllerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RestartGrillAction_Factory implements Factory<RestartGrillAction> {
  private final Provider<ApplianceControllerRepository> repositoryProvider;

  private RestartGrillAction_Factory(Provider<ApplianceControllerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RestartGrillAction get() {
    // Every call constructs a new RestartGrillAction. Whether the repository is shared depends on
    // its binding elsewhere.
    return newInstance(repositoryProvider.get());
  }

  public static RestartGrillAction newInstance(ApplianceControllerRepository repository) {
    return new RestartGrillAction(repository);
  }
}
