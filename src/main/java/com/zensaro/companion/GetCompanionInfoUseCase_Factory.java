/*
 * Builds GetCompanionInfoUseCase around a CompanionInfoProvider. get() fetches that dependency
 * from the stored provider and casts it, and newInstance wraps it in a new use case.
 */
package com.zensaro.companion;

import mt.a_2;

import xq.b_2;

public final class GetCompanionInfoUseCase_Factory implements b_2 {
  private final a_2 companionInfoProvider;

  public GetCompanionInfoUseCase_Factory(a_2 companionInfoProvider) {
    this.companionInfoProvider = companionInfoProvider;
  }

  @Override
  public GetCompanionInfoUseCase get() {
    return newInstance((CompanionInfoProvider) companionInfoProvider.get());
  }

  public static GetCompanionInfoUseCase newInstance(CompanionInfoProvider companionInfoProvider) {
    return new GetCompanionInfoUseCase(companionInfoProvider);
  }
}
