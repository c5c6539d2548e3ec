/*
 * Builds GetApplianceSerialNumberUseCase for Dagger from a GetAppliancePairingAction held behind a
 * Provider.
 */
package com.syrerex.companion;

import com.syrerex.pairing.GetAppliancePairingAction;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetApplianceSerialNumberUseCase_Factory implements Factory<GetApplianceSerialNumberUseCase> {
  private final Provider actionProvider;

  private GetApplianceSerialNumberUseCase_Factory(
      Provider actionProvider) {
    this.actionProvider = actionProvider;
  }

  @Override
  public GetApplianceSerialNumberUseCase get() {
    // The action is fetched on each get(), not when the factory is built. Whether repeated calls
    // share one action depends on that provider's binding.
    return newInstance((GetAppliancePairingAction) actionProvider.get());
  }

  public static GetApplianceSerialNumberUseCase newInstance(GetAppliancePairingAction action) {
    return new GetApplianceSerialNumberUseCase(action);
  }
}
