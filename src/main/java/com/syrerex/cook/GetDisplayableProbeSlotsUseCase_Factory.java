/*
 * Builds GetDisplayableProbeSlotsUseCase objects for Dagger from six inputs: an Android Context, a
 * DispatcherProvider, GetCookTargetsUseCase, the appliance capabilities use case, the appliance
 * repository lookup by serial number and the ApplianceInfoRepository. get() resolves the providers
 * in constructor order, and newInstance calls the constructor. GetCookTargetsInfoUseCase_Factory
 * takes this use case as one of its own inputs, and this factory takes GetCookTargetsUseCase. The
 * three use cases therefore depend on one another in a line: cook targets, then probe slots, then
 * cook targets info.
 */
package com.syrerex.cook;

import android.content.Context;

import com.syrerex.appliance.GetApplianceCapabilitiesUseCase;
import com.syrerex.pairing.GetApplianceRepositoryBySerialNumber;
import com.syrerex.util.ApplianceInfoRepository;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetDisplayableProbeSlotsUseCase_Factory implements Factory<GetDisplayableProbeSlotsUseCase> {
  private final Provider<Context> contextProvider;

  /**
   * This field has no extra Provider suffix, unlike the others; it is still a Provider wrapping a
   * DispatcherProvider.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<GetCookTargetsUseCase> cookTargetsUseCaseProvider;

  private final Provider<GetApplianceCapabilitiesUseCase> applianceCapabilitiesUseCaseProvider;

  private final Provider<GetApplianceRepositoryBySerialNumber> applianceRepositoryBySerialNumberProvider;

  private final Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider;

  private GetDisplayableProbeSlotsUseCase_Factory(Provider<Context> contextProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<GetCookTargetsUseCase> cookTargetsUseCaseProvider,
      Provider<GetApplianceCapabilitiesUseCase> applianceCapabilitiesUseCaseProvider,
      Provider<GetApplianceRepositoryBySerialNumber> applianceRepositoryBySerialNumberProvider,
      Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.cookTargetsUseCaseProvider = cookTargetsUseCaseProvider;
    this.applianceCapabilitiesUseCaseProvider = applianceCapabilitiesUseCaseProvider;
    this.applianceRepositoryBySerialNumberProvider = applianceRepositoryBySerialNumberProvider;
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
  }

  @Override
  public GetDisplayableProbeSlotsUseCase get() {
    // Each call does six provider lookups, context first and appliance info last, and returns a
    // new use case.
    return newInstance(contextProvider.get(), dispatcherProvider.get(), cookTargetsUseCaseProvider.get(), applianceCapabilitiesUseCaseProvider.get(), applianceRepositoryBySerialNumberProvider.get(), applianceInfoRepositoryProvider.get());
  }

  /**
   * Static entry point for callers that already hold all six values and do not need providers.
   */
  public static GetDisplayableProbeSlotsUseCase newInstance(Context context,
      DispatcherProvider dispatcherProvider, GetCookTargetsUseCase cookTargetsUseCase,
      GetApplianceCapabilitiesUseCase applianceCapabilitiesUseCase,
      GetApplianceRepositoryBySerialNumber applianceRepositoryBySerialNumber,
      ApplianceInfoRepository applianceInfoRepository) {
    return new GetDisplayableProbeSlotsUseCase(context, dispatcherProvider, cookTargetsUseCase, applianceCapabilitiesUseCase, applianceRepositoryBySerialNumber, applianceInfoRepository);
  }
}
