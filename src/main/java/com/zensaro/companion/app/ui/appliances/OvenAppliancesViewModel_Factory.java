/*
 * Builds an OvenAppliancesViewModel from one a_2 source whose value get() casts to
 * PairOvenUseCase, so every get() call constructs a new view model. newInstance does the same for
 * a caller that already holds the use case.
 */
package com.zensaro.companion.app.ui.appliances;

import com.zensaro.companion.appliance.PairOvenUseCase;

import mt.a_2;

import xq.b_2;

public final class OvenAppliancesViewModel_Factory implements b_2 {
  private final a_2 pairOvenUseCaseProvider;

  public OvenAppliancesViewModel_Factory(
      a_2 pairOvenUseCaseProvider) {
    this.pairOvenUseCaseProvider = pairOvenUseCaseProvider;
  }

  @Override
  public OvenAppliancesViewModel get() {
    return newInstance((PairOvenUseCase) pairOvenUseCaseProvider.get());
  }

  public static OvenAppliancesViewModel newInstance(PairOvenUseCase pairOvenUseCase) {
    return new OvenAppliancesViewModel(pairOvenUseCase);
  }
}
