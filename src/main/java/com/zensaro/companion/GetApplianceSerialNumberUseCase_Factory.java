/*
 * Creates GetApplianceSerialNumberUseCase from a GetAppliancePairingAction. get() resolves the
 * stored provider, casts the result to GetAppliancePairingAction and passes it to newInstance,
 * which constructs the use case. Nothing is cached, so each call gives a new object.
 */
package com.zensaro.companion;

import com.zensaro.pairing.GetAppliancePairingAction;

import mt.a_2;

import xq.b_2;

public final class GetApplianceSerialNumberUseCase_Factory implements b_2 {
  private final a_2 appliancePairingActionProvider;

  public GetApplianceSerialNumberUseCase_Factory(
      a_2 appliancePairingActionProvider) {
    this.appliancePairingActionProvider = appliancePairingActionProvider;
  }

  @Override
  public GetApplianceSerialNumberUseCase get() {
    return newInstance((GetAppliancePairingAction) appliancePairingActionProvider.get());
  }

  public static GetApplianceSerialNumberUseCase newInstance(
      GetAppliancePairingAction appliancePairingAction) {
    return new GetApplianceSerialNumberUseCase(appliancePairingAction);
  }
}
