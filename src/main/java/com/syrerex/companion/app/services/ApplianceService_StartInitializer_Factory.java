/*
 * Builds ApplianceService.StartInitializer from a Context, an AppVisibilityRepository and an
 * AreAppliancesReportingActivityUseCase. The same two non-Context types are set on the service's
 * own fields by ApplianceService_MembersInjector. The initializer therefore receives them through
 * its constructor, separately from the service.
 */
package com.syrerex.companion.app.services;

import android.content.Context;

import com.syrerex.companion.appliance.AreAppliancesReportingActivityUseCase;
import com.syrerex.util.AppVisibilityRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApplianceService_StartInitializer_Factory implements Factory<ApplianceService.StartInitializer> {
  private final Provider<Context> contextProvider;

  private final Provider<AppVisibilityRepository> visibilityRepositoryProvider;

  private final Provider<AreAppliancesReportingActivityUseCase> reportingUseCaseProvider;

  private ApplianceService_StartInitializer_Factory(Provider<Context> contextProvider,
      Provider<AppVisibilityRepository> visibilityRepositoryProvider,
      Provider<AreAppliancesReportingActivityUseCase> reportingUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.visibilityRepositoryProvider = visibilityRepositoryProvider;
    this.reportingUseCaseProvider = reportingUseCaseProvider;
  }

  @Override
  public ApplianceService.StartInitializer get() {
    // Resolves the three providers in constructor order on every call, so each call yields a new
    // initializer.
    return newInstance(contextProvider.get(), visibilityRepositoryProvider.get(), reportingUseCaseProvider.get());
  }

  public static ApplianceService.StartInitializer newInstance(Context context,
      AppVisibilityRepository visibilityRepository,
      AreAppliancesReportingActivityUseCase reportingUseCase) {
    // Arguments go to the nested StartInitializer constructor unchanged, with no null checks.
    return new ApplianceService.StartInitializer(context, visibilityRepository, reportingUseCase);
  }
}
