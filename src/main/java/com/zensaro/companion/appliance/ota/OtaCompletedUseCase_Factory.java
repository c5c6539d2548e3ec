/*
 * Assembles OtaCompletedUseCase from a scope, a pairing action, an appliance SKU use case and a
 * RestartGrillAction, which RestartGrillAction_Factory builds. Each get() reads the four stored
 * providers once, in declaration order, and passes the values to newInstance.
 */
package com.zensaro.companion.appliance.ota;

import com.zensaro.appliance.GetApplianceSkuUseCase;
import com.zensaro.pairing.GetAppliancePairingAction;

import mt.a_2;

import tw.m0_2;

import xq.b_2;

public final class OtaCompletedUseCase_Factory implements b_2<OtaCompletedUseCase> {
  private final a_2<m0_2> scopeProvider;

  private final a_2<GetAppliancePairingAction> pairingActionProvider;

  private final a_2<GetApplianceSkuUseCase> applianceSkuUseCaseProvider;

  /**
   * Provider of the restart action. Because it is read on each get(), every OtaCompletedUseCase
   * gets the value this provider returns at that moment.
   */
  private final a_2<RestartGrillAction> restartGrillActionProvider;

  public OtaCompletedUseCase_Factory(a_2<m0_2> scopeProvider,
      a_2<GetAppliancePairingAction> pairingActionProvider,
      a_2<GetApplianceSkuUseCase> applianceSkuUseCaseProvider,
      a_2<RestartGrillAction> restartGrillActionProvider) {
    this.scopeProvider = scopeProvider;
    this.pairingActionProvider = pairingActionProvider;
    this.applianceSkuUseCaseProvider = applianceSkuUseCaseProvider;
    this.restartGrillActionProvider = restartGrillActionProvider;
  }

  @Override
  public OtaCompletedUseCase get() {
    // The providers are evaluated left to right, so a failure in one leaves the later ones unread.
    return newInstance(scopeProvider.get(), pairingActionProvider.get(), applianceSkuUseCaseProvider.get(), restartGrillActionProvider.get());
  }

  /**
   * Lets callers that already hold the four values skip the providers; the arguments go to the
   * constructor unchanged.
   */
  public static OtaCompletedUseCase newInstance(m0_2 scope,
      GetAppliancePairingAction pairingAction, GetApplianceSkuUseCase applianceSkuUseCase,
      RestartGrillAction restartGrillAction) {
    return new OtaCompletedUseCase(scope, pairingAction, applianceSkuUseCase, restartGrillAction);
  }
}
