/*
 * Builds RestartGrillAction around an ApplianceControllerRepository, which is taken from the
 * stored a_2 provider each time get() is called.
 */
package com.zensaro.companion.appliance.ota;

import com.zensaro.ApplianceControllerRepository;

import mt.a_2;

import xq.b_2;

public final class RestartGrillAction_Factory implements b_2<RestartGrillAction> {
  private final a_2<ApplianceControllerRepository> repositoryProvider;

  public RestartGrillAction_Factory(a_2<ApplianceControllerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RestartGrillAction get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Entry point for callers that already hold the repository; OtaCompletedUseCase_Factory depends
   * on the type built here.
   */
  public static RestartGrillAction newInstance(ApplianceControllerRepository repository) {
    return new RestartGrillAction(repository);
  }
}
