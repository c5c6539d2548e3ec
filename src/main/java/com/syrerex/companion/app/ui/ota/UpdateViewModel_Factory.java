/*
 * Builds an UpdateViewModel for one appliance by joining a caller-supplied appliance id with
 * thirteen dependencies held as Dagger Provider fields. The constructor only stores the providers.
 * createForAppliance resolves each provider and passes the results, in fixed order, to
 * newInstance, which calls the UpdateViewModel constructor directly. The id is a per-call argument
 * rather than a provider, so this class does not implement Factory; UpdateViewModel_Factory_Impl
 * forwards its create calls here. No state changes after construction, and every call asks each
 * provider again.
 */
package com.syrerex.companion.app.ui.ota;

import com.syrerex.appliance.GetApplianceSoftwareVersionUseCase;
import com.syrerex.appliance.ota.GetOtaStatusUseCase;
import com.syrerex.appliance.ota.StartOtaAction;
import com.syrerex.bugreport.InstabugConfig;
import com.syrerex.companion.GetApplianceControllerVersionUseCase;
import com.syrerex.companion.appliance.GetApplianceDisplayNameUseCase;
import com.syrerex.companion.appliance.ota.OtaCompletedUseCase;
import com.syrerex.companion.appliance.ota.RestartGrillAction;
import com.syrerex.companion.appliance.primitives.ShutDownGrillAction;
import com.syrerex.config.GetCountryConfigUseCase;
import com.syrerex.cook.GetApplianceStatusUseCase;
import com.syrerex.pairing.GetAppliancePairingAction;
import com.syrerex.util.ApplianceInfoRepository;

import dagger.internal.Provider;

/**
 * Holds one provider for each UpdateViewModel constructor argument except the appliance id,
 * declared in the same order newInstance expects them.
 */
public final class UpdateViewModel_Factory {
  private final Provider<GetApplianceDisplayNameUseCase> displayNameUseCaseProvider;

  private final Provider<GetAppliancePairingAction> pairingActionProvider;

  private final Provider<GetApplianceSoftwareVersionUseCase> softwareVersionUseCaseProvider;

  private final Provider<GetApplianceControllerVersionUseCase> controllerVersionUseCaseProvider;

  private final Provider<GetApplianceStatusUseCase> applianceStatusUseCaseProvider;

  private final Provider<GetOtaStatusUseCase> otaStatusUseCaseProvider;

  private final Provider<OtaCompletedUseCase> otaCompletedUseCaseProvider;

  private final Provider<RestartGrillAction> restartGrillActionProvider;

  private final Provider<ShutDownGrillAction> shutDownGrillActionProvider;

  private final Provider<StartOtaAction> startOtaActionProvider;

  private final Provider<GetCountryConfigUseCase> countryConfigUseCaseProvider;

  private final Provider<InstabugConfig> instabugConfigProvider;

  private final Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider;

  /**
   * Only assigns references and invokes no provider, so a binding that fails surfaces later, on
   * the first createForAppliance call.
   */
  private UpdateViewModel_Factory(Provider<GetApplianceDisplayNameUseCase> displayNameUseCaseProvider,
      Provider<GetAppliancePairingAction> pairingActionProvider,
      Provider<GetApplianceSoftwareVersionUseCase> softwareVersionUseCaseProvider,
      Provider<GetApplianceControllerVersionUseCase> controllerVersionUseCaseProvider,
      Provider<GetApplianceStatusUseCase> applianceStatusUseCaseProvider,
      Provider<GetOtaStatusUseCase> otaStatusUseCaseProvider,
      Provider<OtaCompletedUseCase> otaCompletedUseCaseProvider,
      Provider<RestartGrillAction> restartGrillActionProvider,
      Provider<ShutDownGrillAction> shutDownGrillActionProvider,
      Provider<StartOtaAction> startOtaActionProvider,
      Provider<GetCountryConfigUseCase> countryConfigUseCaseProvider,
      Provider<InstabugConfig> instabugConfigProvider,
      Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider) {
    this.displayNameUseCaseProvider = displayNameUseCaseProvider;
    this.pairingActionProvider = pairingActionProvider;
    this.softwareVersionUseCaseProvider = softwareVersionUseCaseProvider;
    this.controllerVersionUseCaseProvider = controllerVersionUseCaseProvider;
    this.applianceStatusUseCaseProvider = applianceStatusUseCaseProvider;
    this.otaStatusUseCaseProvider = otaStatusUseCaseProvider;
    this.otaCompletedUseCaseProvider = otaCompletedUseCaseProvider;
    this.restartGrillActionProvider = restartGrillActionProvider;
    this.shutDownGrillActionProvider = shutDownGrillActionProvider;
    this.startOtaActionProvider = startOtaActionProvider;
    this.countryConfigUseCaseProvider = countryConfigUseCaseProvider;
    this.instabugConfigProvider = instabugConfigProvider;
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
  }

  /**
   * Static builder for callers that already hold every dependency; applianceId comes first and the
   * thirteen dependencies follow in field order.
   */
  public static UpdateViewModel newInstance(String applianceId,
      GetApplianceDisplayNameUseCase displayNameUseCase,
      GetAppliancePairingAction pairingAction,
      GetApplianceSoftwareVersionUseCase softwareVersionUseCase,
      GetApplianceControllerVersionUseCase controllerVersionUseCase,
      GetApplianceStatusUseCase applianceStatusUseCase, GetOtaStatusUseCase otaStatusUseCase,
      OtaCompletedUseCase otaCompletedUseCase, RestartGrillAction restartGrillAction,
      ShutDownGrillAction shutDownGrillAction, StartOtaAction startOtaAction,
      GetCountryConfigUseCase countryConfigUseCase, InstabugConfig instabugConfig,
      ApplianceInfoRepository applianceInfoRepository) {
    // Arguments pass through unchanged and unchecked, so a null given here reaches the
    // UpdateViewModel constructor as is.
    return new UpdateViewModel(applianceId, displayNameUseCase, pairingAction, softwareVersionUseCase, controllerVersionUseCase, applianceStatusUseCase, otaStatusUseCase, otaCompletedUseCase, restartGrillAction, shutDownGrillAction, startOtaAction, countryConfigUseCase, instabugConfig, applianceInfoRepository);
  }

  /**
   * Each call resolves all thirteen providers and returns a new view model bound to the given id;
   * calls with ids "a" and "b" make twenty-six provider lookups and two distinct view models,
   * whose dependencies are shared only if their bindings make them so.
   */
  public UpdateViewModel createForAppliance(String applianceId) {
    // Java evaluates arguments left to right, so displayNameUseCaseProvider is asked first and
    // applianceInfoRepositoryProvider last; if one throws, the later providers are not called and
    // no view model is built.
    return newInstance(applianceId, displayNameUseCaseProvider.get(), pairingActionProvider.get(), softwareVersionUseCaseProvider.get(), controllerVersionUseCaseProvider.get(), applianceStatusUseCaseProvider.get(), otaStatusUseCaseProvider.get(), otaCompletedUseCaseProvider.get(), restartGrillActionProvider.get(), shutDownGrillActionProvider.get(), startOtaActionProvider.get(), countryConfigUseCaseProvider.get(), instabugConfigProvider.get(), applianceInfoRepositoryProvider.get());
  }
}
