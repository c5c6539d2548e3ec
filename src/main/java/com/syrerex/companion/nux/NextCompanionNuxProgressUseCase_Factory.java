/*
 * Builds NextCompanionNuxProgressUseCase objects, which take nineteen dependencies. They cover
 * appliance info, status, capabilities and software version, connectivity, pairing, onboarding
 * preferences, permissions, product registration, tank scale, paired probes, login state,
 * analytics and three further Is-prefixed checks. Each dependency has a matching final provider
 * field. get() resolves all nineteen, casts each to its declared type, and passes them to
 * newInstance, which calls the constructor. One ordering runs through the constructor parameters,
 * the field assignments, the get() arguments and newInstance, and keeping these aligned is the
 * main rule when adding or removing a dependency.
 */
package com.syrerex.companion.nux;

import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase;
import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase;
import com.syrerex.appliance.GetApplianceSoftwareVersionUseCase;
import com.syrerex.companion.appliance.GetPairedProbesUseCase;
import com.syrerex.companion.appliance.IsGlobalTankScaleSupportedUseCase;
import com.syrerex.companion.rest.IsProductRegistrationVisibleUseCase;
import com.syrerex.cook.GetApplianceStatusUseCase;
import com.syrerex.nux.OnBoardingPrefs;
import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.pairing.GetAppliancePairingAction;
import com.syrerex.permissions.IsPermissionGrantedUseCase;
import com.syrerex.usecase.IsGoldenDollarUseCase;
import com.syrerex.usecase.IsSiLabsServiceKitAppliance;
import com.syrerex.usecase.IsUnconfiguredGoldenDollar;
import com.syrerex.util.ApplianceInfoRepository;
import com.syrerex.weberid.WeberIdRepository;
import com.syrerex.weberid.usecase.GetWeberIdIsLoggedInUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NextCompanionNuxProgressUseCase_Factory implements Factory {
  /**
   * Source of the ApplianceInfoRepository, the first constructor argument, and the first provider
   * queried in get().
   */
  private final Provider applianceInfoRepositoryProvider;

  private final Provider featureSwitchRepositoryProvider;

  /**
   * The cast in get() uses the CompanionNuxRepository interface, so the binding may supply any
   * implementation of it.
   */
  private final Provider nuxRepositoryProvider;

  /**
   * Supplies GetApplianceOverallConnectivityUseCase, which sits fourth in every ordering, after
   * the three repository dependencies.
   */
  private final Provider overallConnectivityUseCaseProvider;

  private final Provider pairingActionProvider;

  private final Provider onBoardingPrefsProvider;

  private final Provider permissionUseCaseProvider;

  /**
   * Product registration visibility arrives as its own use case from the companion.rest package
   * and is resolved like the rest on each get().
   */
  private final Provider productRegistrationVisibleUseCaseProvider;

  private final Provider globalTankScaleSupportedUseCaseProvider;

  /**
   * GetApplianceStatusUseCase comes from the cook package and fills the tenth constructor slot.
   */
  private final Provider applianceStatusUseCaseProvider;

  private final Provider applianceCapabilitiesUseCaseProvider;

  private final Provider pairedProbesUseCaseProvider;

  /**
   * Login state comes in two parts: this provider gives the use case for the logged-in check, and
   * the next one gives the WeberIdRepository itself; both are resolved on every get().
   */
  private final Provider weberIdLoggedInUseCaseProvider;

  private final Provider weberIdRepositoryProvider;

  /**
   * The analytics sender is injected here, so the built use case receives it as a constructor
   * argument.
   */
  private final Provider analyticsUseCaseProvider;

  private final Provider softwareVersionUseCaseProvider;

  /**
   * Together with goldenDollarUseCaseProvider and siLabsServiceKitProvider, this provider fills
   * the last three slots of the constructor's argument list.
   */
  private final Provider unconfiguredGoldenDollarProvider;

  private final Provider goldenDollarUseCaseProvider;

  private final Provider siLabsServiceKitProvider;

  /**
   * Takes the nineteen providers in the order the fields are declared. They are raw Provider
   * values, so swapping two here still compiles but fails later in get() with a
   * ClassCastException.
   */
  private NextCompanionNuxProgressUseCase_Factory(
      Provider applianceInfoRepositoryProvider,
      Provider featureSwitchRepositoryProvider,
      Provider nuxRepositoryProvider,
      Provider overallConnectivityUseCaseProvider,
      Provider pairingActionProvider,
      Provider onBoardingPrefsProvider,
      Provider permissionUseCaseProvider,
      Provider productRegistrationVisibleUseCaseProvider,
      Provider globalTankScaleSupportedUseCaseProvider,
      Provider applianceStatusUseCaseProvider,
      Provider applianceCapabilitiesUseCaseProvider,
      Provider pairedProbesUseCaseProvider,
      Provider weberIdLoggedInUseCaseProvider,
      Provider weberIdRepositoryProvider,
      Provider analyticsUseCaseProvider,
      Provider softwareVersionUseCaseProvider,
      Provider unconfiguredGoldenDollarProvider,
      Provider goldenDollarUseCaseProvider,
      Provider siLabsServiceKitProvider) {
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
    this.featureSwitchRepositoryProvider = featureSwitchRepositoryProvider;
    this.nuxRepositoryProvider = nuxRepositoryProvider;
    this.overallConnectivityUseCaseProvider = overallConnectivityUseCaseProvider;
    this.pairingActionProvider = pairingActionProvider;
    this.onBoardingPrefsProvider = onBoardingPrefsProvider;
    this.permissionUseCaseProvider = permissionUseCaseProvider;
    this.productRegistrationVisibleUseCaseProvider = productRegistrationVisibleUseCaseProvider;
    this.globalTankScaleSupportedUseCaseProvider = globalTankScaleSupportedUseCaseProvider;
    this.applianceStatusUseCaseProvider = applianceStatusUseCaseProvider;
    this.applianceCapabilitiesUseCaseProvider = applianceCapabilitiesUseCaseProvider;
    this.pairedProbesUseCaseProvider = pairedProbesUseCaseProvider;
    this.weberIdLoggedInUseCaseProvider = weberIdLoggedInUseCaseProvider;
    this.weberIdRepositoryProvider = weberIdRepositoryProvider;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
    this.softwareVersionUseCaseProvider = softwareVersionUseCaseProvider;
    this.unconfiguredGoldenDollarProvider = unconfiguredGoldenDollarProvider;
    this.goldenDollarUseCaseProvider = goldenDollarUseCaseProvider;
    this.siLabsServiceKitProvider = siLabsServiceKitProvider;
  }

  @Override
  public NextCompanionNuxProgressUseCase get() {
    // Arguments are evaluated left to right, so applianceInfoRepositoryProvider is queried first
    // and siLabsServiceKitProvider last. If any provider throws, the ones after it are not called
    // and no use case is built.
    return newInstance((ApplianceInfoRepository) applianceInfoRepositoryProvider.get(), (FeatureSwitchRepository) featureSwitchRepositoryProvider.get(), (CompanionNuxRepository) nuxRepositoryProvider.get(), (GetApplianceOverallConnectivityUseCase) overallConnectivityUseCaseProvider.get(), (GetAppliancePairingAction) pairingActionProvider.get(), (OnBoardingPrefs) onBoardingPrefsProvider.get(), (IsPermissionGrantedUseCase) permissionUseCaseProvider.get(), (IsProductRegistrationVisibleUseCase) productRegistrationVisibleUseCaseProvider.get(), (IsGlobalTankScaleSupportedUseCase) globalTankScaleSupportedUseCaseProvider.get(), (GetApplianceStatusUseCase) applianceStatusUseCaseProvider.get(), (GetApplianceCapabilitiesUseCase) applianceCapabilitiesUseCaseProvider.get(), (GetPairedProbesUseCase) pairedProbesUseCaseProvider.get(), (GetWeberIdIsLoggedInUseCase) weberIdLoggedInUseCaseProvider.get(), (WeberIdRepository) weberIdRepositoryProvider.get(), (SendAnalyticsUseCase) analyticsUseCaseProvider.get(), (GetApplianceSoftwareVersionUseCase) softwareVersionUseCaseProvider.get(), (IsUnconfiguredGoldenDollar) unconfiguredGoldenDollarProvider.get(), (IsGoldenDollarUseCase) goldenDollarUseCaseProvider.get(), (IsSiLabsServiceKitAppliance) siLabsServiceKitProvider.get());
  }

  /**
   * Builds the use case from values already in hand and bypasses the providers. Its parameter
   * order is the constructor's, so a caller outside get() must pass the nineteen values in exactly
   * this sequence.
   */
  public static NextCompanionNuxProgressUseCase newInstance(
      ApplianceInfoRepository applianceInfoRepository,
      FeatureSwitchRepository featureSwitchRepository, CompanionNuxRepository nuxRepository,
      GetApplianceOverallConnectivityUseCase getApplianceOverallConnectivityUseCase,
      GetAppliancePairingAction getAppliancePairingAction, OnBoardingPrefs onBoardingPrefs,
      IsPermissionGrantedUseCase isPermissionGrantedUseCase,
      IsProductRegistrationVisibleUseCase isProductRegistrationVisibleUseCase,
      IsGlobalTankScaleSupportedUseCase isGlobalTankScaleSupportedUseCase,
      GetApplianceStatusUseCase getApplianceStatusUseCase,
      GetApplianceCapabilitiesUseCase getApplianceCapabilitiesUseCase,
      GetPairedProbesUseCase getPairedProbesUseCase,
      GetWeberIdIsLoggedInUseCase getWeberIdIsLoggedInUseCase,
      WeberIdRepository weberIdRepository, SendAnalyticsUseCase sendAnalyticsUseCase,
      GetApplianceSoftwareVersionUseCase getApplianceSoftwareVersionUseCase,
      IsUnconfiguredGoldenDollar isUnconfiguredGoldenDollar,
      IsGoldenDollarUseCase isGoldenDollarUseCase,
      IsSiLabsServiceKitAppliance isSiLabsServiceKitAppliance) {
    // Every call returns a new NextCompanionNuxProgressUseCase; whether its dependencies are
    // shared depends only on what was passed in.
    return new NextCompanionNuxProgressUseCase(applianceInfoRepository, featureSwitchRepository, nuxRepository, getApplianceOverallConnectivityUseCase, getAppliancePairingAction, onBoardingPrefs, isPermissionGrantedUseCase, isProductRegistrationVisibleUseCase, isGlobalTankScaleSupportedUseCase, getApplianceStatusUseCase, getApplianceCapabilitiesUseCase, getPairedProbesUseCase, getWeberIdIsLoggedInUseCase, weberIdRepository, sendAnalyticsUseCase, getApplianceSoftwareVersionUseCase, isUnconfiguredGoldenDollar, isGoldenDollarUseCase, isSiLabsServiceKitAppliance);
  }
}
