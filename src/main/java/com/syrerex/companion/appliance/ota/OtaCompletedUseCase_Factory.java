/*
 * Supplies OtaCompletedUseCase to Dagger from five providers: a coroutine scope, a pairing action,
 * a SKU lookup use case, RestartGrillAction and a kotlin.Lazy of ApplianceManager. get() resolves
 * all five in that order and passes them through newInstance to the constructor.
 */
package com.syrerex.companion.appliance.ota;

import com.syrerex.appliance.GetApplianceSkuUseCase;
import com.syrerex.pairing.GetAppliancePairingAction;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.syrerex.sdk.cloud.ApplianceManager;
import kotlin.Lazy;

public final class OtaCompletedUseCase_Factory implements Factory<OtaCompletedUseCase> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<GetAppliancePairingAction> getAppliancePairingActionProvider;

  private final Provider<GetApplianceSkuUseCase> getApplianceSkuUseCaseProvider;

  /**
   * Yields RestartGrillAction. When that binding is served by RestartGrillAction_Factory, each
   * lookup also resolves an ApplianceControllerRepository.
   */
  private final Provider<RestartGrillAction> restartGrillActionProvider;

  /**
   * This provides a kotlin.Lazy wrapper, not an ApplianceManager. Calling get() here hands over
   * the Lazy without reading its value, so any ApplianceManager is produced only when the use case
   * first reads Lazy.value.
   */
  private final Provider<Lazy<ApplianceManager>> sessionSourceProvider;

  private OtaCompletedUseCase_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<GetAppliancePairingAction> getAppliancePairingActionProvider,
      Provider<GetApplianceSkuUseCase> getApplianceSkuUseCaseProvider,
      Provider<RestartGrillAction> restartGrillActionProvider,
      Provider<Lazy<ApplianceManager>> sessionSourceProvider) {
    this.scopeProvider = scopeProvider;
    this.getAppliancePairingActionProvider = getAppliancePairingActionProvider;
    this.getApplianceSkuUseCaseProvider = getApplianceSkuUseCaseProvider;
    this.restartGrillActionProvider = restartGrillActionProvider;
    this.sessionSourceProvider = sessionSourceProvider;
  }

  @Override
  public OtaCompletedUseCase get() {
    // Five provider calls run left to right. The OtaCompletedUseCase is constructed only after all
    // five succeed.
    return newInstance(scopeProvider.get(), getAppliancePairingActionProvider.get(), getApplianceSkuUseCaseProvider.get(), restartGrillActionProvider.get(), sessionSourceProvider.get());
  }

  /**
   * The last parameter stays a Lazy so that a direct caller can defer creating ApplianceManager in
   * the same way.
   */
  public static OtaCompletedUseCase newInstance(CoroutineScope scope,
      GetAppliancePairingAction getAppliancePairingAction,
      GetApplianceSkuUseCase getApplianceSkuUseCase, RestartGrillAction restartGrillAction,
      Lazy<ApplianceManager> sessionSource) {
    return new OtaCompletedUseCase(scope, getAppliancePairingAction, getApplianceSkuUseCase, restartGrillAction, sessionSource);
  }
}
