/*
 * Creates IsApplianceUpdateRequiredUseCase around a GetOtaStatusUseCase. get() resolves the stored
 * provider, casts the result and hands it to newInstance, which builds a new instance each time.
 */
package com.zensaro.appliance.ota;

import mt.a_2;

import xq.b_2;

public final class IsApplianceUpdateRequiredUseCase_Factory implements b_2 {
  /**
   * Must supply a GetOtaStatusUseCase, or the cast in get() throws ClassCastException.
   */
  private final a_2 getOtaStatusUseCaseProvider;

  public IsApplianceUpdateRequiredUseCase_Factory(
      a_2 getOtaStatusUseCaseProvider) {
    this.getOtaStatusUseCaseProvider = getOtaStatusUseCaseProvider;
  }

  @Override
  public IsApplianceUpdateRequiredUseCase get() {
    return newInstance((GetOtaStatusUseCase) getOtaStatusUseCaseProvider.get());
  }

  public static IsApplianceUpdateRequiredUseCase newInstance(
      GetOtaStatusUseCase getOtaStatusUseCase) {
    return new IsApplianceUpdateRequiredUseCase(getOtaStatusUseCase);
  }
}
