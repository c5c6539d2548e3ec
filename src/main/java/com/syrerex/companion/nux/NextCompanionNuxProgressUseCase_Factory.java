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

import rz.c_2;
import rz.g_2;

/**
 * Holds nineteen providers for NextCompanionNuxProgressUseCase. Every get() resolves all of them,
 * so a single call touches repositories, preferences, analytics and connectivity use cases,
 * whether or not the built use case later needs each one.
 */
public final class NextCompanionNuxProgressUseCase_Factory implements c_2 {
  private final g_2 applianceInfoRepositoryProvider;

  private final g_2 featureSwitchRepositoryProvider;

  private final g_2 nuxRepositoryProvider;

  private final g_2 overallConnectivityUseCaseProvider;

  private final g_2 pairingActionProvider;

  private final g_2 onBoardingPrefsProvider;

  private final g_2 permissionUseCaseProvider;

  private final g_2 productRegistrationVisibleUseCaseProvider;

  private final g_2 globalTankScaleSupportedUseCaseProvider;

  private final g_2 applianceStatusUseCaseProvider;

  private final g_2 applianceCapabilitiesUseCaseProvider;

  private final g_2 pairedProbesUseCaseProvider;

  private final g_2 weberIdLoggedInUseCaseProvider;

  private final g_2 weberIdRepositoryProvider;

  private final g_2 analyticsUseCaseProvider;

  private final g_2 softwareVersionUseCaseProvider;

  private final g_2 unconfiguredGoldenDollarProvider;

  private final g_2 goldenDollarUseCaseProvider;

  private final g_2 siLabsServiceKitProvider;

  /**
   * All nineteen parameters have the same type, so the compiler cannot catch a misordered
   * argument, either here or at the call site. A swap surfaces only as a ClassCastException inside
   * get().
   */
  private NextCompanionNuxProgressUseCase_Factory(
      g_2 applianceInfoRepositoryProvider,
      g_2 featureSwitchRepositoryProvider,
      g_2 nuxRepositoryProvider,
      g_2 overallConnectivityUseCaseProvider,
      g_2 pairingActionProvider,
      g_2 onBoardingPrefsProvider,
      g_2 permissionUseCaseProvider,
      g_2 productRegistrationVisibleUseCaseProvider,
      g_2 globalTankScaleSupportedUseCaseProvider,
      g_2 applianceStatusUseCaseProvider,
      g_2 applianceCapabilitiesUseCaseProvider,
      g_2 pairedProbesUseCaseProvider,
      g_2 weberIdLoggedInUseCaseProvider,
      g_2 weberIdRepositoryProvider,
      g_2 analyticsUseCaseProvider,
      g_2 softwareVersionUseCaseProvider,
      g_2 unconfiguredGoldenDollarProvider,
      g_2 goldenDollarUseCaseProvider,
      g_2 siLabsServiceKitProvider) {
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
    // The casts map one for one, by position, onto the fields. Adding a dependency therefore means
    // adding a field, a constructor parameter, a cast here and a newInstance parameter, all at the
    // same position. Arguments are evaluated left to right. If any provider throws, the later ones
    // are not called and no use case is created.
    return newInstance((ApplianceInfoRepository) applianceInfoRepositoryProvider.get(), (FeatureSwitchRepository) featureSwitchRepositoryProvider.get(), (CompanionNuxRepository) nuxRepositoryProvider.get(), (GetApplianceOverallConnectivityUseCase) overallConnectivityUseCaseProvider.get(), (GetAppliancePairingAction) pairingActionProvider.get(), (OnBoardingPrefs) onBoardingPrefsProvider.get(), (IsPermissionGrantedUseCase) permissionUseCaseProvider.get(), (IsProductRegistrationVisibleUseCase) productRegistrationVisibleUseCaseProvider.get(), (IsGlobalTankScaleSupportedUseCase) globalTankScaleSupportedUseCaseProvider.get(), (GetApplianceStatusUseCase) applianceStatusUseCaseProvider.get(), (GetApplianceCapabilitiesUseCase) applianceCapabilitiesUseCaseProvider.get(), (GetPairedProbesUseCase) pairedProbesUseCaseProvider.get(), (GetWeberIdIsLoggedInUseCase) weberIdLoggedInUseCaseProvider.get(), (WeberIdRepository) weberIdRepositoryProvider.get(), (SendAnalyticsUseCase) analyticsUseCaseProvider.get(), (GetApplianceSoftwareVersionUseCase) softwareVersionUseCaseProvider.get(), (IsUnconfiguredGoldenDollar) unconfiguredGoldenDollarProvider.get(), (IsGoldenDollarUseCase) goldenDollarUseCaseProvider.get(), (IsSiLabsServiceKitAppliance) siLabsServiceKitProvider.get());
  }

  /**
   * Static entry point for callers that already hold resolved instances; it bypasses the providers
   * entirely. Its parameter order must match the constructor of NextCompanionNuxProgressUseCase.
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
    return new NextCompanionNuxProgressUseCase(applianceInfoRepository, featureSwitchRepository, nuxRepository, getApplianceOverallConnectivityUseCase, getAppliancePairingAction, onBoardingPrefs, isPermissionGrantedUseCase, isProductRegistrationVisibleUseCase, isGlobalTankScaleSupportedUseCase, getApplianceStatusUseCase, getApplianceCapabilitiesUseCase, getPairedProbesUseCase, getWeberIdIsLoggedInUseCase, weberIdRepository, sendAnalyticsUseCase, getApplianceSoftwareVersionUseCase, isUnconfiguredGoldenDollar, isGoldenDollarUseCase, isSiLabsServiceKitAppliance);
  }
}
