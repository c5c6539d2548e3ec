/*
 * Writes dependencies straight into ApplianceService fields through two static methods, one for
 * the visibility repository and one for the reporting use case. Because the methods assign fields
 * directly, those fields cannot be private. The two stored providers match those two fields.
 */
package com.syrerex.companion.app.services;

import com.syrerex.companion.appliance.AreAppliancesReportingActivityUseCase;
import com.syrerex.util.AppVisibilityRepository;

import dagger.internal.Provider;

public final class ApplianceService_MembersInjector {
  private final Provider<AppVisibilityRepository> visibilityRepositoryProvider;

  private final Provider<AreAppliancesReportingActivityUseCase> reportingUseCaseProvider;

  private ApplianceService_MembersInjector(
      Provider<AppVisibilityRepository> visibilityRepositoryProvider,
      Provider<AreAppliancesReportingActivityUseCase> reportingUseCaseProvider) {
    this.visibilityRepositoryProvider = visibilityRepositoryProvider;
    this.reportingUseCaseProvider = reportingUseCaseProvider;
  }

  /**
   * Plain assignment with no null check; it must run before the service reads
   * visibilityRepository.
   */
  public static void injectVisibilityRepository(ApplianceService instance,
      AppVisibilityRepository visibilityRepository) {
    instance.visibilityRepository = visibilityRepository;
  }

  /**
   * Overwrites reportingUseCase with whatever is passed, null included.
   */
  public static void injectReportingUseCase(ApplianceService instance,
      AreAppliancesReportingActivityUseCase reportingUseCase) {
    instance.reportingUseCase = reportingUseCase;
  }
}
