/*
 * Creates NextCompanionNuxProgressForPortablesUseCase objects from six dependencies: appliance
 * info and feature-switch repositories, a use case listing appliances that support wireless
 * probes, a CompanionNuxRepository, a logged-in check and a permission check. get() resolves every
 * provider, casts each result to its declared type, and hands the six values to newInstance in
 * constructor order.
 */
package com.syrerex.companion.nux;

import com.syrerex.companion.appliance.GetAppliancesSupportingWirelessProbesUseCase;
import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.permissions.IsPermissionGrantedUseCase;
import com.syrerex.util.ApplianceInfoRepository;
import com.syrerex.weberid.usecase.GetWeberIdIsLoggedInUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NextCompanionNuxProgressForPortablesUseCase_Factory implements Factory {
  private final Provider applianceInfoRepositoryProvider;

  private final Provider featureSwitchRepositoryProvider;

  private final Provider wirelessProbesUseCaseProvider;

  /**
   * The cast in get() targets the CompanionNuxRepository interface rather than an implementation,
   * so any binding of that interface fits.
   */
  private final Provider nuxRepositoryProvider;

  private final Provider weberIdLoggedInUseCaseProvider;

  private final Provider permissionUseCaseProvider;

  /**
   * Argument order must match get() and newInstance; all six providers are raw, so the compiler
   * cannot catch a swapped pair.
   */
  private NextCompanionNuxProgressForPortablesUseCase_Factory(
      Provider applianceInfoRepositoryProvider,
      Provider featureSwitchRepositoryProvider,
      Provider wirelessProbesUseCaseProvider,
      Provider nuxRepositoryProvider,
      Provider weberIdLoggedInUseCaseProvider,
      Provider permissionUseCaseProvider) {
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
    this.featureSwitchRepositoryProvider = featureSwitchRepositoryProvider;
    this.wirelessProbesUseCaseProvider = wirelessProbesUseCaseProvider;
    this.nuxRepositoryProvider = nuxRepositoryProvider;
    this.weberIdLoggedInUseCaseProvider = weberIdLoggedInUseCaseProvider;
    this.permissionUseCaseProvider = permissionUseCaseProvider;
  }

  @Override
  public NextCompanionNuxProgressForPortablesUseCase get() {
    // Each call queries all six providers afresh and yields a new use case; a mistyped binding
    // surfaces here as a ClassCastException.
    return newInstance((ApplianceInfoRepository) applianceInfoRepositoryProvider.get(), (FeatureSwitchRepository) featureSwitchRepositoryProvider.get(), (GetAppliancesSupportingWirelessProbesUseCase) wirelessProbesUseCaseProvider.get(), (CompanionNuxRepository) nuxRepositoryProvider.get(), (GetWeberIdIsLoggedInUseCase) weberIdLoggedInUseCaseProvider.get(), (IsPermissionGrantedUseCase) permissionUseCaseProvider.get());
  }

  /**
   * Direct path for values already built; no provider is consulted.
   */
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
