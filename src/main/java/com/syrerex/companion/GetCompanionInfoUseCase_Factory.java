package com.syrerex.companion;

import rz.c_2;
import rz.g_2;

public final class GetCompanionInfoUseCase_Factory implements c_2 {
  private final g_2 providerProvider;

  private GetCompanionInfoUseCase_Factory(g_2 providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public GetCompanionInfoUseCase get() {
    // Each get() builds a new use case around whatever CompanionInfoProvider the source returns at
    // that moment.
    return newInstance((CompanionInfoProvider) providerProvider.get());
  }

  public static GetCompanionInfoUseCase newInstance(CompanionInfoProvider provider) {
    return new GetCompanionInfoUseCase(provider);
  }
}
