/*
 * Builds GetCompanionInfoUseCase for Dagger around a CompanionInfoProvider, which it takes from
 * the stored Provider on every get() call.
 */
package com.syrerex.companion;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetCompanionInfoUseCase_Factory implements Factory<GetCompanionInfoUseCase> {
  private final Provider providerProvider;

  private GetCompanionInfoUseCase_Factory(Provider providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public GetCompanionInfoUseCase get() {
    // The Provider is raw, so a binding of another type shows up here as a ClassCastException.
    return newInstance((CompanionInfoProvider) providerProvider.get());
  }

  public static GetCompanionInfoUseCase newInstance(CompanionInfoProvider provider) {
    return new GetCompanionInfoUseCase(provider);
  }
}
