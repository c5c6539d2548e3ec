/*
 * Builds UpdateViewModel instances from fifteen providers: the saved state handle, the appliance
 * name, pairing, the software and controller versions, the appliance status, the update status and
 * completion, restart, shutdown, starting an update, unpairing, the country configuration, a
 * bug-report configuration and appliance info. The constructor only stores the providers. get
 * resolves each one and hands the values to newInstance, which forwards them unchanged to the
 * UpdateViewModel constructor. Because the argument list is long and positional, the get call and
 * the newInstance parameters must stay in the constructor's order.
 */
package com.zensaro.companion.app.ui.ota;

import androidx.lifecycle.SavedStateHandle;

import com.zensaro.appliance.ota.GetOtaStatusUseCase;
import com.zensaro.bugreport.InstabugConfig;
import com.zensaro.companion.GetApplianceControllerVersionUseCase;
import com.zensaro.companion.appliance.GetApplianceDisplayNameUseCase;
import com.zensaro.companion.appliance.GetApplianceSoftwareVersionUseCase;
import com.zensaro.companion.appliance.ota.OtaCompletedUseCase;
import com.zensaro.companion.appliance.ota.RestartGrillAction;
import com.zensaro.companion.appliance.ota.StartOtaAction;
import com.zensaro.companion.appliance.primitives.ShutDownGrillAction;
import com.zensaro.companion.appliance.scan.UnPairWithApplianceUseCase;
import com.zensaro.config.GetCountryConfigUseCase;
import com.zensaro.cook.GetApplianceStatusUseCase;
import com.zensaro.pairing.GetAppliancePairingAction;
import com.zensaro.util.ApplianceInfoRepository;

import provision.ValueProvider;

import injection.InstanceFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateViewModel_Factory implements InstanceFactory<UpdateViewModel> {
  // Supplies the SavedStateHandle that newInstance passes as the first constructor argument.
  private final ValueProvider<SavedStateHandle> lifecycleOwnerProvider;

  private final ValueProvider<GetApplianceDisplayNameUseCase> getApplianceDisplayNameUseCaseProvider;

  private final ValueProvider<GetAppliancePairingAction> getAppliancePairingActionProvider;

  // Software and controller versions come from two separate use cases, each with its own provider
  // and its own argument slot.
  private final ValueProvider<GetApplianceSoftwareVersionUseCase> getApplianceSoftwareVersionUseCaseProvider;

  private final ValueProvider<GetApplianceControllerVersionUseCase> getApplianceControllerVersionUseCaseProvider;

  private final ValueProvider<GetApplianceStatusUseCase> getApplianceStatusUseCaseProvider;

  // Update status and update completion have separate providers, and get resolves both on every
  // call.
  private final ValueProvider<GetOtaStatusUseCase> getOtaStatusUseCaseProvider;

  private final ValueProvider<OtaCompletedUseCase> otaCompletedUseCaseProvider;

  // The restart and shutdown actions go in as the ninth and tenth constructor arguments.
  private final ValueProvider<RestartGrillAction> restartGrillActionProvider;

  private final ValueProvider<ShutDownGrillAction> shutDownGrillActionProvider;

  private final ValueProvider<StartOtaAction> startOtaActionProvider;

  private final ValueProvider<UnPairWithApplianceUseCase> unPairWithApplianceUseCaseProvider;

  private final ValueProvider<GetCountryConfigUseCase> getCountryConfigUseCaseProvider;

  // Provides the bug-report configuration passed as the fourteenth argument.
  private final ValueProvider<InstabugConfig> instabugConfigProvider;

  // Last provider, matching the constructor's final parameter.
  private final ValueProvider<ApplianceInfoRepository> applianceInfoRepositoryProvider;

  // Only assigns the fifteen providers; none is called here, so each dependency is created only
  // when get runs.
  public UpdateViewModel_Factory(ValueProvider<SavedStateHandle> lifecycleOwnerProvider,
      ValueProvider<GetApplianceDisplayNameUseCase> getApplianceDisplayNameUseCaseProvider,
      ValueProvider<GetAppliancePairingAction> getAppliancePairingActionProvider,
      ValueProvider<GetApplianceSoftwareVersionUseCase> getApplianceSoftwareVersionUseCaseProvider,
      ValueProvider<GetApplianceControllerVersionUseCase> getApplianceControllerVersionUseCaseProvider,
      ValueProvider<GetApplianceStatusUseCase> getApplianceStatusUseCaseProvider,
      ValueProvider<GetOtaStatusUseCase> getOtaStatusUseCaseProvider,
      ValueProvider<OtaCompletedUseCase> otaCompletedUseCaseProvider,
      ValueProvider<RestartGrillAction> restartGrillActionProvider,
      ValueProvider<ShutDownGrillAction> shutDownGrillActionProvider,
      ValueProvider<StartOtaAction> startOtaActionProvider,
      ValueProvider<UnPairWithApplianceUseCase> unPairWithApplianceUseCaseProvider,
      ValueProvider<GetCountryConfigUseCase> getCountryConfigUseCaseProvider,
      ValueProvider<InstabugConfig> instabugConfigProvider,
      ValueProvider<ApplianceInfoRepository> applianceInfoRepositoryProvider) {
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
    this.getApplianceDisplayNameUseCaseProvider = getApplianceDisplayNameUseCaseProvider;
    this.getAppliancePairingActionProvider = getAppliancePairingActionProvider;
    this.getApplianceSoftwareVersionUseCaseProvider = getApplianceSoftwareVersionUseCaseProvider;
    this.getApplianceControllerVersionUseCaseProvider = getApplianceControllerVersionUseCaseProvider;
    this.getApplianceStatusUseCaseProvider = getApplianceStatusUseCaseProvider;
    this.getOtaStatusUseCaseProvider = getOtaStatusUseCaseProvider;
    this.otaCompletedUseCaseProvider = otaCompletedUseCaseProvider;
    this.restartGrillActionProvider = restartGrillActionProvider;
    this.shutDownGrillActionProvider = shutDownGrillActionProvider;
    this.startOtaActionProvider = startOtaActionProvider;
    this.unPairWithApplianceUseCaseProvider = unPairWithApplianceUseCaseProvider;
    this.getCountryConfigUseCaseProvider = getCountryConfigUseCaseProvider;
    this.instabugConfigProvider = instabugConfigProvider;
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
  }

  @Override
  public UpdateViewModel get() {
    return newInstance(lifecycleOwnerProvider.get(), getApplianceDisplayNameUseCaseProvider.get(), getAppliancePairingActionProvider.get(), getApplianceSoftwareVersionUseCaseProvider.get(), getApplianceControllerVersionUseCaseProvider.get(), getApplianceStatusUseCaseProvider.get(), getOtaStatusUseCaseProvider.get(), otaCompletedUseCaseProvider.get(), restartGrillActionProvider.get(), shutDownGrillActionProvider.get(), startOtaActionProvider.get(), unPairWithApplianceUseCaseProvider.get(), getCountryConfigUseCaseProvider.get(), instabugConfigProvider.get(), applianceInfoRepositoryProvider.get());
  }

  // Takes already-resolved values in the same order as the constructor, so code holding them can
  // build the view model without providers. Adding a dependency means changing this list, the
  // fields, the factory constructor and the get call together.
  public static UpdateViewModel newInstance(SavedStateHandle lifecycleOwner,
      GetApplianceDisplayNameUseCase getApplianceDisplayNameUseCase,
      GetAppliancePairingAction getAppliancePairingAction,
      GetApplianceSoftwareVersionUseCase getApplianceSoftwareVersionUseCase,
      GetApplianceControllerVersionUseCase getApplianceControllerVersionUseCase,
      GetApplianceStatusUseCase getApplianceStatusUseCase, GetOtaStatusUseCase getOtaStatusUseCase,
      OtaCompletedUseCase otaCompletedUseCase, RestartGrillAction restartGrillAction,
      ShutDownGrillAction shutDownGrillAction, StartOtaAction startOtaAction,
      UnPairWithApplianceUseCase unPairWithApplianceUseCase,
      GetCountryConfigUseCase getCountryConfigUseCase, InstabugConfig instabugConfig,
      ApplianceInfoRepository applianceInfoRepository) {
    return new UpdateViewModel(lifecycleOwner, getApplianceDisplayNameUseCase, getAppliancePairingAction, getApplianceSoftwareVersionUseCase, getApplianceControllerVersionUseCase, getApplianceStatusUseCase, getOtaStatusUseCase, otaCompletedUseCase, restartGrillAction, shutDownGrillAction, startOtaAction, unPairWithApplianceUseCase, getCountryConfigUseCase, instabugConfig, applianceInfoRepository);
  }
}
