package com.syrerex.companion;

import com.syrerex.pairing.GetAppliancePairingAction;

import rz.c_2;
import rz.g_2;

public final class GetApplianceSerialNumberUseCase_Factory implements c_2 {
  private final g_2 actionProvider;

  private GetApplianceSerialNumberUseCase_Factory(
      g_2 actionProvider) {
    this.actionProvider = actionProvider;
  }

  @Override
  public GetApplianceSerialNumberUseCase get() {
    // The action is fetched from the source on each call; a value that isn't a
    // GetAppliancePairingAction fails the cast.
    return newInstance((GetAppliancePairingAction) actionProvider.get());
  }

  public static GetApplianceSerialNumberUseCase newInstance(GetAppliancePairingAction action) {
    return new GetApplianceSerialNumberUseCase(action);
  }
}
