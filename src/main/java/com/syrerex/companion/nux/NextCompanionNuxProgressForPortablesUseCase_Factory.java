package com.syrerex.companion.nux;

import com.syrerex.companion.appliance.GetAppliancesSupportingWirelessProbesUseCase;
import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.permissions.IsPermissionGrantedUseCase;
import com.syrerex.util.ApplianceInfoRepository;
import com.syrerex.weberid.usecase.GetWeberIdIsLoggedInUseCase;

import rz.c_2;
import rz.g_2;

/**
 * Wires six dependencies into NextCompanionNuxProgressForPortablesUseCase. Each get() resolves all
 * six providers and builds a new use case.
 */
public final class NextCompanionNuxProgressForPortablesUseCase_Factory implements c_2 {
  private final g_2 applianceInfoRepositoryProvider;

  private final g_2 featureSwitchRepositoryProvider;

  private final g_2 wirelessProbesUseCaseProvider;

  private final g_2 nuxRepositoryProvider;

  private final g_2 weberIdLoggedInUseCaseProvider;

  private final g_2 permissionUseCaseProvider;

  private NextCompanionNuxProgressForPortablesUseCase_Factory(
      g_2 applianceInfoRepositoryProvider,
      g_2 featureSwitchRepositoryProvider,
      g_2 wirelessProbesUseCaseProvider,
      g_2 nuxRepositoryProvider,
      g_2 weberIdLoggedInUseCaseProvider,
      g_2 permissionUseCaseProvider) {
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
    this.featureSwitchRepositoryProvider = featureSwitchRepositoryProvider;
    this.wirelessProbesUseCaseProvider = wirelessProbesUseCaseProvider;
    this.nuxRepositoryProvider = nuxRepositoryProvider;
    this.weberIdLoggedInUseCaseProvider = weberIdLoggedInUseCaseProvider;
    this.permissionUseCaseProvider = permissionUseCaseProvider;
  }

  @Override
  public NextCompanionNuxProgressForPortablesUseCase get() {
    // The casts follow the field order one for one, and the compiler does not check them. If a
    // cast falls out of step with its field, get() throws ClassCastException. Arguments are
    // evaluated left to right, so a provider that throws stops the ones after it.
    return newInstance((ApplianceInfoRepository) applianceInfoRepositoryProvider.get(), (FeatureSwitchRepository) featureSwitchRepositoryProvider.get(), (GetAppliancesSupportingWirelessProbesUseCase) wirelessProbesUseCaseProvider.get(), (CompanionNuxRepository) nuxRepositoryProvider.get(), (GetWeberIdIsLoggedInUseCase) weberIdLoggedInUseCaseProvider.get(), (IsPermissionGrantedUseCase) permissionUseCaseProvider.get());
  }

  public static NextCompanionNuxProgressForPortablesUseCase newInstance(
      ApplianceInfoRepository applianceInfoRepository,
      FeatureSwitchRepository featureSwitchRepository,
      GetAppliancesSupportingWirelessProbesUseCase getAppliancesSupportingWirelessProbesUseCase,
      CompanionNuxRepository nuxRepository,
      GetWeberIdIsLoggedInUseCase weberIdIsLoggedInUseCase,
      IsPermissionGrantedUseCase isPermissionGrantedUseCase) {
    return new NextCompanionNuxProgressForPortablesUseCase(applianceInfoRepository, featureSwitchRepository, getAppliancesSupportingWirelessProbesUseCase, nuxRepository, weberIdIsLoggedInUseCase, isPermissionGrantedUseCase);
  }
}
